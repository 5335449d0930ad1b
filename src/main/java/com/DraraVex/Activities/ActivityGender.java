/*
 * Gender choice screen that always leads to the main screen. Both gender buttons pass through a
 * preloaded interstitial, the choice is not stored here, and the drawer button opens the more-apps
 * dialog.
 */
package com.DraraVex.Activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.DraraVex.AdManager.AdManager;
import com.DraraVex.Helper.MoreAppsDialog;
import com.DraraVex.Offline.R;

public class ActivityGender extends AppCompatActivity {

    private AdManager adManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gender);

        adManager = new AdManager(this);
        adManager.buildInterstitial();
        Intent intent = new Intent(this, ActivityMain.class);
        // Both buttons share one intent and the same flag, so male and female behave the same.
        findViewById(R.id.maleBTN).setOnClickListener(view -> adManager.showInterstitial(intent, false));

        findViewById(R.id.femaleBTN).setOnClickListener(view -> adManager.showInterstitial(intent, false));

        MoreAppsDialog moreAppsDialog = new MoreAppsDialog(this, this);
        findViewById(R.id.drawerBtn).setOnClickListener(view -> moreAppsDialog.menuDialog.show());
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adManager != null) {
            // Always true after onCreate; a banner is built on every resume.
            adManager.buildBanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.onDestroyDialogAd();
            adManager.onDestroyBanner();
        }
    }
}
