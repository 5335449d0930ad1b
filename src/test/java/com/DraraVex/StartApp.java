package com.DraraVex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.DraraVex.Activities.ActivitySplash;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher does (README): the splash with the sample config served, then
 * each screen it opens, printed by class, and a screenshot of the last one in
 * target/start-screen.png. Not part of the test run (pom.xml leaves it out).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        System.out.println("Screen: " + ActivitySplash.class.getName());
        Intent next = TestApp.launch(TestApp.config());
        Activity screen = null;
        while (next != null) {
            System.out.println("Screen: " + next.getComponent().getClassName());
            screen = TestApp.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
            next = shadowOf(screen).getNextStartedActivity();
        }
        View view = screen.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start-screen.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/start-screen.png");
    }
}
