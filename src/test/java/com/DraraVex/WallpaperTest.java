/*
 * Drives the main grid, favourites tab, category grid and preview screen after TestApp has run the
 * splash with the sample config. Helpers find a grid tile by adapter position, search a view tree
 * for text, read a packaged asset, and tap the preview's expandable menu. The tests compare saved
 * files, set wallpapers and shared files with the asset bytes, and check likes through
 * DatabaseHelper. Locked tiles are tested through the reward dialog, both when the video plays and
 * when it fails to load.
 */
package com.DraraVex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.DraraVex.Activities.ActivityCategoryDetails;
import com.DraraVex.Activities.ActivityMain;
import com.DraraVex.Activities.ActivityPreview;
import com.DraraVex.Helper.DatabaseHelper;
import com.DraraVex.Offline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The preview with its save, set and share menu; favourites; and locked wallpapers unlocked by a
 * reward video.
 */
@RunWith(RobolectricTestRunner.class)
public class WallpaperTest {

    /** The recent grid's tile at this list position (ad rows count). */
    static View tile(ActivityMain main, int position) {
        // Scrolling first makes the RecyclerView lay out a holder for that position; without it,
        // findViewHolderForAdapterPosition returns null for rows off screen.
        RecyclerView list = main.findViewById(R.id.recyclerView);
        list.scrollToPosition(position);
        MainScreenTest.idle();
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * Recurses into every ViewGroup child and returns true at the first TextView whose whole text
     * equals the string, so a message shown anywhere in the window is found.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Reads the whole packaged asset, so saved or shared files can be compared byte for byte with
     * their source image.
     */
    static byte[] asset(String path) throws Exception {
        try (InputStream in = RuntimeEnvironment.getApplication().getAssets().open(path)) {
            return in.readAllBytes();
        }
    }

    /** Taps the preview menu's button of this index, after expanding the menu with button 0. */
    private static void menu(ActivityPreview preview, int index) {
        // Children count from the end: the last child is button 0, the toggle. For example, with 4
        // children, index 2 clicks child 4 - 1 - 2 = 1.
        ViewGroup buttons = preview.findViewById(R.id.button_expandable);
        buttons.getChildAt(buttons.getChildCount() - 1).performClick();
        buttons.getChildAt(buttons.getChildCount() - 1 - index).performClick();
        // Idling lets the work started by the click run before the caller checks its result.
        MainScreenTest.idle();
    }

    @Test
    public void aFreeTileOpensOnePreviewWhoseMenuSavesSetsAndShares() throws Exception {
        ActivityMain main = TestApp.open(ActivityMain.class);
        // Position 0 of the recent grid is expected to be the free Abstract/1 wallpaper.
        tile(main, 0).performClick();
        Intent opened = TestApp.awaitStarted();
        assertEquals("wallpaper/Abstract/1.png", opened.getStringExtra(ActivityPreview.EXTRA_PATH));
        // A second queued start would mean that the one tap opened the preview twice.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        ActivityPreview preview = TestApp.start(ActivityPreview.class, opened);
        // The image loads asynchronously, so the drawable is polled before checking that the
        // loader is gone and that one banner was added to adView.
        TestApp.waitUntil(() -> ((ImageView) preview.findViewById(R.id.preview)).getDrawable() != null);
        assertEquals(View.GONE, preview.findViewById(R.id.loadingView).getVisibility());
        assertEquals(1, ((ViewGroup) preview.findViewById(R.id.adView)).getChildCount());

        // The public Pictures folder is created first, since the save writes into it.
        Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).mkdirs();
        menu(preview, 1);
        // The file name joins the asset path's parts with underscores: wallpaper/Abstract/1.png
        // becomes wallpaper_Abstract_1.png.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "wallpaper_Abstract_1.png");
        assertArrayEquals(asset("wallpaper/Abstract/1.png"), Files.readAllBytes(saved.toPath()));
        assertTrue(hasText(preview.getWindow().getDecorView(), "Wallpaper saved to Pictures"));

        WallpaperManager wallpapers = WallpaperManager.getInstance(preview);
        int[] targets = {WallpaperManager.FLAG_SYSTEM, WallpaperManager.FLAG_LOCK};
        // Menu button 2 opens a dialog of home and lock screen choices. The loop picks each in
        // turn, so both FLAG_SYSTEM and FLAG_LOCK should then hold a bitmap.
        for (int choice : new int[]{R.id.home_screen, R.id.lock_screen}) {
            menu(preview, 2);
            TestApp.dialogWith(choice).findViewById(choice).performClick();
            MainScreenTest.idle();
        }
        for (int target : targets) {
            Bitmap set = shadowOf(wallpapers).getBitmap(target);
            assertNotNull(set);
            assertEquals(90, set.getWidth());
        }
        assertTrue(hasText(preview.getWindow().getDecorView(), "Wallpaper set"));

        // Button 3 shares: a chooser whose EXTRA_INTENT carries a FileProvider URI, with the image
        // copied to wallpaper.png in the external files dir.
        menu(preview, 3);
        Intent chooser = TestApp.awaitStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("com.DraraVex.Offline.FileProvider", stream.getAuthority());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Look at this wallpaper!\nDraraVex Wallpapers - "));
        assertArrayEquals(asset("wallpaper/Abstract/1.png"), Files.readAllBytes(new File(preview.getExternalFilesDir(null), "wallpaper.png").toPath()));
    }

