/*
 * Shows one saved picture full screen and lets the user share it, delete it or go back to the
 * gallery. The file path arrives as the "rutaFoto" intent extra and every action reads it. Back
 * navigation depends on the "gal" boolean in the default SharedPreferences, which Galeria_Activity
 * sets to true before opening this screen: true returns to the gallery, false or absent returns to
 * the main menu. Deleting also ends in onBackPressed, so it follows the same rule.
 */
package com.beldarex.firetext.photo.frame;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.rxdroider.adpps.ADpps;

import java.io.File;

import org.apache.commons.io.FileUtils;

public class PreviewImagenGaleria_Activity extends Activity {

    String rutaFoto;
    ImageView img_btn_share;
    ImageView img_foto;
    ImageView img_btn_delete;
    ImageView img_btn_galeria; //para volver apr la galeria
    private static SharedPreferences pref; //shared preferencies para saber si viene de la camara o de la galeria
    Intent intent;
    boolean esGaleria = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.preview_imagen_galeria);
        ADpps.interstitialWithCount(this);
        ADpps.banner(this, (LinearLayout) findViewById(R.id.huecobanner));

        // getExtras is null when the intent carries no extras, which throws here, so callers must
        // supply "rutaFoto".
        rutaFoto = getIntent().getExtras().getString("rutaFoto");

        pref = PreferenceManager.getDefaultSharedPreferences(PreviewImagenGaleria_Activity.this);

        img_foto = (ImageView) findViewById(R.id.img_foto);
        img_btn_share = (ImageView) findViewById(R.id.img_btn_share);
        img_btn_delete = (ImageView) findViewById(R.id.img_btn_delete);
        img_btn_galeria = (ImageView) findViewById(R.id.img_btn_galeria);

        // decodeFile returns null when the file is missing or not a decodable image, and
        // setImageBitmap(null) leaves the view empty instead of failing.
        Bitmap myBitmap = BitmapFactory.decodeFile(rutaFoto);
        img_foto.setImageBitmap(myBitmap);


        img_btn_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pulsoShare();
            }
        });


        img_btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pulsoDelete();
            }
        });

        img_btn_galeria.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pulsoGaleria();
            }
        });

    }

    private void pulsoShare() {

        File imagefile = new File(rutaFoto);
        Intent share = new Intent(Intent.ACTION_SEND);
        share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(imagefile));
        share.setType("image/*");
        try {
            startActivity(Intent.createChooser(share, "Send..."));
        } catch (Exception e) {
            Toast.makeText(PreviewImagenGaleria_Activity.this, "Something was wrong, please try again later", Toast.LENGTH_SHORT).show();
        }

    }

    private void pulsoDelete() {
        AlertDialog.Builder builder;
        // The Material alert theme exists only from API 21, so older devices get the default
        // dialog theme.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder = new AlertDialog.Builder(PreviewImagenGaleria_Activity.this, android.R.style.Theme_Material_Dialog_Alert);
        } else {
            builder = new AlertDialog.Builder(PreviewImagenGaleria_Activity.this);
        }
        builder.setTitle("Delete entry")
                .setMessage("Do you want to delete this picture?")
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        try {
                            File imageFile = new File(rutaFoto);

                            // forceDelete throws when the file is missing or cannot be deleted.
                            // The user is then told, and the screen stays open.
                            FileUtils.forceDelete(imageFile);
                            // After a successful delete, navigation reuses the back logic,
                            // returning to the gallery or the menu according to the "gal" flag.
                            onBackPressed();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(PreviewImagenGaleria_Activity.this, "The picture could not be deleted", Toast.LENGTH_SHORT).show();
                        }

                    }
                })
                .setNegativeButton(android.R.string.no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // do nothing
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    private void pulsoGaleria() {
        Intent intent = new Intent(PreviewImagenGaleria_Activity.this, Galeria_Activity.class);
        startActivity(intent);
        overridePendingTransition(0, 0);
        // Finishing drops this screen from the back stack; Galeria_Activity builds its file list
        // in onCreate, so a deleted picture does not appear there.
        finish();
    }


    @Override
    public void onBackPressed() {
        // Example: opened from a gallery item, "gal" is true and back goes to Galeria_Activity; if
        // the key was never written, the default false sends back to MenuPrincipal_Activity.
        if (pref.getBoolean("gal", false)) {
            ADpps.onBackActivity(this, Galeria_Activity.class, null);
        } else {
            ADpps.onBackActivity(this, MenuPrincipal_Activity.class, null);
        }
    }

}
