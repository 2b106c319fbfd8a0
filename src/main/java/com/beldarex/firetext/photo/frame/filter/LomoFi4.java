package com.beldarex.firetext.photo.frame.filter;

/** Lomo-Fi with vivid colours and a light vignette. */
public class LomoFi4 extends LomoFi {

	public LomoFi4() {
		super(1.2f, 1.7f, 5, 0, 0.5f);
	}
}