    @Test
    public void aSaveThatCannotBeWrittenShowsTheErrorAndNotTheSavedMessage() throws Exception {
        // The preview is started straight from an intent holding the path extra, without running
        // the splash.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityPreview.class)
                .putExtra(ActivityPreview.EXTRA_PATH, "wallpaper/Abstract/1.png");
        ActivityPreview preview = TestApp.start(ActivityPreview.class, intent);
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        // A full disk: every write to /dev/full fails.
        Files.createSymbolicLink(new File(pictures, "wallpaper_Abstract_1.png").toPath(), Paths.get("/dev/full"));
        // Both checks are needed, since a handler that showed both messages would pass the first
        // alone.
        menu(preview, 1);
        assertTrue(hasText(preview.getWindow().getDecorView(), "Could not save the wallpaper"));
        assertFalse(hasText(preview.getWindow().getDecorView(), "Wallpaper saved to Pictures"));
    }

    @Test
    public void likedTilesAreListedInFavouritesAndUnlikingRemovesThem() throws Exception {
        ActivityMain main = TestApp.open(ActivityMain.class);
        ViewGroup bar = main.findViewById(R.id.bottom_navigation);
        // In this test, bottom bar child 2 is the favourites tab and child 1 is the recent grid.
        bar.getChildAt(2).performClick();
        MainScreenTest.idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());

        bar.getChildAt(1).performClick();
        MainScreenTest.idle();
        // Position 1 is liked before position 0, and DatabaseHelper is expected to list Abstract/2
        // first, so rows come back in like order.
        tile(main, 1).findViewById(R.id.likeButton).performClick();
        tile(main, 0).findViewById(R.id.likeButton).performClick();
        assertEquals("wallpaper/Abstract/2.png", new DatabaseHelper(main).getWallpaperList().get(0).getImagePath());

