package com.beldarex.firetext.photo.frame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;

/** A sticker layer: starts in the middle, movable until disabled. */
public class ViewSize extends SandboxView {
	private boolean placed;

	public ViewSize(Context context, Bitmap sticker, String mode) {
		super(context, sticker, 0, 1, 0, 0);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (!placed && w > 0 && h > 0) {
			placed = true;
			place(w / 2f, h / 2f, getScale(), getAngle());
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// once disabled, touches go to the layers below
		return isEnabled() && super.onTouchEvent(event);
	}
}
