/*
 * Covers the age and gender screens and the dialogs the age screen opens. The first two tests
 * build ActivityAge with Robolectric directly, so the state before loading ends can be seen. One
 * checks the ProgressDialog and the hidden buttons before and after idling, and the other destroys
 * the screen mid-load. The other tests open screens through TestApp with config overrides. They
 * check which activity each button starts, the suspended-app dialog and its update link, the rate
 * dialog on Back, and the more-apps dialog. started() returns the class name of the next activity
 * TestApp reports as started.
 */
package com.DraraVex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.DraraVex.Activities.ActivityAge;
import com.DraraVex.Activities.ActivityGender;
import com.DraraVex.Activities.ActivityMain;
import com.DraraVex.Offline.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The age and gender screens, and the more-apps dialog they share with the main screen.
 */
@RunWith(RobolectricTestRunner.class)
public class SetupScreensTest {

    private static String started() throws InterruptedException {
        // Each test calls this once per expected start; it returns the component's class name, not
        // the intent.
        return TestApp.awaitStarted().getComponent().getClassName();
    }

    @Test
    public void ageButtonsShowAfterLoadingAndOpenTheGenderScreen() throws Exception {
        Intent intent = TestApp.launch(TestApp.config());
        ActivityAge age = Robolectric.buildActivity(ActivityAge.class, intent).setup().get();
        // Right after setup a ProgressDialog is up and the buttons are INVISIBLE, which keeps
        // their layout space.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
        assertEquals(View.INVISIBLE, age.findViewById(R.id.oldBTNHolder).getVisibility());

        // Three seconds of idling let loading finish: both holders become visible and the dialog
        // goes down.
        TestApp.idle(Duration.ofSeconds(3));
        assertEquals(View.VISIBLE, age.findViewById(R.id.oldBTNHolder).getVisibility());
        assertEquals(View.VISIBLE, age.findViewById(R.id.youngBTNHolder).getVisibility());
        assertTrue(!ShadowDialog.getLatestDialog().isShowing());

        age.findViewById(R.id.oldBTN).performClick();
        assertEquals(ActivityGender.class.getName(), started());
    }

    @Test
    public void closingTheAgeScreenWhileLoadingTakesItsLoadingDialogDown() throws Exception {
        Intent intent = TestApp.launch(TestApp.config());
        ActivityController<ActivityAge> age = Robolectric.buildActivity(ActivityAge.class, intent).setup();
        Dialog loading = ShadowDialog.getLatestDialog();
        // Destroying mid-load must take the dialog down; the idle afterwards then runs the pending
        // load work against the destroyed screen, and the test fails if that work throws.
        age.pause().stop().destroy();
        assertFalse(loading.isShowing());
        TestApp.idle(Duration.ofSeconds(3));
    }

    @Test
    public void anInterstitialThatFailsToShowOpensTheGenderScreenOnce() throws Exception {
        // This config makes the Unity interstitial fail to show; the gender screen must still
        // open, and only once.
        ActivityAge age = TestApp.open(ActivityAge.class, "Inter", "unity", "Unity_InterstitialAd", "0");
        age.findViewById(R.id.oldBTN).performClick();
        assertEquals(ActivityGender.class.getName(), started());
        TestApp.idle(Duration.ofSeconds(1));
        // Nothing more is started after another second, so the failed ad leads to a single start.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void withoutTheGenderScreenTheAgeButtonsOpenMain() throws Exception {
        // With show_gender_activity off, the age buttons skip gender and open main.
        ActivityAge age = TestApp.open(ActivityAge.class, "show_gender_activity", false);
        age.findViewById(R.id.youngBTN).performClick();
        assertEquals(ActivityMain.class.getName(), started());
    }

    @Test
    public void suspendedAppShowsItsDialogAndUpdateOpensTheHttpsLink() throws Exception {
        TestApp.open(ActivityAge.class, "is_app_suspended", true);
        Dialog suspended = TestApp.dialogWith(R.id.btn_update);
        assertEquals("Update needed", ((TextView) suspended.findViewById(R.id.title)).getText().toString());
        assertEquals("This version is no longer supported. Please update the app.", ((TextView) suspended.findViewById(R.id.msg)).getText().toString());

        suspended.findViewById(R.id.btn_update).performClick();
        Intent update = TestApp.awaitStarted();
        assertEquals(Intent.ACTION_VIEW, update.getAction());
        // An https suspended URL is opened as it is, with ACTION_VIEW.
        assertEquals("https://studio.example/update", update.getDataString());
    }

    @Test
    public void suspendedUpdateTreatsAnythingButAnHttpsLinkAsAStoreId() throws Exception {
        TestApp.open(ActivityAge.class, "is_app_suspended", true, "suspended_URL", "com.example.newapp");
        TestApp.dialogWith(R.id.btn_update).findViewById(R.id.btn_update).performClick();
        // A value that is not an https link is used as a store package id inside a market link.
        assertEquals("market://details?id=com.example.newapp", TestApp.awaitStarted().getDataString());
    }

    @Test
    public void backOnTheAgeScreenOpensTheRateDialog() throws Exception {
        ActivityAge age = TestApp.open(ActivityAge.class);
        // Back on the age screen opens a rate dialog whose cancel reads Not now and keeps the
        // screen open, unlike main's Back.
        age.onBackPressed();
        Dialog rate = TestApp.dialogWith(R.id.rate_cancel);
        assertTrue(rate.isShowing());
        assertEquals("Not now", ((TextView) rate.findViewById(R.id.rate_cancel)).getText().toString());
        assertTrue(!age.isFinishing());
    }

    @Test
    public void eitherGenderButtonOpensMain() throws Exception {
        ActivityGender gender = TestApp.open(ActivityGender.class);
        gender.findViewById(R.id.femaleBTN).performClick();
        assertEquals(ActivityMain.class.getName(), started());
    }

    @Test
    public void moreAppsDialogShowsTheSlotsTheConfigTurnsOnAndInstallOpensTheStore() throws Exception {
        ActivityAge age = TestApp.open(ActivityAge.class);
        // The drawer button on the age screen opens the more-apps dialog.
        age.findViewById(R.id.drawerBtn).performClick();
        Dialog moreApps = TestApp.dialogWith(R.id.app_1);
        assertTrue(moreApps.isShowing());
        assertEquals(View.VISIBLE, moreApps.findViewById(R.id.app_1).getVisibility());
        assertEquals(View.VISIBLE, moreApps.findViewById(R.id.app_2).getVisibility());
        // The config turns on slots 1 and 2 only, so slot 3 must be GONE.
        assertEquals(View.GONE, moreApps.findViewById(R.id.app_3).getVisibility());
        assertEquals("City Walls", ((TextView) moreApps.findViewById(R.id.appTitle_2)).getText().toString());
        assertEquals("City lights for your screen", ((TextView) moreApps.findViewById(R.id.appDesc_2)).getText().toString());

        moreApps.findViewById(R.id.install_2).performClick();
        // Install in slot 2 opens the store page of that slot's package.
        assertEquals("market://details?id=com.example.citywalls", TestApp.awaitStarted().getDataString());
    }
}
