/*
 * Runs the startup chain: an ad-config fetch through ConnectionHelper, then the wallpaper asset
 * scan through AssetsHandler, then a storage permission request, and finally a jump to the first
 * onboarding or main screen. Each step starts the next from its success callback. A failed fetch
 * opens a retry dialog that restarts the fetch; a failed asset scan only shows a toast and the
 * chain stops there. The scanned categories and wallpapers are kept in the static categoryList and
 * wallpapersList fields, which stay reachable after this activity finishes.
 */
package com.DraraVex.Activities;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.DraraVex.Helper.AssetsHandler;
import com.DraraVex.Helper.ConnectionHelper;
import com.DraraVex.Helper.PrefSettings;
import com.DraraVex.Interfaces.OnConnectionListener;
import com.DraraVex.Interfaces.OnWallpaperAssetsListener;
import com.DraraVex.Offline.R;
import com.DraraVex.model.ModelCategory;
import com.DraraVex.model.ModelWallpaper;
import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.gfx.adPromote.AppPromote;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class ActivitySplash extends AppCompatActivity {

    /**
     * Both start empty and are replaced, not appended to, when the asset scan succeeds.
     */
    public static List<ModelCategory> categoryList = new ArrayList<>();
    public static List<ModelWallpaper> wallpapersList = new ArrayList<>();

    private RoundCornerProgressBar progressBar;
    private PrefSettings prefSettings;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        progressBar = findViewById(R.id.progressBar);
        prefSettings = new PrefSettings(this);
        String promoteUrl = "https://drive.google.com/uc?export=download&id=YOUR_PROMOTE_FILE_ID";
        AppPromote.initializeAppPromote(this, promoteUrl);
        // The ad.config.url system property, when set, points the config fetch elsewhere.
        String adLink = System.getProperty("ad.config.url", "https://drive.google.com/uc?export=download&id=YOUR_AD_CONFIG_FILE_ID");
        makeAdConnection(adLink);
    }

    private void makeAdConnection(String adLink) {
        // A new helper is created on every call, so a retry from the no-network dialog makes a
        // fresh request with the same link.
        ConnectionHelper connectionHelper = new ConnectionHelper(ActivitySplash.this, adLink);
        connectionHelper.setOnConnectionListener(new OnConnectionListener() {
            @Override
            public void onConnectionSuccessful() {
                runAssetsWallpaper();
            }

            @Override
            public void onConnectionFailed(String error) {
                noConnection(adLink);
            }
        });
    }

    private void runAssetsWallpaper() {
        AssetsHandler assetsHandler = new AssetsHandler(getApplicationContext(), "");
        assetsHandler.setOnWallpaperAssetsListener(new OnWallpaperAssetsListener() {
            @Override
            public void onWallpaperAllCategory(List<ModelCategory> categories, List<ModelWallpaper> wallpaper) {
                // If either list is null nothing happens, no toast and no navigation, so the
                // splash stays on screen.
                if (categories != null && wallpaper != null) {
                    categoryList = categories;
                    wallpapersList = wallpaper;
                    startCategoryMain();
                }
            }

            @Override
            public void onWallpaperFailed(String error) {
                Toast.makeText(getApplicationContext(), "Failed to get wallpaper list : " + error, Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void startCategoryMain() {
        // The permission answer does not block navigation: a grant first plays a 700 ms progress
        // animation, a denial navigates at once, and both choose the next screen the same way.
        TedPermission.with(getApplicationContext()).setPermissionListener(new PermissionListener() {
            @Override
            public void onPermissionGranted() {
                progressBar.setProgress(0f);
                progressBar.setMax(100f);
                // The property is named as a string, so the animator drives the bar through its
                // setProgress(float) from 0 to 100.
                ObjectAnimator progressAnimator = ObjectAnimator.ofFloat(progressBar, "progress", 0, 100);
                progressAnimator.setDuration(700);
                progressAnimator.setInterpolator(new DecelerateInterpolator());
                progressAnimator.start();
                progressAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Both flags default to true, so a fresh install opens the age screen; the
                        // gender screen comes only once show_age_activity is false, and main only
                        // when both are false.
                        if (prefSettings.getBoolean("show_age_activity", true)) {
                            startActivity(new Intent(getApplicationContext(), ActivityAge.class));
                        } else if (prefSettings.getBoolean("show_gender_activity", true)) {
                            startActivity(new Intent(getApplicationContext(), ActivityGender.class));
                        } else {
                            startActivity(new Intent(getApplicationContext(), ActivityMain.class));
                        }
                        // Finishing removes the splash from the back stack, so Back on the next
                        // screen does not return here.
                        finish();
                    }
                });

            }

            @Override
            public void onPermissionDenied(List<String> list) {
                if (prefSettings.getBoolean("show_age_activity", true)) {
                    startActivity(new Intent(getApplicationContext(), ActivityAge.class));
                } else if (prefSettings.getBoolean("show_gender_activity", true)) {
                    startActivity(new Intent(getApplicationContext(), ActivityGender.class));
                } else {
                    startActivity(new Intent(getApplicationContext(), ActivityMain.class));
                }
                finish();
            }
        }).setPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE).check();
    }

    private void noConnection(String adLink) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySplash.this, R.style.popAlert);
        final View mView = getLayoutInflater().inflate(R.layout.dialog_no_network, null);

        // Not cancelable, so the user must pick retry or exit and cannot dismiss the dialog and be
        // left on a stalled splash.
        builder.setView(mView).setCancelable(false);
        final AlertDialog alert = builder.create();

        if (!isFinishing()) {
            alert.show();
            Objects.requireNonNull(alert.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        mView.findViewById(R.id.btn_yes).setOnClickListener(v -> {
            // Retries with the same link, then closes this dialog; another failure opens a new
            // one.
            makeAdConnection(adLink);
            if (!isFinishing()) {
                alert.cancel();
            }
        });

        mView.findViewById(R.id.exit).setOnClickListener(v -> {
            if (!isFinishing()) {
                alert.cancel();
                finish();
            }
        });
    }

}