        bar.getChildAt(2).performClick();
        MainScreenTest.idle();
        RecyclerView favourites = main.findViewById(R.id.recyclerView);
        // The favourites grid reuses the R.id.recyclerView id, which lets tile() reach its rows
        // too.
        assertEquals(2, favourites.getAdapter().getItemCount());
        tile(main, 0).performClick();
        assertEquals("wallpaper/Abstract/2.png", TestApp.awaitStarted().getStringExtra(ActivityPreview.EXTRA_PATH));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        // Unliking from favourites should drop the row at once, leaving one item and no second
        // item decoration added on refresh.
        tile(main, 0).findViewById(R.id.likeButton).performClick();
        MainScreenTest.idle();
        assertEquals(1, favourites.getAdapter().getItemCount());
        assertEquals(1, favourites.getItemDecorationCount());
        // Unliking the last favourite empties the table and brings back the empty view.
        tile(main, 0).findViewById(R.id.likeButton).performClick();
        MainScreenTest.idle();
        assertTrue(new DatabaseHelper(main).getWallpaperList().isEmpty());
        assertEquals(View.VISIBLE, main.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void aRecycledTileTakesTheLikeButtonOfItsNewWallpaper() throws Exception {
        ActivityMain main = TestApp.open(ActivityMain.class);
        RecyclerView recent = main.findViewById(R.id.recyclerView);
        // Rebinding the locked holder at position 2 to free position 0 must show the like button
        // again, not keep the locked tile's state.
        RecyclerView.ViewHolder lockedBefore = recent.findViewHolderForAdapterPosition(2);
        recent.getAdapter().bindViewHolder(lockedBefore, 0);
        assertEquals(View.VISIBLE, lockedBefore.itemView.findViewById(R.id.likeButton).getVisibility());

        Intent city = new Intent(main, ActivityCategoryDetails.class).putExtra(ActivityCategoryDetails.EXTRA_FOLDER, "City");
        RecyclerView grid = TestApp.start(ActivityCategoryDetails.class, city).findViewById(R.id.recyclerView);
        RecyclerView.ViewHolder freeBefore = grid.findViewHolderForAdapterPosition(0);
        // The reverse: a free City holder rebound to locked position 1 must show the lock, and its
        // like button must save nothing.
        grid.getAdapter().bindViewHolder(freeBefore, 1);
        assertEquals(View.VISIBLE, freeBefore.itemView.findViewById(R.id.locked).getVisibility());
        freeBefore.itemView.findViewById(R.id.likeButton).performClick();
        assertTrue(new DatabaseHelper(main).getWallpaperList().isEmpty());
    }

    @Test
    public void aLockedTileIsUnlockedByTheRewardVideoForItsCategoryOnly() throws Exception {
        ActivityMain main = TestApp.open(ActivityMain.class);
        // Position 2 is a locked tile: its lock is shown and its like button is hidden.
        View locked = tile(main, 2);
        assertEquals(View.VISIBLE, locked.findViewById(R.id.locked).getVisibility());
        assertEquals(View.GONE, locked.findViewById(R.id.likeButton).getVisibility());

        locked.performClick();
        Dialog reward = TestApp.dialogWith(R.id.lnr_watch);
        // Waits for the dialog's preview image to load before tapping watch.
        TestApp.waitUntil(() -> ((ImageView) reward.findViewById(R.id.previewBg)).getDrawable() != null);
        reward.findViewById(R.id.lnr_watch).performClick();
        TestApp.waitUntil(() -> !reward.isShowing());

        // Position 2 is now unlocked, while position 9 stays locked, so the unlock applies to one
        // category only.
        assertEquals(View.GONE, tile(main, 2).findViewById(R.id.locked).getVisibility());
        assertEquals(View.VISIBLE, tile(main, 9).findViewById(R.id.locked).getVisibility());
    }

    @Test
    public void aRewardVideoThatFailsToLoadShowsItsToastAndClosesTheDialog() throws Exception {
        // Sets the reward unit id to "0". The test expects the load to fail, a toast to show, the
        // dialog to close and the tile to stay locked.
        ActivityMain main = TestApp.open(ActivityMain.class, "AdMob_RewardAd", "0");
        tile(main, 2).performClick();
        Dialog reward = TestApp.dialogWith(R.id.lnr_watch);
        reward.findViewById(R.id.lnr_watch).performClick();
        TestApp.waitUntil(() -> !reward.isShowing());
        assertEquals("Failed to load reward video, try again !", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, tile(main, 2).findViewById(R.id.locked).getVisibility());
    }
}
