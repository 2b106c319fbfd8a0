/*
 * Creates the temp folder under external storage, names a file IMG_<millis>.jpg in it, and asks
 * the camera app to write there through EXTRA_OUTPUT. A RESULT_OK for FOTO_CAMARA sends the stored
 * path to the frame picker; any other result opens the main menu. In both cases this activity
 * finishes.
 */
package com.beldarex.firetext.photo.frame;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;

import com.rxdroider.adpps.ADpps;

import java.io.File;

/**
 * Asks the camera app for a photo written into the temp folder, then hands its path to the frame
 * picker; a cancelled camera returns to the main menu.
 */
public class TakePhoto_Activity extends Activity {

    static final int FOTO_CAMARA = 1;
    /**
     * Set in onCreate before the camera starts; onActivityResult reads this field and does not use
     * the returned intent.
     */
    String rutaFoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ADpps.interstitialWithCount(this);

        File carpetaTemp = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + getResources().getString(R.string.carpetaTemp));
        // mkdirs also creates any missing parent folders; if the folder already exists, nothing
        // changes.
        carpetaTemp.mkdirs();
        File foto = new File(carpetaTemp, "IMG_" + System.currentTimeMillis() + ".jpg");
        rutaFoto = foto.getAbsolutePath();

        Intent camara = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        camara.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(foto));
        startActivityForResult(camara, FOTO_CAMARA);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        Intent intent;
        if (requestCode == FOTO_CAMARA && resultCode == RESULT_OK) {
            intent = new Intent(this, SeleccionMarco_Activity.class);
            intent.putExtra("rutaFoto", rutaFoto);
        } else {
            intent = new Intent(this, MenuPrincipal_Activity.class);
        }
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }
}
