/*
 * Builds the splash through AppRunner, which returns the intent for the next screen, then starts
 * that screen under Robolectric and calls AppRunner.idle(). It then draws the screen's decor view
 * into a PNG. The Backend rule starts a server before start() runs, so the screen's backend calls
 * are answered.
 */
package com.example.school_project;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the home screen would, under Robolectric, with the replacement backend:
 * mvn test -Dtest=Launch. Prints the screen the splash opens and draws it to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Launch {

    @Rule
    public Backend backend = new Backend();

    @Test
    public void start() throws Exception {
        Intent next = AppRunner.startSplash();
        // The intent's component names the screen's class; asSubclass throws ClassCastException if
        // that class is not an Activity.
        Class<? extends Activity> screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        View root = Robolectric.buildActivity(screen, next).setup().get().getWindow().getDecorView();
        AppRunner.idle();
        // createBitmap throws for a width or height of 0, so the decor view must already be laid
        // out by setup().
        Bitmap picture = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(picture));
        try (FileOutputStream out = new FileOutputStream("target/start.png")) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Started " + screen.getSimpleName() + "; its screen is in target/start.png");
    }
}
