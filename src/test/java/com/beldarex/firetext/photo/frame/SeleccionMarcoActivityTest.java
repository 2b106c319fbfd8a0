/*
 * Tests the frame picker opened with a photo path. Its grid holds 26 frames, and tapping one
 * starts the editor with the same "rutaFoto" and the frame number as "marco". The editor built
 * from that intent shows the matching mipmap frame. Back on the picker opens the main menu.
 */
package com.beldarex.firetext.photo.frame;

import static com.beldarex.firetext.photo.frame.Pantallas.siguiente;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.widget.GridView;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SeleccionMarcoActivityTest {

    /** Pick a frame: frame 5 opens the editor on the same photo with frame 5 shown over it; Back, the main menu. */
    @Test
    public void tappedFrameOpensEditorWithIt() throws Exception {
        String ruta = Pantallas.foto(new File(Environment.getExternalStorageDirectory(), "foto.png"), Color.RED).getAbsolutePath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SeleccionMarco_Activity.class).putExtra("rutaFoto", ruta);
        SeleccionMarco_Activity seleccion = Robolectric.buildActivity(SeleccionMarco_Activity.class, intent).setup().get();
        GridView marcos = (GridView) seleccion.findViewById(R.id.gv_marcos);
        assertEquals(26, marcos.getAdapter().getCount());

        // The fifth item is tapped at position 4 with id 5, and the extra expected below is 5.
        marcos.performItemClick(marcos.getAdapter().getView(4, null, marcos), 4, 5);

        // The photo path is passed through unchanged, and "marco" defaults to 0 when absent, so 5
        // proves it was set.
        Intent editor = siguiente(seleccion, EditarMarcoFoto_Activity.class);
        assertEquals(ruta, editor.getStringExtra("rutaFoto"));
        assertEquals(5, editor.getIntExtra("marco", 0));
        // Set before the editor is built, so its AsyncTask work finishes inside setup and the
        // frame view is filled in time.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        EditarMarcoFoto_Activity editar = Robolectric.buildActivity(EditarMarcoFoto_Activity.class, editor).setup().get();
        ImageView marco = (ImageView) editar.findViewById(R.id.img_marco);
        // getCreatedFromResId names the resource the drawable was loaded from, which ties "marco"
        // 5 to R.mipmap.marco5.
        assertEquals(R.mipmap.marco5, shadowOf(marco.getDrawable()).getCreatedFromResId());

        // The picker is still alive after the tap, so its Back can be tested on the same instance.
        seleccion.onBackPressed();
        siguiente(seleccion, MenuPrincipal_Activity.class);
    }
}
