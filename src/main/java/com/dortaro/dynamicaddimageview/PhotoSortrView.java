package com.dortaro.dynamicaddimageview;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import com.dortaro.dynamicaddimageview.MultiTouchController.MultiTouchObjectCanvas;
import com.dortaro.dynamicaddimageview.MultiTouchController.PointInfo;
import com.dortaro.dynamicaddimageview.MultiTouchController.PositionAndScale;

import java.util.ArrayList;

/**
 * Freehand strokes are drawn into a backing bitmap, and movable image entities are drawn over them
 * in list order.
 */
public class PhotoSortrView extends View implements
        MultiTouchObjectCanvas<MultiTouchEntity> {
	private Path drawPath;
	private Paint drawPaint;
	private int paintColor = Color.TRANSPARENT;
	private Canvas drawCanvas;
	private Bitmap canvasBitmap;
	private Paint canvasPaint;
	private int width;
	private int height;
	private int displayWidth;
	private int displayHeight;
	private static final float SCREEN_MARGIN = 100;
	/**
	 * These are bit flags. mUIMode cycles through 0, 1 and 2. Mode 0 gives uniform scaling with no
	 * rotation, 1 adds rotation, and 2 gives separate X/Y scaling without rotation.
	 */
	private static final int UI_MODE_ROTATE = 1;
	private static final int UI_MODE_ANISOTROPIC_SCALE = 2;
	/**
	 * the entities shown on this view; the last one is drawn on top.
	 */
	private ArrayList<MultiTouchEntity> imageIDs = new ArrayList<MultiTouchEntity>();
	/** Handles the multi-touch gestures on the entities */
	private MultiTouchController<MultiTouchEntity> multiTouchController = new MultiTouchController<MultiTouchEntity>(
			this);
	/** Needed for multi-touch controller (pressure and touch-point size) */
	private PointInfo currTouchPoint = new PointInfo();
	/** Whether to show info | touch points on screen for debugging */
	private boolean mShowDebugInfo = true;
	private int mUIMode = UI_MODE_ROTATE;

	/**
	 * Limits onDraw to removing one entity per gesture; it is cleared on ACTION_UP.
	 */
	boolean deleted = false;
	
	/**
	 * The other constructors reach this one, so each of them creates drawPath and drawPaint.
	 */
	public PhotoSortrView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		setupDrawing();
	}

	public PhotoSortrView(Context context) {
		this(context, null);
	}

	public PhotoSortrView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * Width is the larger screen side in landscape and the smaller in portrait. A 1080x1920 screen
	 * in portrait gives 1080 wide and 1920 high.
	 */
	private void init(Context context) {
		Resources res = context.getResources();
		setBackgroundColor(Color.TRANSPARENT);
		DisplayMetrics metrics = res.getDisplayMetrics();
		// this should hold value of absolute horizontal pixels
		displayWidth = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
				.max(metrics.widthPixels, metrics.heightPixels) : Math.min(
				metrics.widthPixels, metrics.heightPixels);
		// this should hold value of absolute vertical pixels
		displayHeight = res.getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE ? Math
				.min(metrics.widthPixels, metrics.heightPixels) : Math.max(
				metrics.widthPixels, metrics.heightPixels);
	}

	/**
	 * this method will add image in the callerView
	 * 
	 * @param context
	 *            callerContext/activity's context
	 * @param resourceID
	 *            resource id of the image which has to be added
	 * @param resourceIdClose
	 *            resource id of the close button image
	 */
	public void addImages(Context context, int resourceID, int resourceIdClose) {
		Resources res = context.getResources();
		imageIDs.add(new ImageEntity(resourceID, resourceIdClose, res));
		// Integer halves of the view size, e.g. 1081 gives 540. Before layout getWidth() is 0, so
		// the image is centred at the origin.
		float x = (getWidth() / 2);
		float y = (getHeight() / 2);

		imageIDs.get(imageIDs.size() - 1).load(context, x, y);
		
		// Only the newest entity keeps the latest-selected flag, so only it shows a close button.
		for (int i = imageIDs.size() - 1; i >= 0; i--) {
			this.imageIDs.get(i).mIsLatestSelected = false;
		}

		this.imageIDs.get(imageIDs.size() - 1).mIsLatestSelected = true;
		invalidate();
	}

	/**
	 * this method will remove all the images from the view's imageIDs.
	 */
	public void removeAllImages() {
		// Removing the list from itself empties it.
		imageIDs.removeAll(imageIDs);
		invalidate();
	}

	/**
	 * this method will remove the last added image from the view's imageIDs.
	 */
	public void removeImage() {
		// An empty list is left as is, but the view is still redrawn.
		if (imageIDs.size() > 0) {
			imageIDs.remove(imageIDs.size() - 1);
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		// Needs canvasBitmap from onSizeChanged and drawPath from setupDrawing. Committed strokes
		// are drawn first, then the stroke in progress, then the entities on top.
		canvas.drawBitmap(canvasBitmap, 0, 0, canvasPaint);
		
		
		canvas.drawPath(drawPath, drawPaint);
		
		
		
		int count = imageIDs.size();
		for (int i = 0; i < count; i++) {
			// An entity whose grab area was hit is removed instead of drawn. i and count step back
			// so the next entity is not skipped: with [A,B,C] and B removed, index 1 then draws C.
			if(this.imageIDs.get(i).mIsGrabAreaSelected  && !deleted){
				this.imageIDs.remove(i);
				i--;
				count--;
				deleted=true;
			}else{
			this.imageIDs.get(i).draw(canvas);
			}
		}

	}

	/**
	 * retruns a {@link Bitmap} representation of the content of the view
	 */
	public Bitmap getViewBitmap() {
		
		// Clears selection so no close button appears in the exported bitmap. width and height
		// come from onSizeChanged; before the first layout they are 0 and createBitmap throws.
		for (int i = imageIDs.size() - 1; i >= 0; i--) {
			this.imageIDs.get(i).mIsLatestSelected = false;
		}
		
		Bitmap bitmap = Bitmap.createBitmap(width, height,Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		draw(canvas);
		return bitmap;
	}

	/**
	 * this method switches UI mode
	 */
	public void trackballClicked() {
		mUIMode = (mUIMode + 1) % 3;
		invalidate();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float touchX = event.getX();
		float touchY = event.getY();
		// Only DOWN, MOVE and UP reach the multi-touch controller; any other action returns false
		// here.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			drawPath.moveTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_MOVE:
			drawPath.lineTo(touchX, touchY);
			break;
		case MotionEvent.ACTION_UP:
			drawPath.lineTo(touchX, touchY);
			// The finished stroke is committed to the backing bitmap, and the path is reset for
			// the next gesture.
			drawCanvas.drawPath(drawPath, drawPaint);
			drawPath.reset();
			deleted=false;
			break;
		default:
			return false;
		}
		invalidate();
		
		return multiTouchController.onTouchEvent(event);
	}

	// ---callback functions for multi-touch controller--
	@Override
	public MultiTouchEntity getDraggableObjectAtPoint(PointInfo touchPoint) {
		float x = touchPoint.getX();
		float y = touchPoint.getY();
		int n = imageIDs.size();

		// unselect all other images
		for (int i = n - 1; i >= 0; i--) {
			this.imageIDs.get(i).mIsLatestSelected = false;
		}
		
		for (int i = n - 1; i >= 0; i--) {
			MultiTouchEntity im = imageIDs.get(i);
			if (im.containsPoint(x, y)) {
				return im;
			}
		}

		return null;
	}

	@Override
	public void selectObject(MultiTouchEntity img, PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		if (img != null) {
			// move image to the top of the stack when selected
			drawPaint.setColor(Color.TRANSPARENT);
			// Moving the entity to the end of the list puts it on top of the draw order.
			imageIDs.remove(img);
			imageIDs.add(img);
		} else {
			// a touch on empty space draws again in the chosen colour
			drawPaint.setColor(paintColor);
		}
		invalidate();
	}

	@Override
	public void getPositionAndScale(MultiTouchEntity img,
                                    PositionAndScale objPosAndScaleOut) {
		// Uniform scale is used when the anisotropic bit is clear; rotation only when the rotate
		// bit is set.
		objPosAndScaleOut.set(img.getCenterX(), img.getCenterY(),
				(mUIMode & UI_MODE_ANISOTROPIC_SCALE) == 0, (img.getScaleX() + img.getScaleY()) / 2, (mUIMode & UI_MODE_ANISOTROPIC_SCALE) != 0, img.getScaleX(), img.getScaleY(), (mUIMode & UI_MODE_ROTATE) != 0, img.getAngle());
	}

	@Override
	public boolean setPositionAndScale(MultiTouchEntity img,
                                       PositionAndScale newImgPosAndScale, PointInfo touchPoint) {
		currTouchPoint.set(touchPoint);
		boolean ok = img.setPos(newImgPosAndScale);
		// The view is redrawn only when setPos accepted the new values.
		if (ok)
			invalidate();
		return ok;
	}

	@Override
	public boolean pointInObjectGrabArea(PointInfo touchPoint, MultiTouchEntity img) {
		float x = touchPoint.getX();
		float y = touchPoint.getY();
		int n = imageIDs.size();
		
		// unselect all
		for (int i = n - 1; i >= 0; i--) {
			this.imageIDs.get(i).mIsGrabAreaSelected=false;
		}
		
		for (int i = n - 1; i >= 0; i--) {
			MultiTouchEntity im = imageIDs.get(i);
			if (im.grabAreaContainsPoint(x, y)) {
				return true;
			}
		}
		return false;
	}

	private void setupDrawing() {
		         
		drawPath = new Path();
		drawPaint = new Paint();
		// paintColor starts as Color.TRANSPARENT, so strokes are invisible until
		// setColor is called.
		drawPaint.setColor(paintColor);
		drawPaint.setAntiAlias(true);
		drawPaint.setStrokeWidth(10);
		drawPaint.setStyle(Paint.Style.STROKE);
		drawPaint.setStrokeJoin(Paint.Join.ROUND);
		drawPaint.setStrokeCap(Paint.Cap.ROUND);
		canvasPaint = new Paint(Paint.DITHER_FLAG);
		
		
	}
	

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Zero sizes are skipped because createBitmap rejects them. Each size change creates a new
		// bitmap, and earlier strokes are dropped.
		if (w > 0 && h > 0) {
			super.onSizeChanged(w, h, oldw, oldh);
			width = w;
			height = h;
			canvasBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
			drawCanvas = new Canvas(canvasBitmap);
		}
	}

	public void setColor(String newColor) {
		invalidate();
		// Color.parseColor throws IllegalArgumentException for an unknown colour string.
		paintColor = Color.parseColor(newColor);
		drawPaint.setColor(paintColor);
	}
	public void clearCanvas() {
		// Erases only the committed strokes; image entities stay.
		drawCanvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
		invalidate();
	}

	public void setTranspertColor() {
		paintColor = Color.TRANSPARENT;
		drawPaint.setColor(paintColor);

	}
	

}
