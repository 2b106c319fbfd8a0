package com.beldarex.firetext.photo.frame;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.beldarex.firetext.photo.frame.adapters.RVAdapter;
import com.rxdroider.adpps.ADpps;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class Galeria_Activity extends Activity {

    RecyclerView rv; //para las fotos que ya tenemos guardadas
    RVAdapter adapter;
    String ruta; //ruta de la carpeta
    Intent intent;
    private List<File> item = null;
    /**
     * Holds the "gal" flag, which tells the preview screen whether Back returns to the gallery or
     * to the main menu.
     */
    private static SharedPreferences pref; //para guardar una variable booleana y que apr grid y preview apr grid solo swrivira para decirle a luego otro activity que vuelva apr ha la galeria o da al main

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.galeria);
        ADpps.interstitialWithCount(this);
        ADpps.banner(this, (LinearLayout) findViewById(R.id.huecobanner));


        pref = PreferenceManager.getDefaultSharedPreferences(this); //para la sharedPreferences para comprobar si hemos entrado de la camara o de la galeria
        item = new ArrayList<>();
        rv = (RecyclerView) findViewById(R.id.rv);

        File sdCard = Environment.getExternalStorageDirectory();
        File imagenes = new File(sdCard.getAbsolutePath() + getResources().getString(R.string.carpetaImage));
        // listFiles returns null when the folder is missing or unreadable. Subfolders are skipped.
        // With no files, no adapter is set and the grid stays empty.
        File list[] = imagenes.listFiles();
        ruta = sdCard.getAbsolutePath() + getResources().getString(R.string.carpetaImage);
        if (list != null && list.length > 0) {
            for (int i = 0; i < list.length; i++) {
                File file = list[i];
                if (!file.isDirectory()) {
                    item.add(new File(ruta, file.getName()));
                }
            }
            if (item != null && item.size() > 0) {
                GridLayoutManager llm = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
                rv.setLayoutManager(llm);
                adapter = new RVAdapter(item, this);
                rv.setAdapter(adapter);
            }
        }
    }

    /**
     * position indexes item, the same list given to the adapter.
     */
    public void pulsoItemGaleria(int position) {
        Intent intent = new Intent(this, PreviewImagenGaleria_Activity.class);
        // commit writes the flag before the preview starts, so the preview's Back returns here.
        pref.edit().putBoolean("gal", true).commit();
        intent.putExtra("rutaFoto", item.get(position).getAbsolutePath());
        startActivity(intent);
        overridePendingTransition(0, 0);
        finish();
    }


    @Override
    public void onBackPressed() {
        ADpps.onBackActivity(this, MenuPrincipal_Activity.class, null);
    }

}
