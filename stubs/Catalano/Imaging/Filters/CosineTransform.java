// Small stand-in for the Catalano imaging library, which no registry serves here,
// with only the members the editor calls.
package Catalano.Imaging.Filters;

import Catalano.Imaging.FastBitmap;

public class CosineTransform {

	/**
	 * Replaces the grey picture (read from the low byte) by its orthonormal 2D DCT-II, shown
	 * opaque as log(1+|c|) scaled so the largest coefficient is 255.
	 */
	public void Forward(FastBitmap fb) {
		int w = fb.getWidth(), h = fb.getHeight();
		int[] p = fb.getPixels();
		double[] a = new double[w * h], cw = tab(w), ch = tab(h), t = new double[Math.max(w, h)];
		for (int i = 0; i < a.length; i++)
			a[i] = p[i] & 255;
		for (int y = 0; y < h; y++)
			dct(a, y * w, 1, w, cw, t);
		for (int x = 0; x < w; x++)
			dct(a, x, w, h, ch, t);
		double max = 0;
		for (double c : a)
			max = Math.max(max, Math.abs(c));
		double s = max > 0 ? 255 / Math.log1p(max) : 0;
		for (int i = 0; i < a.length; i++) {
			double c = Math.abs(a[i]);
			// floating-point residue counts as 0
			int v = c < 1e-6 * max ? 0 : (int) Math.round(Math.log1p(c) * s);
			p[i] = 0xff000000 | v * 0x10101;
		}
	}

	// cos(pi*m/(2n)) for m in 0..4n-1, one full period
	private static double[] tab(int n) {
		double[] c = new double[4 * n];
		for (int m = 0; m < c.length; m++)
			c[m] = Math.cos(Math.PI * m / (2 * n));
		return c;
	}

	// DCT-II in place of the n values a[off], a[off+step], ...
	private static void dct(double[] a, int off, int step, int n, double[] c, double[] t) {
		for (int k = 0; k < n; k++) {
			double s = 0;
			// angle index (2i+1)k, kept inside the table's period
			for (int i = 0, j = off, m = k; i < n; i++, j += step) {
				s += a[j] * c[m];
				m += 2 * k;
				if (m >= 4 * n)
					m -= 4 * n;
			}
			t[k] = s * Math.sqrt((k == 0 ? 1.0 : 2.0) / n);
		}
		for (int k = 0; k < n; k++)
			a[off + k * step] = t[k];
	}
}
