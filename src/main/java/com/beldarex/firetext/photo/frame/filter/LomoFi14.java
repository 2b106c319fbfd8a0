/*
 * Lomo-Fi settings with brightness up 15 and warmth minus 10.
 */
package com.beldarex.firetext.photo.frame.filter;

/** Bright, cool Lomo-Fi. */
public class LomoFi14 extends LomoFi {

	public LomoFi14() {
		super(1.15f, 1.5f, 15, -10, 0.7f);
	}
}
