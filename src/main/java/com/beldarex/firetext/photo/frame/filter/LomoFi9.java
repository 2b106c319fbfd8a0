/*
 * Lomo-Fi settings with contrast 1.6, brightness minus 15, vignette 0.8.
 */
package com.beldarex.firetext.photo.frame.filter;

/** Dark, punchy Lomo-Fi. */
public class LomoFi9 extends LomoFi {

	public LomoFi9() {
		super(1.6f, 1.5f, -15, 0, 0.8f);
	}
}
