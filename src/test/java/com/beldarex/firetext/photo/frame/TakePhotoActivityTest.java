package com.beldarex.firetext.photo.frame;

import static com.beldarex.firetext.photo.frame.Pantallas.siguiente;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class TakePhotoActivityTest {

    /** Take photo: the camera's photo opens the frame picker with its path; a cancelled camera, the main menu. */
    @Test
    public void cameraPhotoGoesToFramePickerAndCancelToMenu() throws Exception {
        // Registers the provider under MediaStore.AUTHORITY before the activity exists, so media
        // calls made during the flow reach it.
        Robolectric.setupContentProvider(EscanerMedios.class, MediaStore.AUTHORITY);
        TakePhoto_Activity toma = Robolectric.buildActivity(TakePhoto_Activity.class).setup().get();
        // The camera request is made during setup, so it is already queued.
        IntentForResult camara = shadowOf(toma).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camara.intent.getAction());
        // EXTRA_OUTPUT carries a file Uri; its path is where the camera would write, so the test
        // writes the picture there itself.
        File foto = new File(((Uri) camara.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
        assertTrue(foto.getParent().endsWith(toma.getString(R.string.carpetaTemp)));
        Pantallas.foto(foto, Color.BLUE);

        // The result carries null data, so the activity must find the photo through the output
        // path it chose, not the returned intent.
        shadowOf(toma).receiveResult(camara.intent, Activity.RESULT_OK, null);
        assertEquals(foto.getAbsolutePath(), siguiente(toma, SeleccionMarco_Activity.class).getStringExtra("rutaFoto"));

        // A fresh activity is used because the first one has already moved on to the frame picker.
        TakePhoto_Activity cancelada = Robolectric.buildActivity(TakePhoto_Activity.class).setup().get();
        shadowOf(cancelada).receiveResult(shadowOf(cancelada).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        siguiente(cancelada, MenuPrincipal_Activity.class);
    }

    /** The device's media provider, which Android asks to scan a file:// camera output: it hands back the file's Uri. */
    public static class EscanerMedios extends ContentProvider {
        /**
         * Answers every method name the same way: arg is read as a file path, and its file Uri is
         * returned under EXTRA_STREAM.
         */
        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            Bundle escaneado = new Bundle();
            escaneado.putParcelable(Intent.EXTRA_STREAM, Uri.fromFile(new File(arg)));
            return escaneado;
        }

        /**
         * Returning true tells Android the provider loaded.
         */
        @Override
        public boolean onCreate() {
            return true;
        }

        /**
         * The remaining operations return null or 0; only call carries data in this flow.
         */
        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
