/*
 * Frame picker that takes the photo path from the rutaFoto extra and shows a grid of MARCOS frame
 * images. A tap starts the editor with that path and the 1-based frame number in the marco extra,
 * then finishes this activity. Back is handed to ADpps.onBackActivity with the main menu as
 * target. The adapter and the click listener use the same numbering, position plus one, so
 * position 0 is frame 1.
 */
package com.beldarex.firetext.photo.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rxdroider.adpps.ADpps;

/**
 * Shows the 26 frames in a grid; tapping frame N opens the editor on the given photo with that
 * frame.
 */
public class SeleccionMarco_Activity extends Activity {

    static final int MARCOS = 26;
    GridView gv_marcos;
    String rutaFoto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.seleccion_marco);
        ADpps.interstitialWithCount(this);
        ADpps.banner(this, (LinearLayout) findViewById(R.id.huecobanner));

        // getExtras() is used without a check, so this activity requires an intent that carries
        // extras including rutaFoto.
        rutaFoto = getIntent().getExtras().getString("rutaFoto");
        gv_marcos = (GridView) findViewById(R.id.gv_marcos);

        gv_marcos.setAdapter(new BaseAdapter() {
            @Override
            public int getCount() {
                return MARCOS;
            }

            @Override
            public Object getItem(int position) {
                // Items and ids are 1-based frame numbers: position 0 gives 1 and position 25
                // gives 26.
                return position + 1;
            }

            @Override
            public long getItemId(int position) {
                return position + 1;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // A recycled cell is cast back to ImageView; this holds because every view this
                // adapter returns is one.
                ImageView marco = convertView != null ? (ImageView) convertView : new ImageView(SeleccionMarco_Activity.this);
                // marco1 to marco26 are looked up by name, so the 26 need no list of their own.
                marco.setImageResource(getResources().getIdentifier("marco" + (position + 1), "mipmap", getPackageName()));
                marco.setAdjustViewBounds(true);
                return marco;
            }
        });

        gv_marcos.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(SeleccionMarco_Activity.this, EditarMarcoFoto_Activity.class);
                intent.putExtra("rutaFoto", rutaFoto);
                // Uses the same 1-based number as getItem, so tapping the third cell (position 2)
                // sends marco 3.
                intent.putExtra("marco", position + 1);
                startActivity(intent);
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }

    @Override
    public void onBackPressed() {
        ADpps.onBackActivity(this, MenuPrincipal_Activity.class, null);
    }
}
