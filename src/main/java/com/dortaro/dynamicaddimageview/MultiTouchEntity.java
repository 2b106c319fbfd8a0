package com.dortaro.dynamicaddimageview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.util.DisplayMetrics;

import com.dortaro.dynamicaddimageview.MultiTouchController.PositionAndScale;

/**
 * A movable, scalable, turnable item with a close button at its top-right corner.
 */
public abstract class MultiTouchEntity {
	/** Side of the close button in dp. */
	private static final float CLOSE_DP = 30;

	protected boolean mFirstLoad = true;
	protected int mWidth, mHeight, mDisplayWidth, mDisplayHeight;
	protected float mStartMidX, mStartMidY, mCenterX, mCenterY, mScaleX = 1, mScaleY = 1, mAngle;
	protected float mMinX, mMaxX, mMinY, mMaxY;
	protected float mGrabAreaX1, mGrabAreaY1, mGrabAreaX2, mGrabAreaY2;
	boolean mIsLatestSelected, mIsGrabAreaSelected;
	private float mDensity = 1;

	public MultiTouchEntity(Resources res) {
		getMetrics(res);
	}

	protected void getMetrics(Resources res) {
		DisplayMetrics m = res.getDisplayMetrics();
		int lo = Math.min(m.widthPixels, m.heightPixels), hi = Math.max(m.widthPixels, m.heightPixels);
		boolean land = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
		mDisplayWidth = land ? hi : lo;
		mDisplayHeight = land ? lo : hi;
		mDensity = m.density;
	}

	public boolean setPos(PositionAndScale p) {
		return setPos(p.getX(), p.getY(), p.getScaleX(), p.getScaleY(), p.getAngle());
	}

	/** Stores the placement unless the centre would leave the display. */
	public boolean setPos(float centerX, float centerY, float scaleX, float scaleY, float angle) {
		if (centerX < 0 || centerX > mDisplayWidth || centerY < 0 || centerY > mDisplayHeight)
			return false;
		mCenterX = centerX;
		mCenterY = centerY;
		mScaleX = scaleX;
		mScaleY = scaleY;
		mAngle = angle;
		float w2 = mWidth * scaleX / 2, h2 = mHeight * scaleY / 2;
		mMinX = centerX - w2;
		mMaxX = centerX + w2;
		mMinY = centerY - h2;
		mMaxY = centerY + h2;
		// close button centred on the turned top-right corner
		double c = Math.cos(angle), s = Math.sin(angle);
		float kx = (float) (centerX + w2 * c + h2 * s), ky = (float) (centerY + w2 * s - h2 * c);
		float r = CLOSE_DP * mDensity / 2;
		mGrabAreaX1 = kx - r;
		mGrabAreaY1 = ky - r;
		mGrabAreaX2 = kx + r;
		mGrabAreaY2 = ky + r;
		return true;
	}

	/** Hit test on the turned image; a hit marks this entity as the latest selected. */
	public boolean containsPoint(float x, float y) {
		double c = Math.cos(mAngle), s = Math.sin(mAngle), dx = x - mCenterX, dy = y - mCenterY;
		boolean in = Math.abs(dx * c + dy * s) <= Math.abs(mWidth * mScaleX / 2)
				&& Math.abs(dy * c - dx * s) <= Math.abs(mHeight * mScaleY / 2);
		if (in)
			mIsLatestSelected = true;
		return in;
	}

	/** Whether the shown close button is hit; a hit marks this entity for removal. */
	public boolean grabAreaContainsPoint(float x, float y) {
		boolean in = mIsLatestSelected && x >= mGrabAreaX1 && x <= mGrabAreaX2 && y >= mGrabAreaY1
				&& y <= mGrabAreaY2;
		if (in)
			mIsGrabAreaSelected = true;
		return in;
	}

	public float getCenterX() {
		return mCenterX;
	}

	public float getCenterY() {
		return mCenterY;
	}

	public float getScaleX() {
		return mScaleX;
	}

	public float getScaleY() {
		return mScaleY;
	}

	public float getAngle() {
		return mAngle;
	}

	public abstract void draw(Canvas canvas);

	public abstract void load(Context context, float startMidX, float startMidY);

	public abstract void unload();
}
