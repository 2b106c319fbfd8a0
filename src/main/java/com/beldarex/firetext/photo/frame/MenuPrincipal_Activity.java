/*
 * Runs the app's main menu screen. onCreate makes the window full screen and shows the
 * interstitial and banner ads. It then starts a background task that creates the image folder and
 * the temporary folder on external storage behind a spinner the user cannot dismiss. Two image
 * buttons lead to TakePhoto_Activity or Galeria_Activity, each finishing this screen, and back
 * goes to Principal_Activity through ADpps.onBackActivity.
 */
package com.beldarex.firetext.photo.frame;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rxdroider.adpps.ADpps;

import java.io.File;

public class MenuPrincipal_Activity extends Activity {

    ImageView img_btn_nueva_imagen;
    ImageView img_btn_galeria;
    Intent intent; //para pasar de un activitie a otro
    HiloCrearCarpetas hiloCrearCarpetas; //asyntask para crear las carpetas predeterminadas


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The title feature must be requested before setContentView, because Android throws if it
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.menu_principal);
        ADpps.interstitialWithCount(this);
        ADpps.banner(this, (LinearLayout) findViewById(R.id.huecobanner));

        img_btn_nueva_imagen = (ImageView) findViewById(R.id.img_btn_nueva_imagen);
        img_btn_galeria = (ImageView) findViewById(R.id.img_btn_galeria);

        // A new task is made on each onCreate, since one AsyncTask instance can be executed only
        // once.
        hiloCrearCarpetas = new HiloCrearCarpetas();
        hiloCrearCarpetas.execute();

        img_btn_nueva_imagen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pulsoNuevaImagen();
            }
        });

        img_btn_galeria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                abrirGaleriaAplicacion();
            }
        });

    }

    private void pulsoNuevaImagen() {
        intent = new Intent(this, TakePhoto_Activity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        // Finishing removes the menu from the back stack; Galeria_Activity and
        // PreviewImagenGaleria_Activity lead back here through their own onBackPressed.
        finish();
    }

    private void abrirGaleriaAplicacion() {
        intent = new Intent(this, Galeria_Activity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onBackPressed() {
        ADpps.onBackActivity(this, Principal_Activity.class, null);

    }

    private class HiloCrearCarpetas extends AsyncTask<Void, Integer, Boolean> {

        ProgressDialog progress;

        @Override
        protected void onPreExecute() {
            progress = new ProgressDialog(MenuPrincipal_Activity.this);
            progress.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progress.setMessage("Checking resources...");
            // Not cancelable, so the user cannot reach the menu buttons until onPostExecute
            // dismisses the dialog.
            progress.setCancelable(false);
            progress.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            File ruta = Environment.getExternalStorageDirectory();
            // The folder path is the external storage root with the string resource appended
            // directly, with no separator added between them.
            File carpetaImage = new File(ruta.getAbsolutePath() + getResources().getString(R.string.carpetaImage));
            if (!carpetaImage.exists()) {
                carpetaImage.mkdirs();
            }
            File carpetaImgTemp = new File(ruta.getAbsolutePath() + getResources().getString(R.string.carpetaTemp));
            if (!carpetaImgTemp.exists()) {
                carpetaImgTemp.mkdirs();
            }
            // True is returned whatever mkdirs did, and onPostExecute does not read the result.
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // If dismiss throws, cancel is tried, and hide after that, so failures of dismiss and
            // cancel do not escape onPostExecute.
            try {
                progress.dismiss();
            } catch (Exception e) {
                try {
                    progress.cancel();
                } catch (Exception a) {
                    progress.hide();
                }
            }

        }
    }

}
