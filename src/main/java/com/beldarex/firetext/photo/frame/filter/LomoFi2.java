package com.beldarex.firetext.photo.frame.filter;

/** Lomo-Fi with harder contrast and a darker frame. */
public class LomoFi2 extends LomoFi {

	public LomoFi2() {
		super(1.5f, 1.2f, -10, 0, 0.7f);
	}
}
