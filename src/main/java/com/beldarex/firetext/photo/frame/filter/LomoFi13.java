/*
 * Lomo-Fi settings with contrast 1.8 and brightness lowered by 20.
 */
package com.beldarex.firetext.photo.frame.filter;

/** High-contrast Lomo-Fi. */
public class LomoFi13 extends LomoFi {

	public LomoFi13() {
		super(1.8f, 1.2f, -20, 5, 0.5f);
	}
}
