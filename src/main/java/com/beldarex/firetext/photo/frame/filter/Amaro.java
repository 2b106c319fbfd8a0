package com.beldarex.firetext.photo.frame.filter;

/** Amaro look: brighter, warmer and softer. Reuses the Lomo-Fi pixel code with other settings. */
public class Amaro extends LomoFi {

	public Amaro() {
		super(0.85f, 1.1f, 25, 20, 0.1f);
	}

	protected Amaro(float con, float sat, float bri, float warm, float vig) {
		super(con, sat, bri, warm, vig);
	}
}
