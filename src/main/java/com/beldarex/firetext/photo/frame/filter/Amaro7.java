package com.beldarex.firetext.photo.frame.filter;

/** Amaro, warmer and a bit more colourful. */
public class Amaro7 extends Amaro {

	public Amaro7() {
		super(0.9f, 1.2f, 15, 30, 0.2f);
	}
}
