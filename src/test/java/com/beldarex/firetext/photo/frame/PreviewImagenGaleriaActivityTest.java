/*
 * Tests the picture preview, opened with a "rutaFoto" path and a "gal" flag stored in the default
 * shared preferences. The preview shows the picture and shares it through a chooser. A confirmed
 * delete removes the file and, with "gal" true, opens the gallery. A missing file keeps the screen
 * open, and with "gal" false Back returns to the main menu.
 */
package com.beldarex.firetext.photo.frame;

import static com.beldarex.firetext.photo.frame.Pantallas.siguiente;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PreviewImagenGaleriaActivityTest {

    /**
     * The flag is written with commit(), which is synchronous, so it is stored before the activity
     * is created from an intent carrying the absolute path.
     */
    private PreviewImagenGaleria_Activity abrir(File foto, boolean gal) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("gal", gal).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PreviewImagenGaleria_Activity.class)
                .putExtra("rutaFoto", foto.getAbsolutePath());
        return Robolectric.buildActivity(PreviewImagenGaleria_Activity.class, intent).setup().get();
    }

    /**
     * Taps delete, confirms with the dialog's positive button, then idles the main looper so
     * anything the confirmation posts runs before the caller checks the result.
     */
    private static void borrar(PreviewImagenGaleria_Activity preview) {
        preview.findViewById(R.id.img_btn_delete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Preview: shows the picture, shares it, and deletes it once confirmed, leaving for the gallery. */
    @Test
    public void showsSharesAndDeletes() throws Exception {
        // The file is named .jpg but holds PNG data; the decoder goes by content, so the preview
        // still shows it.
        File foto = Pantallas.foto(new File(Environment.getExternalStorageDirectory(), "IMG_1.jpg"), Color.RED);
        PreviewImagenGaleria_Activity preview = abrir(foto, true);
        ImageView img = (ImageView) preview.findViewById(R.id.img_foto);
        // Point (5,5) lies inside the 40 by 30 red picture, so the drawable must be the decoded
        // file.
        assertEquals(Color.RED, ((BitmapDrawable) img.getDrawable()).getBitmap().getPixel(5, 5));

        preview.findViewById(R.id.img_btn_share).performClick();
        // The started intent is a chooser, and the real send intent is carried inside it as
        // EXTRA_INTENT.
        Intent compartir = shadowOf(preview).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, compartir.getAction());
        assertEquals("image/*", compartir.getType());
        assertEquals(Uri.fromFile(foto), compartir.getParcelableExtra(Intent.EXTRA_STREAM));

        // "gal" is true here, so after the file is gone the next screen must be the gallery.
        borrar(preview);
        assertFalse(foto.exists());
        siguiente(preview, Galeria_Activity.class);
    }

    /** Deleting a file already gone leaves the screen open; with "gal" false Back goes to the main menu. */
    @Test
    public void missingFileStaysAndBackFollowsFlag() {
        // The file was never written, and "gal" is false.
        PreviewImagenGaleria_Activity preview = abrir(new File(Environment.getExternalStorageDirectory(), "nada.jpg"), false);
        borrar(preview);
        // A failed delete neither finishes the screen nor starts another one.
        assertFalse(preview.isFinishing());
        assertNull(shadowOf(preview).getNextStartedActivity());

        // With "gal" false, Back leads to the main menu and finishes the preview.
        preview.onBackPressed();
        siguiente(preview, MenuPrincipal_Activity.class);
        assertTrue(preview.isFinishing());
    }
}
