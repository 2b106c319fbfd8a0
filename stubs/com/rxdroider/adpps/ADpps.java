package com.rxdroider.adpps;

import android.app.Activity;
import android.content.Intent;
import android.widget.LinearLayout;

/**
 * Stand-in for the ad SDK, which no registry serves: it shows no ads. Only Back's screen change
 * is real, since every screen leaves through it.
 */
public final class ADpps {

    public static void interstitialWithCount(Activity activity) {
    }

    public static void banner(Activity activity, LinearLayout hueco) {
    }

    /**
     * Starts the given screen and finishes the current one.
     */
    public static void onBackActivity(Activity activity, Class<?> destino, Object extra) {
        activity.startActivity(new Intent(activity, destino));
        activity.finish();
    }
}
