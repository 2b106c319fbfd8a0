/*
 * ImageView subclass that adds no behaviour; layout inflation calls its two-argument constructor
 * with the XML attributes.
 */
package com.beldarex.firetext.photo.frame.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Plain ImageView usable from layouts. */
public class EspecialImageView extends ImageView {
	public EspecialImageView(Context context) {
		super(context);
	}

	public EspecialImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
