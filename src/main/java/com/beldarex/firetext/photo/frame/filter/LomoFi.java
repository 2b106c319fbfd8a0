package com.beldarex.firetext.photo.frame.filter;

import android.graphics.Bitmap;

/** Lomo-Fi look: more contrast and saturation, darker corners. Holds the pixel code of all filters. */
public class LomoFi {

	// contrast, saturation, brightness shift, warmth (+red -blue), corner darkening 0..1
	private final float con, sat, bri, warm, vig;

	public LomoFi() {
		this(1.3f, 1.4f, 0, 0, 0.6f);
	}

	protected LomoFi(float con, float sat, float bri, float warm, float vig) {
		this.con = con;
		this.sat = sat;
		this.bri = bri;
		this.warm = warm;
		this.vig = vig;
	}

	/** Returns a new ARGB_8888 bitmap; src is left untouched. */
	public Bitmap transform(Bitmap src) {
		int w = src.getWidth(), h = src.getHeight();
		int[] p = new int[w * h];
		src.getPixels(p, 0, w, 0, 0, w, h);
		float cx = w / 2f, cy = h / 2f, d2 = cx * cx + cy * cy;
		for (int y = 0, i = 0; y < h; y++)
			for (int x = 0; x < w; x++, i++) {
				int c = p[i];
				float r = c >> 16 & 255, g = c >> 8 & 255, b = c & 255;
				float l = 0.299f * r + 0.587f * g + 0.114f * b;
				// radial vignette: 1 in the centre, 1-vig in the corners
				float dx = x + 0.5f - cx, dy = y + 0.5f - cy, f = 1 - vig * (dx * dx + dy * dy) / d2;
				p[i] = c & 0xff000000 | ch(l + sat * (r - l), warm, f) << 16
						| ch(l + sat * (g - l), 0, f) << 8 | ch(l + sat * (b - l), -warm, f);
			}
		Bitmap out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		out.setPixels(p, 0, w, 0, 0, w, h);
		return out;
	}

	private int ch(float v, float t, float f) {
		v = ((v - 128) * con + 128 + bri + t) * f;
		return v < 0 ? 0 : v > 255 ? 255 : Math.round(v);
	}
}
