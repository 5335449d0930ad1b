/*
 * Checks the splash screen against a local config server. With the full sample config, the splash
 * should store the ad settings in PrefSettings, fill the static category and wallpaper lists, and
 * start the age screen. With an unreachable config URL, or a config missing one key, it should
 * show a retry dialog instead. The config must be served and the device marked online before the
 * splash starts, because the splash fetches the config as soon as it is set up.
 */
package com.DraraVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;

import com.DraraVex.Activities.ActivityAge;
import com.DraraVex.Activities.ActivitySplash;
import com.DraraVex.Helper.PrefSettings;
import com.DraraVex.Offline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.ConfigServer;

/**
 * The splash stores the ad config, loads the catalogue and opens the first screen, or, when the
 * config can't be had or lacks a key, offers a retry.
 */
@RunWith(RobolectricTestRunner.class)
public class SplashTest {

    @Test
    public void storesTheConfigLoadsTheCatalogueAndOpensTheAgeScreen() throws Exception {
        // launch runs the splash until it is finishing and returns the intent it started, so the
        // component's class name is the first screen opened.
        String next = TestApp.launch(TestApp.config()).getComponent().getClassName();

        assertEquals(ActivityAge.class.getName(), next);
        PrefSettings prefs = new PrefSettings(RuntimeEnvironment.getApplication());
        assertEquals("admob", prefs.getString("Banner"));
        assertEquals("admob-banner", prefs.getAdMobBanner());
        assertEquals("https://studio.example/update", prefs.getString("suspended_URL"));
        assertEquals("com.example.citywalls", prefs.getString("app_url_2"));
        // The category and wallpaper lists are static fields on ActivitySplash, so they are read
        // straight off the class after the splash has finished.
        assertEquals(3, ActivitySplash.categoryList.size());
        assertEquals("Abstract", ActivitySplash.categoryList.get(0).getFolderName());
        assertEquals(21, ActivitySplash.wallpapersList.size());
        assertEquals("wallpaper/City/2.png", ActivitySplash.wallpapersList.get(8).getImagePath());
        assertTrue(ActivitySplash.wallpapersList.get(8).isPremium());
    }

    @Test
    public void unreadableConfigLinkOffersRetryAndExit() throws Exception {
        System.setProperty("ad.config.url", "http://127.0.0.1:9/ad-config.json");
        TestApp.online();
        ActivitySplash splash = TestApp.startSplash();
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog noNetwork = ShadowDialog.getLatestDialog();
        assertTrue(noNetwork.isShowing());

        noNetwork.findViewById(R.id.btn_yes).performClick();
        // The retry fails again and should bring up a new dialog, so the wait is for the latest
        // dialog to change rather than for any dialog to exist.
        TestApp.waitUntil(() -> ShadowDialog.getLatestDialog() != noNetwork);
        assertFalse(noNetwork.isShowing());
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());

        again.findViewById(R.id.exit).performClick();
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aConfigMissingAKeyShowsTheNoNetworkDialogAndKeepsOnlyTheKeysBeforeIt() throws Exception {
        // Mapping show_age_activity to null removes that key from AdsController. The asserts below
        // expect the reward unit, read before that key, to be stored, and suspended_URL to still
        // hold "0".
        ConfigServer server = TestApp.serve(TestApp.config("show_age_activity", null));
        try {
            TestApp.startSplash();
            TestApp.waitUntil(() -> TestApp.dialogWith(R.id.btn_yes) != null);
        } finally {
            server.stop();
        }
        PrefSettings prefs = new PrefSettings(RuntimeEnvironment.getApplication());
        assertEquals("admob-reward", prefs.getAdMobReward());
        assertEquals("0", prefs.getString("suspended_URL"));
    }
}
