/*
 * Tests the zoom screen by starting it with an asset URI in IMAGE_ZOOM and reading the image
 * matrix's X scale before and after a synthetic two-finger pinch. touch builds each event with two
 * pointers placed left and right of a centre point. pinchOut sends the events in gesture order:
 * down, pointer-down, the moves, pointer-up, up. A second test points at a missing asset and waits
 * for the loading dialog to close.
 */
package com.DraraVex;

import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Matrix;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;

import com.DraraVex.Activities.ActivityZoom;
import com.DraraVex.Offline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The zoom screen shows the image it is given, a pinch scales it, and back closes it.
 */
@RunWith(RobolectricTestRunner.class)
public class ZoomTest {

    /**
     * MSCALE_X of the 3x3 image matrix is the horizontal scale factor, read here as the zoom
     * level.
     */
    private static float scale(ImageView image) {
        float[] values = new float[9];
        image.getImageMatrix().getValues(values);
        return values[Matrix.MSCALE_X];
    }

    private static MotionEvent touch(long down, int action, float spread, float centreX, float centreY) {
        MotionEvent.PointerProperties[] properties = {new MotionEvent.PointerProperties(), new MotionEvent.PointerProperties()};
        MotionEvent.PointerCoords[] coords = {new MotionEvent.PointerCoords(), new MotionEvent.PointerCoords()};
        for (int i = 0; i < 2; i++) {
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            // Pointer 0 sits spread px left of centre and pointer 1 spread px right, so they are 2
            // × spread apart. For example, spread 40 at centre 100 gives x 60 and 140.
            coords[i].x = centreX + (i == 0 ? -spread : spread);
            coords[i].y = centreY;
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // DOWN and UP carry only the first pointer, and every other action carries both, as a
        // two-finger gesture begins and ends with one finger.
        int pointers = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP ? 1 : 2;
        // The trailing arguments are metaState, buttonState, xPrecision, yPrecision, deviceId,
        // edgeFlags, source and flags.
        return MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, pointers, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    private static void pinchOut(ImageView image) {
        float x = image.getWidth() / 2f;
        float y = image.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_DOWN, 40, x, y));
        // Shifting index 1 into the action bits marks the second pointer as the one going down; a
        // bare ACTION_POINTER_DOWN would name index 0.
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, x, y));
        // Spread runs 50, 60, … 150 (11 moves), so the finger distance grows from 80 at touch-down
        // to 300, which is 3.75 times wider.
        for (int spread = 50; spread <= 150; spread += 10) {
            image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_MOVE, spread, x, y));
        }
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 150, x, y));
        image.dispatchTouchEvent(touch(down, MotionEvent.ACTION_UP, 150, x, y));
    }

    @Test
    public void zoomShowsTheImageAPinchScalesItAndBackClosesIt() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityZoom.class)
                .putExtra(ActivityZoom.IMAGE_ZOOM, "file:///android_asset/wallpaper/Nature/2.png");
        ActivityZoom zoom = TestApp.start(ActivityZoom.class, intent);
        ImageView image = zoom.findViewById(R.id.zoomImage);
        TestApp.waitUntil(() -> image.getDrawable() != null);
        float fitted = scale(image);

        pinchOut(image);
        // Needs only more than 1.5 times the fitted scale, although the fingers spread 3.75 times.
        assertTrue(scale(image) > fitted * 1.5f);

        zoom.findViewById(R.id.image_back).performClick();
        assertTrue(zoom.isFinishing());
    }

    @Test
    public void anImageThatFailsToLoadStopsTheLoader() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityZoom.class)
                .putExtra(ActivityZoom.IMAGE_ZOOM, "file:///android_asset/wallpaper/Nature/none.png");
        TestApp.start(ActivityZoom.class, intent);
        // The loader is the latest dialog right after start. waitUntil passes once the failed load
        // hides it and throws after its time limit otherwise.
        Dialog loader = ShadowDialog.getLatestDialog();
        TestApp.waitUntil(() -> !loader.isShowing());
    }
}
