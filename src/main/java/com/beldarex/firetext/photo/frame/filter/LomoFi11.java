package com.beldarex.firetext.photo.frame.filter;

/** Lomo-Fi with strong colours and deep corners. */
public class LomoFi11 extends LomoFi {

	public LomoFi11() {
		super(1.35f, 2, 0, -5, 0.9f);
	}
}
