/*
 * Robolectric tests of the frame editor and the filter classes, run with native graphics so
 * bitmaps hold real pixels. Each editor test writes a 120x90 PNG to external storage, launches
 * EditarMarcoFoto_Activity with its path and frame 1, and advances the main looper 200 ms;
 * AsyncTasks run inline through the overridden executor. Helpers click views, read visibilities
 * and drawable bitmaps, and dispatch synthetic single- or multi-pointer touch events at given
 * coordinates.
 */
package com.beldarex.firetext.photo.frame;

import static android.view.MotionEvent.*;
import static android.view.View.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.*;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.*;
import android.widget.ImageView;

import com.beldarex.firetext.photo.frame.filter.*;
import com.beldarex.firetext.photo.frame.utils.*;

import java.io.*;
import java.time.Duration;
import java.util.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EditarMarcoFotoActivityTest {
    static final int GREY = 0xFF808080;

    @Before
    public void sync() {
        // Any AsyncTask the editor starts runs on the calling thread and completes before the
        // test's next statement.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    static Bitmap pic(int c) {
        Bitmap b = Bitmap.createBitmap(120, 90, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 90; y++)
            for (int x = 0; x < 120; x++)
                b.setPixel(x, y, c != 0 ? c : Color.rgb(x * 2, y * 2, 255 - x));
        return b;
    }

    static EditarMarcoFoto_Activity open(int c) throws IOException {
        File d = Environment.getExternalStorageDirectory(), f = new File(d, "t.png");
        d.mkdirs();
        try (OutputStream o = new FileOutputStream(f)) {
            pic(c).compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EditarMarcoFoto_Activity.class)
                .putExtra("rutaFoto", f.getPath()).putExtra("marco", 1);
        EditarMarcoFoto_Activity a = Robolectric.buildActivity(EditarMarcoFoto_Activity.class, i).setup().get();
        // Advances the main looper clock by 200 ms so delayed tasks posted during setup run before
        // the test inspects the activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        return a;
    }

    static void click(Activity a, int id) {
        a.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static int vis(Activity a, int id) {
        return a.findViewById(id).getVisibility();
    }

    static Bitmap bmp(View v) {
        return ((BitmapDrawable) ((ImageView) v).getDrawable()).getBitmap();
    }

    static void touch(View v, int action, float... xy) {
        int n = xy.length / 2;
        PointerProperties[] pp = new PointerProperties[n];
        PointerCoords[] pc = new PointerCoords[n];
        for (int i = 0; i < n; i++) {
            pp[i] = new PointerProperties();
            // Pointer ids equal their indexes, so index 1 in an ACTION_POINTER_DOWN refers to the
            // second coordinate pair.
            pp[i].id = i;
            pc[i] = new PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        // Down and event times are 0, precisions are 1 and all other fields are 0, so only the
        // action and coordinates carry information.
        v.dispatchTouchEvent(obtain(0, 0, action, n, pp, pc, 0, 0, 1, 1, 0, 0, 0, 0));
    }

    static void near(int c, int rgb) {
        for (int s = 0; s < 24; s += 8)
            assertEquals(Integer.toHexString(c), rgb >> s & 255, c >> s & 255, 2);
    }

    /** Filters: the 14 thumbnails are built; a tap swaps in the filtered photo layer, a second tap on it does nothing. */
    @Test
    public void thumbnailTapAppliesItsFilterOnce() throws IOException {
        EditarMarcoFoto_Activity a = open(0);
        ViewGroup list = (ViewGroup) ((ViewGroup) a.findViewById(R.id.hs_filters)).getChildAt(0);
        // The fourteen thumbnails are children of the scroll view's first child, and each must
        // hold a bitmap drawable.
        assertEquals(14, list.getChildCount());
        for (int i = 0; i < 14; i++)
            assertNotNull(bmp(list.getChildAt(i)));
        View old = a.fl_foto.getChildAt(0);
        click(a, R.id.iv_mini_filter2);
        View layer = a.fl_foto.getChildAt(0);
        // Applying a filter replaces the photo layer with a new SandboxView instead of changing
        // the old one.
        assertTrue(layer instanceof SandboxView && layer != old);
        // newImage must equal LomoFi2 run on the activity's foto bitmap.
        assertTrue(a.newImage.sameAs(new LomoFi2().transform(a.foto)));
        click(a, R.id.iv_mini_filter2);
        // Repeating the current filter must not rebuild the layer; assertSame checks object
        // identity.
        assertSame(layer, a.fl_foto.getChildAt(0));
    }

    /** Photo layer: a drag through the frame moves it, a pinch scales and turns it, a filter keeps all three. */
    @Test
    public void dragAndPinchMoveTheLayerAndSurviveAFilter() throws IOException {
        EditarMarcoFoto_Activity a = open(0);
        SandboxView v = (SandboxView) a.fl_foto.getChildAt(0);
        float x = v.getPosition().getX(), y = v.getPosition().getY();
        // The drag is sent to fl_imagen, the frame container, and must still move the photo layer
        // beneath it by exactly 30 and 20 pixels.
        touch(a.fl_imagen, ACTION_DOWN, 100, 100);
        touch(a.fl_imagen, ACTION_MOVE, 130, 120);
        touch(a.fl_imagen, ACTION_UP, 130, 120);
        assertEquals(x + 30, v.getPosition().getX(), 0.01);
        assertEquals(y + 20, v.getPosition().getY(), 0.01);
        touch(a.fl_imagen, ACTION_DOWN, 100, 100);
        // Second pointer down: the controller sees a new count and re-anchors with the fingers 40
        // apart on a horizontal line.
        touch(a.fl_imagen, ACTION_POINTER_DOWN | 1 << ACTION_POINTER_INDEX_SHIFT, 100, 100, 140, 100);
        // The second finger moves to 60 below the first, so the distance going from 40 to 60 gives
        // scale 1.5 and the direction going from 0 to pi/2 gives a quarter turn.
        touch(a.fl_imagen, ACTION_MOVE, 100, 100, 100, 160);
        touch(a.fl_imagen, ACTION_UP, 100, 100);
        assertEquals(1.5, v.getScale(), 0.01);
        assertEquals(Math.PI / 2, v.getAngle(), 0.01);
        click(a, R.id.iv_mini_filter3);
        SandboxView n = (SandboxView) a.fl_foto.getChildAt(0);
        assertNotSame(v, n);
        // After the filter, the new layer takes the old one's position, scale and angle, compared
        // with zero tolerance.
        assertEquals(v.getPosition().getX(), n.getPosition().getX(), 0);
        assertEquals(v.getPosition().getY(), n.getPosition().getY(), 0);
        assertEquals(v.getScale(), n.getScale(), 0);
        assertEquals(v.getAngle(), n.getAngle(), 0);
    }

    /** Stickers: a tap adds one pending accept/cancel; cancel drops it, accept fixes it; undo removes newest first. */
    @Test
    public void stickersAddCancelAcceptAndUndo() throws IOException {
        EditarMarcoFoto_Activity a = open(0);
        ViewGroup p = a.fl_pegatinas;
        click(a, R.id.img_btn_add_pegatina);
        // A sticker tap adds a ViewSize and replaces the main button row with the accept/cancel
        // row.
        click(a, R.id.img_btn_pegatina1);
        assertTrue(p.getChildAt(0) instanceof ViewSize);
        assertEquals(VISIBLE, vis(a, R.id.ll_botonera_pegatinas));
        assertEquals(GONE, vis(a, R.id.ll_botonera_principal));
        click(a, R.id.img_btn_cancelar_pegatina);
        assertEquals(0, p.getChildCount());
        assertEquals(VISIBLE, vis(a, R.id.ll_botonera_principal));
        for (int id : new int[] {R.id.img_btn_pegatina2, R.id.img_btn_pegatina3}) {
            click(a, R.id.img_btn_add_pegatina);
            click(a, id);
            click(a, R.id.img_btn_aceptar_pegatina);
        }
        View first = p.getChildAt(0);
        assertEquals(2, p.getChildCount());
        // Accepted stickers are disabled, so ViewSize returns false from onTouchEvent and touches
        // reach the views below.
        assertFalse(p.getChildAt(1).isEnabled());
        assertEquals(GONE, vis(a, R.id.ll_botonera_pegatinas));
        assertEquals(VISIBLE, vis(a, R.id.ll_botonera_principal));
        // Undo removes the newest sticker, so the first one stays at index 0.
        click(a, R.id.img_btn_retroceder);
        assertEquals(1, p.getChildCount());
        assertSame(first, p.getChildAt(0));
        click(a, R.id.img_btn_retroceder);
        // An undo with no stickers left must keep the count at 0 without failing.
        click(a, R.id.img_btn_retroceder);
        assertEquals(0, p.getChildCount());
    }

    /** Save: the framed picture goes to the image folder and the preview opens on it. */
    @Test
    public void validateSavesTheFramedPictureAndOpensPreview() throws IOException {
        EditarMarcoFoto_Activity a = open(0);
        // Renders what fl_imagen currently shows, at its laid-out size, so it can be compared with
        // the saved file.
        Bitmap shown = Bitmap.createBitmap(a.fl_imagen.getWidth(), a.fl_imagen.getHeight(), Bitmap.Config.ARGB_8888);
        a.fl_imagen.draw(new Canvas(shown));
        click(a, R.id.img_btn_validar);
        Intent n = shadowOf(a).getNextStartedActivity();
        assertEquals(PreviewImagenGaleria_Activity.class.getName(), n.getComponent().getClassName());
        File f = new File(n.getStringExtra("rutaFoto"));
        assertEquals(new File(Environment.getExternalStorageDirectory(), a.getString(R.string.carpetaImage)),
                f.getParentFile());
        // The save stores false under the gal preference; the default of true makes a missing key
        // fail the check.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(a).getBoolean("gal", true));
        // The decoded file must match the rendered container in size and in every pixel.
        assertTrue(BitmapFactory.decodeFile(f.getPath()).sameAs(shown));
        assertTrue(a.isFinishing());
    }

    /** A save that cannot be written tells the user and keeps the editor open on the original photo. */
    @Test
    public void failedSaveStaysInTheEditor() throws IOException {
        EditarMarcoFoto_Activity a = open(0);
        File d = new File(Environment.getExternalStorageDirectory(), a.getString(R.string.carpetaImage));
        d.getParentFile().mkdirs();
        // A plain file at the image folder's path prevents a folder from being created there, so
        // the write has to fail.
        assertTrue(d.createNewFile());
        click(a, R.id.img_btn_validar);
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        click(a, R.id.img_btn_cambiar_marco);
        // After the failure, the editor still passes on the photo path it was opened with.
        assertEquals(a.getIntent().getStringExtra("rutaFoto"), shadowOf(a).getNextStartedActivity().getStringExtra("rutaFoto"));
    }

    /** Change frame opens the picker on the same photo; Back closes filters, then stickers, then leaves. */
    @Test
    public void changeFrameAndBack() throws IOException {
        EditarMarcoFoto_Activity a = open(0);
        click(a, R.id.img_btn_cambiar_marco);
        Intent n = shadowOf(a).getNextStartedActivity();
        assertEquals(SeleccionMarco_Activity.class.getName(), n.getComponent().getClassName());
        assertEquals(a.getIntent().getStringExtra("rutaFoto"), n.getStringExtra("rutaFoto"));
        a = open(0);
        click(a, R.id.img_btn_efectos);
        click(a, R.id.img_btn_add_pegatina);
        // The first Back with both panels open hides only the filter panel and leaves the sticker
        // panel shown.
        a.onBackPressed();
        assertNotEquals(VISIBLE, vis(a, R.id.ll_efectos));
        assertEquals(VISIBLE, vis(a, R.id.ll_pegatinas));
        a.onBackPressed();
        assertEquals(GONE, vis(a, R.id.ll_pegatinas));
        assertNull(shadowOf(a).getNextStartedActivity());
        // Back starts the main menu and finishes the editor only once no panel is open.
        a.onBackPressed();
        n = shadowOf(a).getNextStartedActivity();
        assertEquals(MenuPrincipal_Activity.class.getName(), n.getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    /** Each filter class keeps the size, spares its input, changes the picture, and differs from every other. */
    @Test
    public void filterClassesAreDistinctAndPure() {
        Bitmap src = pic(0), copy = src.copy(Bitmap.Config.ARGB_8888, false);
        List<Bitmap> outs = new ArrayList<>();
        for (LomoFi f : new LomoFi[] {new LomoFi(), new LomoFi2(), new LomoFi4(), new LomoFi6(), new LomoFi8(),
                new LomoFi9(), new LomoFi10(), new LomoFi11(), new LomoFi13(), new LomoFi14(), new Amaro(),
                new Amaro5(), new Amaro7()}) {
            Bitmap o = f.transform(src);
            assertEquals(120, o.getWidth());
            assertEquals(90, o.getHeight());
            // Every filter must change the gradient picture and produce output unlike every
            // earlier filter's, so no two parameter sets coincide on this input.
            assertFalse(o.sameAs(src));
            for (Bitmap b : outs)
                assertFalse(f.getClass().getName(), o.sameAs(b));
            outs.add(o);
        }
        // The source must be unchanged after all thirteen transforms.
        assertTrue(src.sameAs(copy));
    }

    /** cuatro and dos tint the last column and row of an odd-sized thumbnail like the rest of their part. */
    @Test
    public void oddThumbnailEdgesGetTheirPartsTint() throws IOException {
        // A flat grey photo makes every expected thumbnail colour a fixed value.
        EditarMarcoFoto_Activity a = open(GREY);
        Bitmap dos = bmp(a.findViewById(R.id.iv_mini_filter29)), cuatro = bmp(a.findViewById(R.id.iv_mini_filter27));
        int w = dos.getWidth(), h = dos.getHeight();
        // An odd width makes the last column the one that a split at w / 2 could leave out.
        assertEquals(1, w % 2);
        for (int y = 0; y < h; y++)
            assertEquals(0, Color.red(dos.getPixel(w - 1, y)));
        for (int y = 0; y < h / 2; y++)
            near(cuatro.getPixel(w - 1, y), 0x808000);
        for (int x = 0; x < w / 2; x++)
            near(cuatro.getPixel(x, h - 1), 0x315980);
        near(cuatro.getPixel(w - 1, h - 1), 0x1a804d);
    }

    /** Filter 3 gives a grey cosine picture: not the plain grey one, and one bright corner for a flat photo. */
    @Test
    public void escalaGrisesGivesGreyCosinePicture() {
        Bitmap src = pic(0), g = EditarMarcoFoto_Activity.escalaGrises(src);
        int far = 0;
        for (int y = 0; y < 90; y++)
            for (int x = 0; x < 120; x++) {
                int c = g.getPixel(x, y), s = src.getPixel(x, y), r = Color.red(c);
                assertTrue(r == Color.green(c) && r == Color.blue(c));
                // Counts pixels farther than 8 from the 0.299/0.587/0.114 luma, which shows the
                // output is not a plain weighted grey.
                if (Math.abs(r - (0.299 * Color.red(s) + 0.587 * Color.green(s) + 0.114 * Color.blue(s))) > 8)
                    far++;
            }
        assertTrue(far > 0);
        g = EditarMarcoFoto_Activity.escalaGrises(pic(GREY));
        for (int y = 0; y < 90; y++)
            for (int x = 0; x < 120; x++)
                assertEquals(x + y == 0, g.getPixel(x, y) != Color.BLACK);
    }
}
