/*
 * Draws one drawable as a movable, scalable, rotatable item on a canvas, using the position, scale
 * and bounds state kept in MultiTouchEntity. load must run before draw: it fetches the main and
 * close drawables, sets the first scale or restores the saved one, and places the item through
 * setPos. unload drops both drawables, so load must run again before the next draw.
 */
package com.dortaro.dynamicaddimageview;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 *this class is dead simple image entity, 
 *which return actual android.graphics.Drawable 
 */
public class ImageEntity extends MultiTouchEntity {

    private static final double INITIAL_SCALE_FACTOR = 0.25; // 25% of the screen

    private transient Drawable mDrawable;
    private int mResourceId;
    private int mResourceIdClose;
    
    private transient Drawable mDrawableClose;

    /**
     * @param resId Drawable resource id
     * @param resIdClose Drawable resource id of the close button
     */
	public ImageEntity(int resId ,int resIdClose, Resources res) {
        super(res);
        mResourceId = resId;
        mResourceIdClose=resIdClose;
    }

    /**
     * Copies position, scale, angle and the main drawable but not the close drawable, so load is
     * needed before a selected copy is drawn.
     */
    public ImageEntity(ImageEntity other, Resources res) {
    	super(res);
    	mDrawable = other.mDrawable;
    	mResourceId = other.mResourceId;
    	mResourceIdClose=other.mResourceIdClose;
    	mScaleX=other.mScaleX;
    	mScaleY=other. mScaleY;
    	mCenterX=other.mCenterX;
    	mCenterY=other.mCenterY;
    	mAngle=other.mAngle;
    }

    @Override
    public void draw(Canvas canvas) {
    	canvas.save();
    	// Translating to the centre, rotating, then translating back turns the image about its own
    	// centre instead of the canvas origin.
    	float cx = (mMaxX + mMinX) / 2.0f;
    	float cy = (mMaxY + mMinY) / 2.0f;
    	mDrawable.setBounds((int)mMinX, (int)mMinY, (int)mMaxX, (int)mMaxY);
    	canvas.translate(cx, cy);
    	// mAngle is in radians; for example π/2 becomes 90 degrees.
    	canvas.rotate(mAngle * 180.0f / (float)Math.PI);
    	canvas.translate(-cx, -cy);
    	mDrawable.draw(canvas);
    canvas.restore();
    
    if(mIsLatestSelected){
    	mDrawableClose.setBounds((int)this.mGrabAreaX1, (int)this.mGrabAreaY1, (int)this.mGrabAreaX2, (int)this.mGrabAreaY2);
    	mDrawableClose.draw(canvas);
    }
    }

    @Override
    public void unload() {
    	mDrawable = null; 
    	mDrawableClose = null; 
    
    }

    /**
     * 
     * @param context
     * @param startMidX position on the screen in pixels
     * @param startMidY position on the screen in pixels
     */
    @Override
    public void load(Context context, float startMidX, float startMidY) {
        final Resources res = context.getResources();

    	getMetrics(res);

    	this.mStartMidX = startMidX;
    	this.mStartMidY = startMidY;

    	mDrawable = res.getDrawable(mResourceId);
    	
    	//imagen de cerrar
    	mDrawableClose=res.getDrawable(mResourceIdClose);
    	
    	
    	
    	mWidth = mDrawable.getIntrinsicWidth();
        mHeight = mDrawable.getIntrinsicHeight();

        float scaleX;
        float scaleY;

        if (this.mFirstLoad) {
        	// The larger image side is scaled to a quarter of the larger screen side: a 400x200
        	// drawable on a 1080x1920 display gets 1920 / 400 * 0.25 = 1.2.
        	scaleX = scaleY = (float)((float)Math.max(mDisplayWidth, mDisplayHeight) / Math.max(mWidth, mHeight) * INITIAL_SCALE_FACTOR);
        	mFirstLoad = false;
        } else {
        	scaleX = mScaleX;
        	scaleY = mScaleY;
        	startMidX=mCenterX;
        	startMidY=mCenterY;
        	
        }

        setPos(startMidX, startMidY, scaleX, scaleY, mAngle);
    }
}
