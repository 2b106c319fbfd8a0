/*
 * Follows the app's entry: the package manager's launcher intent must name Principal_Activity, and
 * its start button opens the main menu and finishes itself. The menu is then built from that very
 * intent to show it starts with its new-image button visible.
 */
package com.beldarex.firetext.photo.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PrincipalActivityTest {

    /** The start: the manifest's launcher intent opens Principal_Activity, whose button opens the main menu. */
    @Test
    public void launcherStartButtonOpensMainMenu() {
        Context context = RuntimeEnvironment.getApplication();
        // The launcher intent is resolved from the manifest, so this checks the manifest's
        // launcher entry rather than the class alone.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(Principal_Activity.class.getName(), launch.getComponent().getClassName());
        Principal_Activity principal = Robolectric.buildActivity(Principal_Activity.class, launch).setup().get();

        principal.findViewById(R.id.img_btn_empezar).performClick();

        Intent next = shadowOf(principal).getNextStartedActivity();
        assertEquals(MenuPrincipal_Activity.class.getName(), next.getComponent().getClassName());
        assertTrue(principal.isFinishing());
        // Building the menu from the intent Principal_Activity actually sent tests the hand-off as
        // it happens on a device.
        MenuPrincipal_Activity menu = Robolectric.buildActivity(MenuPrincipal_Activity.class, next).setup().get();
        // isShown is true only when the button and every ancestor are visible and attached.
        assertTrue(menu.findViewById(R.id.img_btn_nueva_imagen).isShown());
    }
}
