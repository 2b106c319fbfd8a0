package com.beldarex.firetext.photo.frame;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** Shared steps of the screen tests. */
final class Pantallas {

    /** The intent of the screen the activity started last, checked to be of the given class. */
    static Intent siguiente(Activity activity, Class<?> pantalla) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(pantalla.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Writes a one-colour PNG picture into the given file. */
    static File foto(File file, int color) throws IOException {
        file.getParentFile().mkdirs();
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
