/*
 * Drives ActivityMain and ActivityCategoryDetails under Robolectric by tapping real views. The
 * helpers turn a list into a string of row types, give queued work a second to run, and tell which
 * fragment is attached by its class-name tag. They also register a made-up outside app so intents
 * resolve, and open the navigation drawer through the toolbar. Each test opens a fresh main screen
 * through TestApp, acts, and then checks the fragment, dialog or started intent that results. The
 * rate tests share one store link and cover the forced dialog, the dialog that Back opens, and the
 * three ways out of it: OK, a high rating, and Cancel.
 */
package com.DraraVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DraraVex.Activities.ActivityCategoryDetails;
import com.DraraVex.Activities.ActivityMain;
import com.DraraVex.Fragments.FragmentCategory;
import com.DraraVex.Fragments.FragmentFavourite;
import com.DraraVex.Fragments.FragmentRecent;
import com.DraraVex.Helper.PrefSettings;
import com.DraraVex.Offline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The main screen with its lists, bottom bar and drawer, the rate dialogs, and the categories
 * down to one folder's grid.
 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * The store page of this app's package; every rate path that opens the store must start
     * exactly this URI.
     */
    private static final String STORE_PAGE = "market://details?id=com.DraraVex.Offline";

    /** The item view types of a list, "W" for a wallpaper or category and "N" for an ad row. */
    static String rows(RecyclerView list) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // View type 1 marks an ad row; any other type prints as W, so a new row type would
            // also read as W.
            rows.append(list.getAdapter().getItemViewType(i) == 1 ? "N" : "W");
        }
        return rows.toString();
    }

    static void idle() {
        // Drawer slides and fragment swaps need this pause before their results can be checked.
        TestApp.idle(Duration.ofSeconds(1));
    }

    private static boolean shows(ActivityMain main, Class<?> fragment) {
        // Works only while the activity adds each fragment with its class name as the tag; an
        // untagged fragment would read as absent.
        return main.getSupportFragmentManager().findFragmentByTag(fragment.getName()) != null;
    }

    private static void canOpen(Intent intent) {
        // Registers a made-up outside activity for this intent, so code that first checks whether
        // something can handle it goes on to start it.
        ResolveInfo app = new ResolveInfo();
        app.activityInfo = new ActivityInfo();
        app.activityInfo.packageName = "com.example.other";
        app.activityInfo.name = "Other";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(intent, app);
    }

    /** Opens the drawer with the toolbar's navigation icon and taps this entry. */
    static void drawer(ActivityMain main, int entry) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        // Every ImageButton child of the toolbar is clicked, the navigation icon among them.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        // Fails here, before the tap, if the drawer did not open and show the entry.
        assertTrue(main.findViewById(entry).isShown());
        main.findViewById(entry).performClick();
        idle();
    }

    @Test
    public void mainShowsItsTitleAndTheRecentGridWithAnAdRowAfterEverySixWallpapers() throws Exception {
        ActivityMain main = TestApp.open(ActivityMain.class);
        assertEquals("✦ Wallpapers ✦", ((TextView) main.findViewById(R.id.toolbar_titles)).getText().toString());
        assertTrue(shows(main, FragmentRecent.class));
        RecyclerView recent = main.findViewById(R.id.recyclerView);
        // 24 rows in all: ad rows at indexes 6, 13 and 20, each after six wallpapers, giving 21
        // wallpapers and 3 ad rows.
        assertEquals("WWWWWWNWWWWWWNWWWWWWNWWW", rows(recent));
        GridLayoutManager grid = (GridLayoutManager) recent.getLayoutManager();
        assertEquals(3, grid.getSpanCount());
        // The ad row at 6 spans all 3 columns, while the wallpaper at 7 takes one.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(6));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(7));
    }

    @Test
    public void bottomBarShowsCategoriesFavouritesAndRecent() throws Exception {
        ActivityMain main = TestApp.open(ActivityMain.class);
        ViewGroup bar = main.findViewById(R.id.bottom_navigation);
        // Bottom bar children by index: 0 categories, 1 recent, 2 favourites.
        bar.getChildAt(0).performClick();
        idle();
        assertTrue(shows(main, FragmentCategory.class));
        bar.getChildAt(2).performClick();
        idle();
        assertTrue(shows(main, FragmentFavourite.class));
        bar.getChildAt(1).performClick();
        idle();
        assertTrue(shows(main, FragmentRecent.class));
    }

    @Test
    public void drawerEntriesOpenTheirListsDialogsAndLinks() throws Exception {
        ActivityMain main = TestApp.open(ActivityMain.class);
        drawer(main, R.id.menuFavourite);
        assertTrue(shows(main, FragmentFavourite.class));
        drawer(main, R.id.menuCategories);
        assertTrue(shows(main, FragmentCategory.class));
        drawer(main, R.id.menuHome);
        assertTrue(shows(main, FragmentRecent.class));

        // Makes plain-text sends resolvable before Share is tapped; the sent text must name the
        // app.
        canOpen(new Intent(Intent.ACTION_SEND).setType("text/plain"));
        drawer(main, R.id.menuShare);
        Intent share = TestApp.awaitStarted();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("DraraVex Wallpapers"));

        // The developer page is expected to start with no handler registered, unlike Share and
        // Privacy.
        drawer(main, R.id.menuMore);
        assertEquals("https://play.google.com/store/apps/developer?id=Example Studio", TestApp.awaitStarted().getDataString());

        canOpen(new Intent(Intent.ACTION_VIEW, Uri.parse("https://devsite.example/privacy-policy")));
        drawer(main, R.id.menuPrivacy);
        assertEquals("https://devsite.example/privacy-policy", TestApp.awaitStarted().getDataString());

        drawer(main, R.id.menuAbout);
        // Only checks that the latest dialog is up; its content is not inspected.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        drawer(main, R.id.menuRate);
        assertTrue(TestApp.dialogWith(R.id.ratingBar).isShowing());
    }

    @Test
    public void forcedRateDialogShowsUntilTheUserHasRated() throws Exception {
        // Turning fore_user_to_rate_app on puts the forced rate dialog up as main opens.
        ActivityMain main = TestApp.open(ActivityMain.class, "fore_user_to_rate_app", true);
        Dialog forced = TestApp.dialogWith(R.id.rateBTN);
        assertTrue(forced.isShowing());
        forced.findViewById(R.id.rateBTN).performClick();
        // Rate must store rated as true and open the store page.
        assertTrue(new PrefSettings(main).getBoolean("rated", false));
        assertEquals(STORE_PAGE, TestApp.awaitStarted().getDataString());

        // After rating, opening main again must not build a new forced dialog: the dialog found
        // with rateBTN is still the first one.
        TestApp.start(ActivityMain.class, new Intent(main, ActivityMain.class));
        assertSame(forced, TestApp.dialogWith(R.id.rateBTN));
    }

    @Test
    public void backOpensTheRateDialogWhoseBackButtonLeaves() throws Exception {
        ActivityMain main = TestApp.open(ActivityMain.class);
        // Back on main does not leave at once; it opens the rate dialog, whose cancel button reads
        // Back and finishes the activity.
        main.onBackPressed();
        Dialog rate = TestApp.dialogWith(R.id.rate_cancel);
        TextView back = rate.findViewById(R.id.rate_cancel);
        assertEquals("Back", back.getText().toString());
        back.performClick();
        assertFalse(rate.isShowing());
        assertTrue(main.isFinishing());
    }

    @Test
    public void rateDialogOpensTheStoreOnOkOrAHighUserRatingAndCancelCloses() throws Exception {
        ActivityMain main = TestApp.open(ActivityMain.class);
        drawer(main, R.id.menuRate);
        TestApp.dialogWith(R.id.rate_ok).findViewById(R.id.rate_ok).performClick();
        assertEquals(STORE_PAGE, TestApp.awaitStarted().getDataString());

        drawer(main, R.id.menuRate);
        Dialog rate = TestApp.dialogWith(R.id.ratingBar);
        RatingBar stars = rate.findViewById(R.id.ratingBar);
        // Calls the listener directly with fromUser true: 3 stars keep the dialog open, while 4
        // close it and open the store.
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 3, true);
        assertTrue(rate.isShowing());
        stars.getOnRatingBarChangeListener().onRatingChanged(stars, 4, true);
        assertFalse(rate.isShowing());
        assertEquals(STORE_PAGE, TestApp.awaitStarted().getDataString());

        drawer(main, R.id.menuRate);
        Dialog cancelled = TestApp.dialogWith(R.id.rate_cancel);
        // Cancel from the drawer's rate dialog only closes it; unlike the Back case, main keeps
        // running.
        cancelled.findViewById(R.id.rate_cancel).performClick();
        assertFalse(cancelled.isShowing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void categoriesListTheFoldersWithAnAdRowAfterEveryTwoAndOpenAFoldersGrid() throws Exception {
        ActivityMain main = TestApp.open(ActivityMain.class);
        ((ViewGroup) main.findViewById(R.id.bottom_navigation)).getChildAt(0).performClick();
        idle();
        RecyclerView categories = main.findViewById(R.id.recyclerView);
        // Three folders with an ad row after every two: W, W, ad, W.
        assertEquals("WWNW", rows(categories));
        // Position 1 is City, the second folder.
        View city = categories.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("City", ((TextView) city.findViewById(R.id.title)).getText().toString());

        city.performClick();
        Intent details = TestApp.awaitStarted();
        // The folder name travels as EXTRA_FOLDER, and the details screen is then started with
        // that same intent.
        assertEquals("City", details.getStringExtra(ActivityCategoryDetails.EXTRA_FOLDER));
        ActivityCategoryDetails folder = TestApp.start(ActivityCategoryDetails.class, details);
        RecyclerView grid = folder.findViewById(R.id.recyclerView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // City's 7 wallpapers with an ad row after every four: wallpapers 0 to 3, the ad at 4,
        // then wallpapers 5 to 7, on a 2-column grid.
        assertEquals("WWWWNWWW", rows(grid));
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());

        // The back arrow must finish the details screen.
        folder.findViewById(R.id.image_back).performClick();
        assertTrue(folder.isFinishing());
    }
}
