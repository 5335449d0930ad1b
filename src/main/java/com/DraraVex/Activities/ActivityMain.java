/*
 * Runs the app's main screen: it may show a forced rating prompt, then sets up a toolbar, a bottom
 * bar with two side items and a centre button, and a left sliding drawer, and shows the recent
 * fragment first. The bottom bar, the centre button and the drawer items all lead to three methods
 * that swap the one fragment container. Drawer items also move the bottom bar's highlight so both
 * controls agree. Rating goes to a store link, with a web link as fallback, through a dialog that
 * has a normal mode and an exit mode used by back presses.
 */
package com.DraraVex.Activities;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.DraraVex.Fragments.FragmentCategory;
import com.DraraVex.Fragments.FragmentFavourite;
import com.DraraVex.Fragments.FragmentRecent;
import com.DraraVex.GFX;
import com.DraraVex.Helper.MoreAppsDialog;
import com.DraraVex.Helper.PrefSettings;
import com.DraraVex.Helper.Utils;
import com.DraraVex.Offline.R;
import com.luseen.spacenavigation.SpaceItem;
import com.luseen.spacenavigation.SpaceNavigationView;
import com.luseen.spacenavigation.SpaceOnClickListener;
import com.yarolegovich.slidingrootnav.SlideGravity;
import com.yarolegovich.slidingrootnav.SlidingRootNav;
import com.yarolegovich.slidingrootnav.SlidingRootNavBuilder;

import java.util.Objects;

public class ActivityMain extends AppCompatActivity
{
    /**
     * The highlighted item is -1 for the recent screen, 0 for categories and 1 for favourites,
     * which matches the order of items added in initNavigationBottom.
     */
    private SpaceNavigationView bottomNavigation;
    /**
     * Set by initDrawer at the end of onCreate. openDrawer, checkDrawer and every drawer click
     * handler read it, so none of them may run before that call.
     */
    private SlidingRootNav slidingRootNav;

