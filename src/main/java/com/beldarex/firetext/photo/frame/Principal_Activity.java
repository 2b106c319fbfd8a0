/*
 * Launcher screen shown full screen without a title bar, with a counted interstitial and a banner
 * placed in the huecobanner layout. Its start image opens the main menu with no transition
 * animation and finishes this activity, so the launcher does not stay on the back stack.
 */
package com.beldarex.firetext.photo.frame;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rxdroider.adpps.ADpps;

/**
 * The launcher: its start button opens the main menu. Back leaves the app.
 */
public class Principal_Activity extends Activity {

    ImageView img_btn_empezar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or the platform throws when the
        // title feature is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.principal);
        ADpps.interstitialWithCount(this);
        ADpps.banner(this, (LinearLayout) findViewById(R.id.huecobanner));

        img_btn_empezar = (ImageView) findViewById(R.id.img_btn_empezar);
        img_btn_empezar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(Principal_Activity.this, MenuPrincipal_Activity.class));
                overridePendingTransition(0, 0);
                finish();
            }
        });
    }
}
