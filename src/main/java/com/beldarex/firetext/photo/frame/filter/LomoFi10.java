package com.beldarex.firetext.photo.frame.filter;

/** Mild, bright and warm Lomo-Fi. */
public class LomoFi10 extends LomoFi {

	public LomoFi10() {
		super(1.25f, 1.1f, 10, 10, 0.4f);
	}
}
