/*
 * Shows the wallpapers of one asset folder in a two-column grid, with full-width native ad slots
 * mixed in. The folder name arrives as an intent extra, and an AssetsHandler reports the list back
 * through a listener. That listener stores the list in currentList and builds the grid, while the
 * loader stays up until then. Tapping an open wallpaper opens the preview screen. Tapping a locked
 * one opens a reward-video dialog, and an earned reward saves the unlock and rebuilds the grid
 * from the same currentList.
 */
package com.DraraVex.Activities;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DraraVex.AdManager.AdManager;
import com.DraraVex.AdManager.InterfaceAd.OnRewardAdapter;
import com.DraraVex.GFX;
import com.DraraVex.Helper.AssetsHandler;
import com.DraraVex.Helper.PrefSettings;
import com.DraraVex.Helper.Utils;
import com.DraraVex.Interfaces.OnImageClickListener;
import com.DraraVex.Interfaces.OnWallpaperDetailsListener;
import com.DraraVex.Offline.R;
import com.DraraVex.Views.ProgressLoader;
import com.DraraVex.Views.RecyclerViewDecoration;
import com.DraraVex.adapter.AdapterCatDetails;
import com.DraraVex.model.ModelWallpaper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class ActivityCategoryDetails extends AppCompatActivity {

    private RecyclerView recyclerView;
    private ProgressLoader progressLoader;

    private AdManager adManager;
    private PrefSettings prefSettings;

    private String folder;
    private int position;
    /**
     * Holds the raw wallpapers from the assets. getWallpaperList derives the ad-interleaved
     * display list from it on each call, and the list itself is never changed here.
     */
    private List<ModelWallpaper> currentList = new ArrayList<>();

    private ScaleInAnimationAdapter scaleInAnimationAdapter;

    /**
     * Intent extra keys that callers use to choose the asset folder and its position.
     */
    public static String EXTRA_FOLDER = "EXTRA_FOLDER";
    public static String EXTRA_FOLDER_POSITION = "EXTRA_FOLDER_POSITION";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_list);

        folder = getIntent().getStringExtra(EXTRA_FOLDER);
        position = getIntent().getIntExtra(EXTRA_FOLDER_POSITION, 0);
        adManager = new AdManager(this);
        prefSettings = new PrefSettings(getApplicationContext());

        adManager.buildInterstitial();

        recyclerView = findViewById(R.id.recyclerView);
        progressLoader = new ProgressLoader(this);

        // The grid stays hidden and the loader runs until buildWallpaperList completes.
        recyclerView.setVisibility(View.GONE);
        progressLoader.show();

        getWallpaperAssets();

        findViewById(R.id.image_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    private void getWallpaperAssets() {
        AssetsHandler assetsHandler = new AssetsHandler(getApplicationContext(), folder);
        assetsHandler.setOnWallpaperDetailsListener(new OnWallpaperDetailsListener() {
            @Override
            public void onWallpaperDetails(List<ModelWallpaper> modelWallpaperList) {
                // A null result leaves the loader showing and the grid hidden.
                if (modelWallpaperList != null) {
                    currentList = modelWallpaperList;
                    buildWallpaperList();
                }
            }

            @Override
            public void onWallpaperFailed(String message) {
                // On failure only a toast appears; the loader and hidden grid stay as they are.
                Toast.makeText(getApplicationContext(), "Failed to get wallpaper list : " + message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    // inserts a native ad placeholder after every four wallpapers
    private List<ModelWallpaper> getWallpaperList() {
        // The counter counts wallpapers since the last slot, so a slot goes in before an item only
        // once that many have passed. It never leads the list, and it never trails it. With a
        // constant of 2 and five wallpapers this gives W W ad W W ad W. An empty currentList
        // yields an empty list.
        List<ModelWallpaper> modelWallpaperList = new ArrayList<>();

        try {
            if (currentList.size() > 0) {
                int counter = 0;
                for (int i = 0; i < currentList.size(); i++) {
                    if (counter == GFX.CATEGORY_DETAILS_NATIVE_ROWS) {
                        counter = 0;
                        modelWallpaperList.add(new ModelWallpaper(true));
                    }
                    modelWallpaperList.add(currentList.get(i));
                    counter++;
                }
            }
        } catch (Exception ignored) {
        }

        return modelWallpaperList;
    }

    private void buildWallpaperList() {
        // This method runs again after each earned reward, so the decoration is added only once to
        // avoid stacking spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            RecyclerViewDecoration decoration = new RecyclerViewDecoration(getApplicationContext());
            recyclerView.addItemDecoration(decoration);
        }

        // Each call builds a fresh layout manager and adapter, which replaces the previous grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 2);
        try {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The lookup rebuilds the interleaved list and reads the same index the
                    // adapter shows. Both come from the unchanged currentList, so ad slots take
                    // both columns and wallpapers take one.
                    if (getWallpaperList().get(position).isHasNative()) {
                        return 2;
                    }
                    return 1;
                }
            });
        } catch (Exception ignored) {
        }

        recyclerView.setLayoutManager(gridLayoutManager);
        AdapterCatDetails adapterCatDetails = new AdapterCatDetails(getApplicationContext(), getWallpaperList(), adManager);

        // animation
        scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapterCatDetails);
        scaleInAnimationAdapter.setFirstOnly(false);
        // Every item, not just the first pass, scales in over 2000 ms with a mild overshoot.
        scaleInAnimationAdapter.setDuration(2000);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        recyclerView.setAdapter(scaleInAnimationAdapter);

        progressLoader.stopLoader();
        recyclerView.setVisibility(View.VISIBLE);

        adapterCatDetails.setOnWallpaperListener(new OnImageClickListener() {
            @Override
            public void onWallpaperClickListener(String path, int position) {
                // The preview receives the tapped item's position and asset path, and slides up
                // over this screen.
                Intent intent = new Intent(getApplicationContext(), ActivityPreview.class);
                intent.putExtra(ActivityPreview.EXTRA_POSITION, position);
                intent.putExtra(ActivityPreview.EXTRA_PATH, path);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up, R.anim.no_change);
            }

            @Override
            public void onWallpaperLockedListener(String path, int position) {
                // The finishing check means a tap during shutdown opens no dialog.
                if (!isFinishing()) {
                    buildLockedDialog(path, position);
                }
            }
        });
    }

    private void buildLockedDialog(String path, int position) {

        // The dialog is not cancelable, so it closes only through its close button or a reward
        // outcome.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(ActivityCategoryDetails.this, R.style.popAlert);
        View dialogView = getLayoutInflater().inflate(R.layout.dialog_rewardvideo, null);
        alertDialog.setView(dialogView).setCancelable(false);
        AlertDialog rewardAlert = alertDialog.create();

        if (!isFinishing()) {
            rewardAlert.show();
            Objects.requireNonNull(rewardAlert.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        ImageView previewBg = dialogView.findViewById(R.id.previewBg);

        LinearLayout lnrWatch = dialogView.findViewById(R.id.lnr_watch);
        LinearLayout lnrLoading = dialogView.findViewById(R.id.lnr_loading);

        lnrWatch.setVisibility(View.VISIBLE);
        lnrLoading.setVisibility(View.GONE);
        lnrWatch.setClickable(true);

        // The preview image is loaded from the assets location by prefixing the item's path.
        Glide.with(getApplicationContext()).load(Utils.AndroidAssets + path).diskCacheStrategy(DiskCacheStrategy.ALL).into(previewBg);

        lnrWatch.setOnClickListener(v -> {

            // Switching to the loading view and disabling the button stops a second tap from
            // requesting another video while one loads.
            lnrWatch.setVisibility(View.GONE);
            lnrLoading.setVisibility(View.VISIBLE);
            lnrWatch.setClickable(false);

            if (adManager != null) {
                adManager.buildRewardVideo();
            } else {
                // Without an ad manager no reward is possible, so the dialog just closes.
                if (!isFinishing()) {
                    rewardAlert.dismiss();
                }
            }
        });

        if (adManager != null) {
            // This listener is set each time a locked dialog opens. Its callbacks capture this
            // dialog and this item's position.
            adManager.setOnRewardAdapter(new OnRewardAdapter() {
                @Override
                public void onAdapterRewardLoaded() {
                    // The video is shown as soon as it has loaded, so the user does not tap twice.
                    adManager.showRewardVideo();
                }

                @Override
                public void onAdapterEarnedReward() {
                    // The unlock for this position is saved before the grid is rebuilt, so the new
                    // adapter is created after it is stored.
                    prefSettings.setLockedReward(position);
                    buildWallpaperList();
                    if (!isFinishing()) {
                        rewardAlert.dismiss();
                    }
                }

                @Override
                public void onAdapterRewardFailed(String msg) {
                    // The dialog closes after a failed load, and opening it again starts a fresh
                    // attempt.
                    Toast.makeText(getApplicationContext(), "Failed to load reward video, try again !", Toast.LENGTH_SHORT).show();
                    if (!isFinishing()) {
                        rewardAlert.dismiss();
                    }
                }

                // A skipped video grants nothing and does not close the dialog, so it stays on the
                // loading view.
                @Override
                public void onAdapterVideoSkipped() {

                }
            });
        }

        dialogView.findViewById(R.id.close).setOnClickListener(view -> {
            try {
                if (!isFinishing()) {
                    rewardAlert.dismiss();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void setRotateAnimation(ImageView cloudSpin) {
        // Spins the view one full turn about its own center every 8000 ms at a constant speed,
        // repeating without end.
        RotateAnimation rotate = new RotateAnimation(
                0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(8000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(RotateAnimation.INFINITE);
        cloudSpin.startAnimation(rotate);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The slide-down exit mirrors the slide-up used when the preview opens.
        overridePendingTransition(R.anim.no_change, R.anim.slide_down);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adManager != null) {
            // A banner is built on every resume, not only on the first start.
            adManager.buildBanner();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (adManager != null) {
            // Releases the dialog ad and the banner when the screen is destroyed.
            adManager.onDestroyDialogAd();
            adManager.onDestroyBanner();
        }
    }
}
