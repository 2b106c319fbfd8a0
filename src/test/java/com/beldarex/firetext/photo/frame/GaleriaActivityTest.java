/*
 * Drives the gallery screen under Robolectric. Pictures written into the image folder under
 * external storage become grid items, and a tap on one opens the preview with that file's path and
 * sets the "gal" preference. With an empty folder the grid gets no adapter. Pantallas.foto writes
 * the pictures, and Pantallas.siguiente pops each started screen in turn and checks its class.
 */
package com.beldarex.firetext.photo.frame;

import static com.beldarex.firetext.photo.frame.Pantallas.siguiente;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.os.Environment;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class GaleriaActivityTest {

    /**
     * The carpetaImage string is appended to the storage root path with no separator added, so
     * this path matches the folder the activity reads only if both build it the same way.
     */
    private final File carpeta = new File(Environment.getExternalStorageDirectory()
            + RuntimeEnvironment.getApplication().getString(R.string.carpetaImage));

    /** Gallery: one grid item per saved picture in 2 columns; the tapped one opens in the preview; Back. */
    @Test
    public void gridOpensTappedPicture() throws Exception {
        Pantallas.foto(new File(carpeta, "IMG_1.jpg"), Color.RED);
        Pantallas.foto(new File(carpeta, "IMG_2.jpg"), Color.GREEN);
        // A subfolder is added so that the grid count of 2 also shows that folders are not listed
        // as pictures.
        new File(carpeta, "subcarpeta").mkdirs();
        Galeria_Activity galeria = Robolectric.buildActivity(Galeria_Activity.class).setup().get();
        // Runs work posted to the main thread during setup, so the grid's children exist before
        // they are counted.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = (RecyclerView) galeria.findViewById(R.id.rv);
        assertEquals(2, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        assertEquals(2, rv.getChildCount());

        rv.getChildAt(1).performClick();

        // The expected path comes from the folder listing's own order with directories skipped, so
        // the check assumes the grid uses that same order.
        File segunda = carpeta.listFiles(f -> !f.isDirectory())[1];
        assertEquals(segunda.getAbsolutePath(), siguiente(galeria, PreviewImagenGaleria_Activity.class).getStringExtra("rutaFoto"));
        // The preview test shows this flag decides where the preview's Back and delete lead.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(galeria).getBoolean("gal", false));
        galeria.onBackPressed();
        siguiente(galeria, MenuPrincipal_Activity.class);
    }

    /** With no pictures there is no grid adapter. */
    @Test
    public void emptyFolderHasNoAdapter() {
        // The folder exists but holds nothing, which is the case where the activity must skip
        // setting an adapter.
        carpeta.mkdirs();
        Galeria_Activity galeria = Robolectric.buildActivity(Galeria_Activity.class).setup().get();
        assertNull(((RecyclerView) galeria.findViewById(R.id.rv)).getAdapter());
    }
}
