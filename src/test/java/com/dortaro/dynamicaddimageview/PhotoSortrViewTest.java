/*
 * Exercises the multi-touch drawing view with no window around it. touch builds raw MotionEvents
 * and dispatches them. images reads the view's private image list by reflection, so assertions
 * watch the live list while gestures move, scale and remove images. Native graphics mode makes
 * getViewBitmap draw real pixels, so stroke and image colours can be read back.
 */
package com.dortaro.dynamicaddimageview;

import static android.view.MotionEvent.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.MotionEvent.PointerCoords;
import android.view.MotionEvent.PointerProperties;

import com.beldarex.firetext.photo.frame.R;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSortrViewTest {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final PhotoSortrView v = new PhotoSortrView(ctx, null);

    {
        // Laid out at 300 by 400 before any image is added, which is why a new image centres at
        // (150, 200).
        v.layout(0, 0, 300, 400);
    }

    /** Sends one event; xy holds x,y of each finger. */
    private void touch(int action, float... xy) {
        // Each finger gets id i, so its pointer index equals its id.
        int n = xy.length / 2;
        PointerProperties[] p = new PointerProperties[n];
        PointerCoords[] c = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            p[i] = new PointerProperties();
            p[i].id = i;
            c[i] = new PointerCoords();
            c[i].x = xy[2 * i];
            c[i].y = xy[2 * i + 1];
        }
        // The action goes in with no pointer index bits, so a second finger appears through a
        // plain ACTION_MOVE carrying two pointers. Both event times are 0, precision is 1, and
        // every other field is 0.
        v.dispatchTouchEvent(obtain(0, 0, action, n, p, c, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    private void add() {
        // Each call adds exactly one entry: two adds followed by one removeImage leave one.
        v.addImages(ctx, R.mipmap.sticker1, R.drawable.btn_cerrar);
    }

    private List<MultiTouchEntity> images() throws Exception {
        // The field is looked up by its name, so renaming imageIDs breaks this helper.
        Field f = PhotoSortrView.class.getDeclaredField("imageIDs");
        f.setAccessible(true);
        return (List<MultiTouchEntity>) f.get(v);
    }

    /** Middle on add; one finger drags, two scale, close button and remove calls drop images. */
    @Test
    public void imagesFollowFingersAndGetRemoved() throws Exception {
        add();
        List<MultiTouchEntity> l = images();
        MultiTouchEntity e = l.get(0);
        assertEquals(150, e.getCenterX(), 0);
        assertEquals(200, e.getCenterY(), 0);
        // The first scale is kept because the pinch is checked as a ratio of it.
        float s = e.getScaleX();

        // The finger starts on the image and moves by (20, 30), so the centre goes from (150, 200)
        // to (170, 230).
        touch(ACTION_DOWN, 160, 210);
        touch(ACTION_MOVE, 180, 240);
        touch(ACTION_UP, 180, 240);
        assertEquals(170, e.getCenterX(), 1e-3);
        assertEquals(230, e.getCenterY(), 1e-3);

        // The fingers start 60 apart around x 170 and end 120 apart around x 170, which doubles
        // both scales and leaves the centre x at 170.
        touch(ACTION_DOWN, 140, 230);
        touch(ACTION_MOVE, 140, 230, 200, 230);
        touch(ACTION_MOVE, 110, 230, 230, 230);
        touch(ACTION_UP, 110, 230);
        assertEquals(2 * s, e.getScaleX(), 1e-3);
        assertEquals(2 * s, e.getScaleY(), 1e-3);
        assertEquals(170, e.getCenterX(), 1e-3);

        // A tap at the image's top right corner hits its close control. The entry stays in the
        // list until the next draw, which getViewBitmap triggers.
        touch(ACTION_DOWN, e.mMaxX, e.mMinY);
        touch(ACTION_UP, e.mMaxX, e.mMinY);
        assertEquals(1, l.size());
        v.getViewBitmap();
        assertTrue(l.isEmpty());

        add();
        add();
        Object first = l.get(0);
        // removeImage drops the entry added last, leaving the first.
        v.removeImage();
        assertEquals(List.of(first), l);
        v.removeAllImages();
        assertTrue(l.isEmpty());
    }

    /** A drag on empty space paints in the set colour, also after an image was dragged; clearCanvas
     *  erases it, not the images. */
    @Test
    public void strokesPaintUntilCleared() throws Exception {
        add();
        // The colour is given as a hex string.
        v.setColor("#FF0000");
        // The stroke starts well outside the centred image. The up point (60, 380) extends the
        // line, so (40, 380) lies on its last segment and (20, 200) on the vertical one.
        touch(ACTION_DOWN, 20, 20);
        touch(ACTION_MOVE, 20, 380);
        touch(ACTION_UP, 60, 380);
        Bitmap b = v.getViewBitmap();
        assertEquals(Color.RED, b.getPixel(20, 200));
        assertEquals(Color.RED, b.getPixel(40, 380));
        int img = b.getPixel(150, 200);
        // The image's centre pixel is opaque, and it is compared again after clearing.
        assertEquals(255, Color.alpha(img));

        // clearCanvas leaves stroke pixels fully transparent but draws the image's pixel
        // unchanged.
        v.clearCanvas();
        b = v.getViewBitmap();
        assertEquals(0, b.getPixel(20, 200));
        assertEquals(0, b.getPixel(40, 380));
        assertEquals(img, b.getPixel(150, 200));

        // Dragging the image first must not leave the view in a state that stops the next drag on
        // empty space from painting.
        touch(ACTION_DOWN, 150, 200);
        touch(ACTION_MOVE, 160, 200);
        touch(ACTION_UP, 160, 200);
        touch(ACTION_DOWN, 20, 20);
        touch(ACTION_MOVE, 20, 380);
        touch(ACTION_UP, 20, 380);
        assertEquals(Color.RED, v.getViewBitmap().getPixel(20, 200));

        // A view built with the three-argument constructor draws fully transparent when nothing
        // has been added or painted.
        PhotoSortrView w = new PhotoSortrView(ctx, null, 0);
        w.layout(0, 0, 10, 10);
        assertEquals(0, w.getViewBitmap().getPixel(5, 5));
    }
}
