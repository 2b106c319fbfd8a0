/*
 * Gesture tracker, generic over the object type. Each touch event is copied into a PointInfo, and
 * a down selects an object through the canvas callbacks. Later moves are measured against an
 * anchor taken when the gesture began or when its pointer count changed. Movement follows the
 * centroid of the pointers; with two or more pointers, the distance and direction between the
 * first two drive scale and angle. Results are built on a copy of the starting placement and
 * passed to setPositionAndScale, so the canvas owns the stored state.
 */
package com.dortaro.dynamicaddimageview;

import android.view.MotionEvent;

/**
 * Turns touch events into drag, pinch-scale and rotate updates of one object of a canvas.
 */
public class MultiTouchController<T> {

	/** What the controller needs from the view holding the objects. */
	public interface MultiTouchObjectCanvas<T> {
		T getDraggableObjectAtPoint(PointInfo touchPoint);

		void selectObject(T obj, PointInfo touchPoint);

		void getPositionAndScale(T obj, PositionAndScale objPosAndScaleOut);

		boolean setPositionAndScale(T obj, PositionAndScale newObjPosAndScale, PointInfo touchPoint);

		boolean pointInObjectGrabArea(PointInfo touchPoint, T obj);
	}

	/** The pointers of one touch event. */
	public static class PointInfo {
		int count;
		float[] xs = new float[2], ys = new float[2];

		void set(MotionEvent e) {
			count = e.getPointerCount();
			// The arrays only grow; when fewer pointers are present, stale entries past count
			// remain, but every reader stops at count.
			if (xs.length < count) {
				xs = new float[count];
				ys = new float[count];
			}
			for (int i = 0; i < count; i++) {
				xs[i] = e.getX(i);
				ys[i] = e.getY(i);
			}
		}

		public void set(PointInfo o) {
			count = o.count;
			// The arrays are cloned so this copy does not change when the source PointInfo is
			// refilled by the next event.
			xs = o.xs.clone();
			ys = o.ys.clone();
		}

		public float getX() {
			return count > 0 ? xs[0] : 0;
		}

		public float getY() {
			return count > 0 ? ys[0] : 0;
		}

		// centroid of the pointers along xs or ys
		float mid(float[] v) {
			float s = 0;
			for (int i = 0; i < count; i++)
				s += v[i];
			return count > 0 ? s / count : 0;
		}

		// signed offsets from the first to the second pointer
		float dx() {
			return count > 1 ? xs[1] - xs[0] : 0;
		}

		float dy() {
			return count > 1 ? ys[1] - ys[0] : 0;
		}
	}

	/** Centre, scale(s) and angle (radians) of an object, plus what a gesture may change. */
	public static class PositionAndScale {
		float x, y, scale = 1, scaleX = 1, scaleY = 1, angle;
		boolean updateScale, updateScaleXY, updateAngle;

		public void set(float xOff, float yOff, boolean updateScale, float scale, boolean updateScaleXY,
				float scaleX, float scaleY, boolean updateAngle, float angle) {
			x = xOff;
			y = yOff;
			this.updateScale = updateScale;
			this.scale = scale;
			this.updateScaleXY = updateScaleXY;
			this.scaleX = scaleX;
			this.scaleY = scaleY;
			this.updateAngle = updateAngle;
			this.angle = angle;
		}

		void set(PositionAndScale o) {
			set(o.x, o.y, o.updateScale, o.scale, o.updateScaleXY, o.scaleX, o.scaleY, o.updateAngle, o.angle);
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public float getScale() {
			return scale;
		}

		public float getScaleX() {
			return scaleX;
		}

		public float getScaleY() {
			return scaleY;
		}

		public float getAngle() {
			return angle;
		}
	}

	private final MultiTouchObjectCanvas<T> canvas;
	private final PointInfo pt = new PointInfo();
	private final PositionAndScale start = new PositionAndScale(), cur = new PositionAndScale();
	private T obj;
	// gesture anchor: pointer count, centroid, distance, angle, |dx|, |dy|
	private int sCount;
	private float sMidX, sMidY, sDist, sAng, sDx, sDy;

	public MultiTouchController(MultiTouchObjectCanvas<T> objectCanvas) {
		canvas = objectCanvas;
	}

	public boolean onTouchEvent(MotionEvent event) {
		pt.set(event);
		int a = event.getActionMasked();
		if (a == MotionEvent.ACTION_DOWN) {
			// the grab area (close button) is tested before the selection changes
			canvas.pointInObjectGrabArea(pt, obj);
			obj = canvas.getDraggableObjectAtPoint(pt);
			canvas.selectObject(obj, pt);
			if (obj != null)
				anchor();
		} else if (a == MotionEvent.ACTION_UP || a == MotionEvent.ACTION_CANCEL) {
			obj = null;
		} else if (obj != null) {
			// Adding or lifting a pointer changes the count, so the anchor is taken again rather
			// than comparing against a different set of pointers, which would make the object
			// jump.
			if (pt.count != sCount) {
				anchor();
			} else {
				move();
			}
		}
		return true;
	}

	private void anchor() {
		canvas.getPositionAndScale(obj, start);
		sCount = pt.count;
		sMidX = pt.mid(pt.xs);
		sMidY = pt.mid(pt.ys);
		sDist = (float) Math.hypot(pt.dx(), pt.dy());
		sAng = (float) Math.atan2(pt.dy(), pt.dx());
		sDx = Math.abs(pt.dx());
		sDy = Math.abs(pt.dy());
	}

	private void move() {
		cur.set(start);
		cur.x = start.x + pt.mid(pt.xs) - sMidX;
		cur.y = start.y + pt.mid(pt.ys) - sMidY;
		if (pt.count > 1) {
			float dx = pt.dx(), dy = pt.dy();
			// The scale factor is the current distance over the anchored distance: fingers 40
			// apart that move to 60 apart give 1.5. Below one pixel of anchored distance nothing
			// is scaled, which keeps the ratio away from division by zero.
			if (cur.updateScale && sDist >= 1) {
				float f = (float) Math.hypot(dx, dy) / sDist;
				cur.scale *= f;
				cur.scaleX *= f;
				cur.scaleY *= f;
			}
			if (cur.updateScaleXY) {
				if (sDx >= 1)
					cur.scaleX = start.scaleX * Math.abs(dx) / sDx;
				if (sDy >= 1)
					cur.scaleY = start.scaleY * Math.abs(dy) / sDy;
			}
			if (cur.updateAngle)
				cur.angle = start.angle + (float) Math.atan2(dy, dx) - sAng;
		}
		canvas.setPositionAndScale(obj, cur, pt);
	}
}
