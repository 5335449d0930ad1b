/*
 * Entry screen that asks the user's age. If the stored suspended flag is set, it shows only a
 * non-cancelable dialog with an update link, and adManager stays null. Otherwise it loads an
 * interstitial and shows a loading dialog for 3 seconds, then reveals two age buttons. Both
 * buttons pass through the interstitial to the gender screen or the main screen, depending on a
 * stored preference. The onResume and onDestroy hooks use the adManager null check to skip ad work
 * on a suspended start. The back key opens a rate prompt instead of closing the screen.
 */
package com.DraraVex.Activities;

import android.app.Dialog;
import android.app.ProgressDialog;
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

import com.DraraVex.AdManager.AdManager;
import com.DraraVex.Helper.MoreAppsDialog;
import com.DraraVex.Helper.PrefSettings;
import com.DraraVex.Helper.Utils;
import com.DraraVex.Offline.R;

import java.util.Objects;

public class ActivityAge extends AppCompatActivity {

    private PrefSettings prefSettings;
    /**
     * Null when the app is suspended, since it is only created in onCreate's normal branch, so
     * every later use is guarded by a null check.
     */
    private AdManager adManager;
    /**
     * Created in the same branch as adManager, which is why onDestroy dismisses it only inside the
     * adManager check.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_age);

        prefSettings = new PrefSettings(this);

        // A missing key reads as false, so the normal age flow is the default.
        if (prefSettings.getBoolean("is_app_suspended", false)) {
            suspendedDialog();
        } else {
            adManager = new AdManager(this);
            adManager.buildInterstitial();

            progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Loading...");
            progressDialog.setCancelable(false);
            progressDialog.show();

            // The age buttons stay hidden behind the cover view for 3000 ms. They appear only
            // after the loading dialog is dismissed here. onDestroy dismisses it if that comes
            // first, and a second dismiss does nothing.
            new Handler().postDelayed(() -> {
                progressDialog.dismiss();
                findViewById(R.id.oldBTNHolder).setVisibility(View.VISIBLE);
                findViewById(R.id.youngBTNHolder).setVisibility(View.VISIBLE);
                findViewById(R.id.coverView).setVisibility(View.GONE);
            }, 3000);

            Intent intent;
            // Defaults to true, so the gender screen comes next unless the preference is
            // explicitly false. The target is chosen once here and shared by both buttons.
            if (prefSettings.getBoolean("show_gender_activity", true)) {
                intent = new Intent(this, ActivityGender.class);
            } else {
                intent = new Intent(this, ActivityMain.class);
            }

            // Both age buttons launch the same intent and pass the same flag. Which age was picked
            // is not recorded here.
            findViewById(R.id.oldBTN).setOnClickListener(view -> adManager.showInterstitial(intent, false));
            findViewById(R.id.youngBTN).setOnClickListener(view -> adManager.showInterstitial(intent, false));

            // The drawer button reuses one dialog instance built here rather than creating one per
            // tap.
            MoreAppsDialog moreAppsDialog = new MoreAppsDialog(this, this);
            findViewById(R.id.drawerBtn).setOnClickListener(view -> moreAppsDialog.menuDialog.show());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Skipped when suspended, because no ad manager exists in that case.
        if (adManager != null) {
            adManager.buildBanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            adManager.onDestroyDialogAd();
            adManager.onDestroyBanner();
            progressDialog.dismiss();
        }
    }

    /**
     * The dialog fills the width and wraps its height, centered. Its window background is
     * transparent so the layout's own shape shows. Because it cannot be cancelled, back and
     * outside taps leave it open, and the update button is its only action.
     */
    private void suspendedDialog() {
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_app_suspanded);

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(dialog.getWindow().getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.CENTER;
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.getWindow().setAttributes(lp);

        ((TextView) dialog.findViewById(R.id.title)).setText(prefSettings.getString("suspended_title"));
        ((TextView) dialog.findViewById(R.id.msg)).setText(prefSettings.getString("suspended_message"));
        dialog.findViewById(R.id.btn_update).setOnClickListener(v -> update());
        dialog.show();
    }

    private void update() {
        String link = prefSettings.getString("suspended_URL");
        if (link.contains("https://")) {
            startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(link)));
        } else {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
            } catch (ActivityNotFoundException anfe) {
                // Used when no installed app handles the market scheme, and it opens the same id
                // as a Play Store web page.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + link)));
            }
        }
    }

    /**
     * A new dialog is inflated on every back press. It is not cancelable, so only its two buttons
     * or a high rating close it.
     */
    private void buildRateUsAlert() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.popAlert);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_rate, null);
        alertDialog.setView(dialogView).setCancelable(false);
        AlertDialog rateAlert = alertDialog.create();

        // Skipped while the activity is finishing, so no window is shown for a closing screen. The
        // background is made transparent after show(), once the dialog has a window.
        if (!isFinishing()) {
            rateAlert.show();
            Objects.requireNonNull(rateAlert.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        dialogView.findViewById(R.id.rate_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!isFinishing()) {
                    rateAlert.cancel();
                }
                // This runs even when the activity is finishing; only the cancel call is guarded.
                Utils.setRateApplication(getApplicationContext());
            }
        });

        TextView btnExit = dialogView.findViewById(R.id.rate_cancel);
        // The cancel button only closes the dialog, and its label is replaced with the rate_exit
        // string.
        btnExit.setText(getResources().getString(R.string.rate_exit));

        btnExit.setOnClickListener(v -> {
            if (!isFinishing()) {
                rateAlert.cancel();
            }
        });

        RatingBar ratingBar = dialogView.findViewById(R.id.ratingBar);
        ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // Only a user-made rating (fromUser) of 4 or more stars counts as rating the app; lower
            // ratings leave the dialog open.
            if (fromUser && rating >= 4) {
                Utils.setRateApplication(getApplicationContext());
                if (!isFinishing()) {
                    rateAlert.cancel();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // super is not called, so back never finishes this activity; it only opens the rate
        // prompt.
        buildRateUsAlert();
    }
}
