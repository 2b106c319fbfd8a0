/*
 * Custom view that draws one bitmap centred on a stored point, rotated and uniformly scaled, and
 * serves as its own MultiTouchController canvas. Touches go to the controller, which reads the
 * current placement through getPositionAndScale and writes gesture results back through
 * setPositionAndScale, which then redraws. The view is its only draggable object, so every touch
 * grabs it.
 */
package com.beldarex.firetext.photo.frame.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.dortaro.dynamicaddimageview.MultiTouchController;
import com.dortaro.dynamicaddimageview.MultiTouchController.PointInfo;
import com.dortaro.dynamicaddimageview.MultiTouchController.PositionAndScale;

/** Draws one bitmap that can be dragged, pinch-scaled and turned. */
public class SandboxView extends View implements MultiTouchController.MultiTouchObjectCanvas<SandboxView> {
	private final Bitmap bitmap;
	// centre, uniform scale and angle (radians)
	private final PositionAndScale pos = new PositionAndScale();
	private final MultiTouchController<SandboxView> ctl = new MultiTouchController<SandboxView>(this);

	public SandboxView(Context context, Bitmap bitmap, float angle, float scale, float x, float y) {
		super(context);
		this.bitmap = bitmap;
		place(x, y, scale, angle);
	}

	void place(float x, float y, float s, float a) {
		// Scale and angle are marked as changeable by gestures and separate x and y scaling is
		// not, so pinches stay uniform.
		pos.set(x, y, true, s, false, s, s, true, a);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		canvas.save();
		canvas.translate(pos.getX(), pos.getY());
		// The angle is stored in radians, but Canvas.rotate takes degrees.
		canvas.rotate((float) Math.toDegrees(pos.getAngle()));
		canvas.scale(pos.getScale(), pos.getScale());
		// Offsetting by half the bitmap puts its centre on the translated origin, so rotation and
		// scaling pivot about that centre.
		canvas.drawBitmap(bitmap, -bitmap.getWidth() / 2f, -bitmap.getHeight() / 2f, null);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return ctl.onTouchEvent(event);
	}

	public SandboxView getDraggableObjectAtPoint(PointInfo p) {
		return this;
	}

	public void selectObject(SandboxView obj, PointInfo p) {
	}

	public void getPositionAndScale(SandboxView obj, PositionAndScale out) {
		out.set(pos.getX(), pos.getY(), true, pos.getScale(), false, pos.getScale(), pos.getScale(), true,
				pos.getAngle());
	}

	public boolean setPositionAndScale(SandboxView obj, PositionAndScale n, PointInfo p) {
		place(n.getX(), n.getY(), n.getScale(), n.getAngle());
		invalidate();
		return true;
	}

	public boolean pointInObjectGrabArea(PointInfo p, SandboxView obj) {
		return false;
	}

	public float getAngle() {
		return pos.getAngle();
	}

	public float getScale() {
		return pos.getScale();
	}

	public PositionAndScale getPosition() {
		return pos;
	}
}
