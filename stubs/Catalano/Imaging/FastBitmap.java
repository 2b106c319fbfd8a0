// Small stand-in for the Catalano imaging library, which no registry serves here,
// with only the members the editor calls.
package Catalano.Imaging;

import android.graphics.Bitmap;

public class FastBitmap {

	private final int w, h;
	private final int[] px;

	/** Copies the picture's ARGB pixels. */
	public FastBitmap(Bitmap b) {
		w = b.getWidth();
		h = b.getHeight();
		px = new int[w * h];
		b.getPixels(px, 0, w, 0, 0, w, h);
	}

	public int getWidth() {
		return w;
	}

	public int getHeight() {
		return h;
	}

	/** ARGB pixels row by row; filters change them in place. */
	public int[] getPixels() {
		return px;
	}

	/** New mutable ARGB_8888 bitmap of the current pixels. */
	public Bitmap toBitmap() {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.setPixels(px, 0, w, 0, 0, w, h);
		return b;
	}
}