    /**
     * Holds the "fore_user_to_rate_app" and "rated" flags. It must be created before the check
     * below, which reads them, and the forced dialog's button writes "rated".
     */
    private PrefSettings prefSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        prefSettings = new PrefSettings(this);
        // The prompt shows only when the force flag is true and "rated" is still false. Both
        // default to false, so with no stored flags nothing is shown.
        if (prefSettings.getBoolean("fore_user_to_rate_app", false))
            if (!prefSettings.getBoolean("rated", false))
                rateDialog();
        // The drawer button in the layout opens the helper's menu dialog; it is not the sliding
        // drawer, which the toolbar's navigation icon opens.
        MoreAppsDialog moreAppsDialog = new MoreAppsDialog(this, this);
        findViewById(R.id.drawerBtn).setOnClickListener(v -> moreAppsDialog.menuDialog.show());
        bottomNavigation = findViewById(R.id.bottom_navigation);
        Toolbar toolbar = findViewById(R.id.toolbar);
        TextView textView_toolbar = findViewById(R.id.toolbar_titles);
        // The empty title hides the toolbar's own title; the text goes into a separate TextView
        // and is wrapped on both sides by the same string resource.
        toolbar.setTitle("");
        textView_toolbar.setText(String.format("%s %s %s", getString(R.string.toolbar_text_unicode), getString(R.string.toolbar_title), getString(R.string.toolbar_text_unicode)));
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                openDrawer();
            }
        });
        // Starts on the recent screen, which is why initNavigationBottom highlights no side item
        // with -1.
        recentFragment();
        initNavigationBottom();
        initDrawer();
    }

    private void rateDialog()
    {
        // Builds a non-cancelable dialog. Copying the window's current attributes first means only
        // width (full), height (wrap) and gravity (centre) change, and the transparent background
        // lets the layout's own shape show.
        Dialog ratingDialog = new Dialog(this);
        ratingDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ratingDialog.setCancelable(false);
        ratingDialog.setContentView(R.layout.dialog_force_rate);
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();
        layoutParams.copyFrom(ratingDialog.getWindow().getAttributes());
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.CENTER;
        ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ratingDialog.getWindow().setAttributes(layoutParams);
        ratingDialog.findViewById(R.id.rateBTN).setOnClickListener(view ->
        {
            prefSettings.setBoolean("rated", true);
            // The dialog cannot be cancelled, so it stays up until this button is tapped. "rated"
            // is saved before the store opens so later launches skip the dialog, and the dialog
            // closes 13000 ms (13 s) after the tap, unless the activity and its windows are gone
            // by then.
            new Handler().postDelayed(() ->
            {
                if (!isDestroyed())
                {
                    ratingDialog.dismiss();
                }
            }, 13000);
            // The store opens right after the delayed dismiss is scheduled, so the dialog stays up
            // behind it until the timer fires.
            rate();
        });
        ratingDialog.show();
    }

    private void rate()
    {
        try
        {
            // Tries the market scheme first. When no app handles it, ActivityNotFoundException
            // leads to the https page; an exception from that second start is not caught here.
            startActivity(rateIntentForUrl("market://details"));
        }
        catch (ActivityNotFoundException e)
        {
            startActivity(rateIntentForUrl("https://play.google.com/store/apps/details"));
        }
    }

    private Intent rateIntentForUrl(String url)
    {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(String.format("%s?id=%s", url, "com.DraraVex.Offline")));
        // NO_HISTORY keeps the store screen off this task's back stack once the user leaves it,
        // and NEW_DOCUMENT with MULTIPLE_TASK opens it as a task of its own.
        int flags = Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_MULTIPLE_TASK | Intent.FLAG_ACTIVITY_NEW_DOCUMENT;
        intent.addFlags(flags);
        return intent;
    }

    private void initNavigationBottom()
    {
        // These items take indexes 0 and 1 in this order, which onItemClickIndex relies on. The
        // null names leave them icon-only.
        bottomNavigation.addSpaceItem(new SpaceItem(null, R.drawable.ic_category));
        bottomNavigation.addSpaceItem(new SpaceItem(null, R.drawable.ic_favorite));
        bottomNavigation.setCentreButtonIconColorFilterEnabled(false);
        bottomNavigation.showIconOnly();
        // -1 selects neither side item, because the first screen belongs to the centre button.
        bottomNavigation.changeCurrentItem(-1);
        bottomNavigation.setSpaceOnClickListener(new SpaceOnClickListener()
        {
            @Override
            public void onCentreButtonClick()
            {
                recentFragment();
            }

            @Override
            public void onItemClick(int itemIndex, String itemName)
            {
                onItemClickIndex(itemIndex, itemName);
            }

            // Tapping the current item again still swaps in a new fragment instance, the same as a
            // first tap.
            @Override
            public void onItemReselected(int itemIndex, String itemName)
            {
                onItemClickIndex(itemIndex, itemName);
            }
        });
    }

    private void onItemClickIndex(int itemIndex, String itemName)
    {
        // Index 0 opens categories and 1 opens favourites; any other index does nothing.
        if (itemIndex == 0)
            categoryFragment();
        else if (itemIndex == 1)
            favouriteFragment();
    }

    private void openDrawer()
    {
        slidingRootNav.openMenu(true);
    }

    /**
     * Returns true when it had to close an open drawer, so the back press is used up. False means
     * the drawer was already closed.
     */
    private boolean checkDrawer()
    {
        if (slidingRootNav.isMenuOpened())
        {
            slidingRootNav.closeMenu(true);
            return true;
        }
        else
        {
            return false;
        }
    }

    private void initDrawer()
    {
        // The menu starts closed, content cannot be tapped while it is open, and it slides from
        // the left. Each item view below is then found through getLayout().
        slidingRootNav = new SlidingRootNavBuilder(this)
                .withMenuOpened(false)
                .withContentClickableWhenMenuOpened(false)
                .withGravity(SlideGravity.LEFT)
                .withMenuLayout(R.layout.drawer_layout)
                .inject();
        slidingRootNav.getLayout().findViewById(R.id.menuHome).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Each drawer handler first closes the menu with animation. The three screen items
                // also set the bottom highlight (-1, 0 or 1) to match the fragment they show.
                slidingRootNav.closeMenu(true);
                recentFragment();
                bottomNavigation.changeCurrentItem(-1);
            }
        });

        slidingRootNav.getLayout().findViewById(R.id.menuCategories).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                slidingRootNav.closeMenu(true);
                categoryFragment();
                bottomNavigation.changeCurrentItem(0);
            }
        });
        slidingRootNav.getLayout().findViewById(R.id.menuFavourite).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                slidingRootNav.closeMenu(true);
                favouriteFragment();
                bottomNavigation.changeCurrentItem(1);
            }
        });
        slidingRootNav.getLayout().findViewById(R.id.menuShare).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                slidingRootNav.closeMenu(true);
                Utils.setShareApplication(getApplicationContext());
            }
        });
        slidingRootNav.getLayout().findViewById(R.id.menuRate).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                slidingRootNav.closeMenu(true);
                buildRateUsAlert(false);
            }
        });
        slidingRootNav.getLayout().findViewById(R.id.menuMore).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                slidingRootNav.closeMenu(true);
                try
                {
                    // The link is Utils.GG_DEV and GFX.DEVELOPER_STORE joined together. Any
                    // exception while starting it is swallowed, so the tap then only closes the
                    // drawer.
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Utils.GG_DEV + GFX.DEVELOPER_STORE)));
                }
                catch (Exception ignored)
                {
                }
            }
        });
        slidingRootNav.getLayout().findViewById(R.id.menuAbout).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                slidingRootNav.closeMenu(true);
                aboutDialog();
            }
        });
        slidingRootNav.getLayout().findViewById(R.id.menuPrivacy).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                slidingRootNav.closeMenu(true);
                Utils.setPrivacyPolicyApplication(getApplicationContext());
            }
        });
    }

    /**
     * Each of these three methods puts a new fragment instance into fragment_container, tagged
     * with its class name. Nothing is added to the back stack, so back never returns to the
     * previous fragment.
     */
    public void recentFragment()
    {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new FragmentRecent(), FragmentRecent.class.getName())
                .commit();
    }

    public void categoryFragment()
    {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new FragmentCategory(), FragmentCategory.class.getName())
                .commit();
    }

    public void favouriteFragment()
    {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, new FragmentFavourite(), FragmentFavourite.class.getName())
                .commit();
    }

    private void aboutDialog()
    {
        // Cancelable by back or an outside tap; the window background is cleared before show so
        // only the inflated layout is drawn.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.popupDialog);
        builder.setView(getLayoutInflater().inflate(R.layout.dialog_about, null));
        builder.setCancelable(true);
        AlertDialog aboutDialog = builder.create();
        Objects.requireNonNull(aboutDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        aboutDialog.show();
    }

    /**
     * Called with false from the drawer's Rate item and with true from onBackPressed. The flag
     * picks the cancel label and decides whether cancel also leaves the activity.
     */
    private void buildRateUsAlert(boolean exitApp)
    {
        AlertDialog.Builder rateUsAlert = new AlertDialog.Builder(this, R.style.popAlert);
        View ratePopUpView = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        rateUsAlert.setView(ratePopUpView).setCancelable(false);
        AlertDialog rateAlert = rateUsAlert.create();
        // No window is shown for a finishing activity, but the listeners below are still attached
        // either way.
        if (!isFinishing())
        {
            rateAlert.show();
            Objects.requireNonNull(rateAlert.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        ratePopUpView.findViewById(R.id.rate_ok).setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (!isFinishing())
                {
                    rateAlert.cancel();
                }
                // Starts the rating flow even when the alert could not be cancelled because the
                // activity is finishing.
                Utils.setRateApplication(getApplicationContext());
            }
        });
        TextView cancel = ratePopUpView.findViewById(R.id.rate_cancel);
        // In exit mode the cancel button uses the back string; otherwise it uses the rate_exit
        // string.
        if (exitApp)
        {
            cancel.setText(getResources().getString(R.string.back));
        }
        else
        {
            cancel.setText(getResources().getString(R.string.rate_exit));
        }
        cancel.setOnClickListener(v ->
        {
            if (!isFinishing())
            {
                rateAlert.cancel();
            }
            if (exitApp)
            {
                // Calling super skips this class's onBackPressed, so the default back handling
                // runs once, with no loop back into checkDrawer or another alert.
                super.onBackPressed();
            }
        });
        RatingBar ratingDev = ratePopUpView.findViewById(R.id.ratingBar);
        ratingDev.setOnRatingBarChangeListener((ratingBar, rating, fromUser) ->
        {
            if (fromUser)
            {
                // Only a rating the user sets of 4 or more starts the rating flow and closes the
                // alert. For example, 3.5 leaves it open, and the user must tap ok or cancel.
                if (rating >= 4)
                {
                    Utils.setRateApplication(getApplicationContext());
                    if (!isFinishing())
                    {
                        rateAlert.cancel();
                    }
                }
            }
        });
    }

    @Override
    public void onBackPressed()
    {
        // Back first closes an open drawer. Otherwise it never calls the default handling here; it
        // opens the rate dialog in exit mode, and only that dialog's cancel button lets the
        // activity go back.
        if (!checkDrawer())
        {
            buildRateUsAlert(true);
        }
    }
}
