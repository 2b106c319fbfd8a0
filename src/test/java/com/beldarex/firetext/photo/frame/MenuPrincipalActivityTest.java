/*
 * Checks that the main menu creates the image and temp folders under external storage. Each menu
 * button starts its screen, and Back starts the start screen and finishes the menu. Every
 * getNextStartedActivity call inside siguiente pops one started intent, so the checks must follow
 * the click order.
 */
package com.beldarex.firetext.photo.frame;

import static com.beldarex.firetext.photo.frame.Pantallas.siguiente;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MenuPrincipalActivityTest {

    /** Main menu: makes the image and temp folders, opens the gallery and new image, Back. */
    @Test
    public void makesFoldersAndOpensEachScreen() {
        // Set before the activity is built, so any AsyncTask the menu starts runs at once on the
        // calling thread, and the folders exist by the time they are checked.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        MenuPrincipal_Activity menu = Robolectric.buildActivity(MenuPrincipal_Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        String raiz = Environment.getExternalStorageDirectory().getAbsolutePath();
        assertTrue(new File(raiz + menu.getString(R.string.carpetaImage)).isDirectory());
        assertTrue(new File(raiz + menu.getString(R.string.carpetaTemp)).isDirectory());

        // Each click is checked right away, so the popped intent belongs to that button.
        menu.findViewById(R.id.img_btn_galeria).performClick();
        siguiente(menu, Galeria_Activity.class);
        menu.findViewById(R.id.img_btn_nueva_imagen).performClick();
        siguiente(menu, TakePhoto_Activity.class);
        // Back must both start Principal_Activity and finish the menu.
        menu.onBackPressed();
        siguiente(menu, Principal_Activity.class);
        assertTrue(menu.isFinishing());
    }
}
