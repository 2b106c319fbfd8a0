// Small stand-in for the Catalano imaging library, which no registry serves here,
// with only the members the editor calls.
package Catalano.Imaging.Filters;

import Catalano.Imaging.FastBitmap;

public class Grayscale {

	/** Turns each pixel into its luminance grey, alpha kept. */
	public void applyInPlace(FastBitmap fb) {
		int[] p = fb.getPixels();
		for (int i = 0; i < p.length; i++) {
			int c = p[i];
			int l = (int) Math.round(0.299 * (c >> 16 & 255) + 0.587 * (c >> 8 & 255) + 0.114 * (c & 255));
			p[i] = c & 0xff000000 | l * 0x10101;
		}
	}
}
