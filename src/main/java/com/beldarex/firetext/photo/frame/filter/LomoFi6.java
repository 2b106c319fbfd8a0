/*
 * Lomo-Fi settings with warmth 25: red raised, blue lowered.
 */
package com.beldarex.firetext.photo.frame.filter;

/** Warm Lomo-Fi. */
public class LomoFi6 extends LomoFi {

	public LomoFi6() {
		super(1.4f, 1.3f, 0, 25, 0.6f);
	}
}
