/*
 * Lomo-Fi settings with warmth minus 25: blue raised, red lowered.
 */
package com.beldarex.firetext.photo.frame.filter;

/** Cool Lomo-Fi. */
public class LomoFi8 extends LomoFi {

	public LomoFi8() {
		super(1.4f, 1.3f, 0, -25, 0.6f);
	}
}
