package com.beldarex.firetext.photo.frame.filter;

/** Amaro, brighter and flatter, no vignette. */
public class Amaro5 extends Amaro {

	public Amaro5() {
		super(0.75f, 1, 35, 25, 0);
	}
}
