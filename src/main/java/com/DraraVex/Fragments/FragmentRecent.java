/*
 * Shows recent wallpapers from ActivitySplash.wallpapersList in a three-column grid, with native
 * ad placeholders that take a whole row. A plain tap opens ActivityPreview through an
 * interstitial; a tap on a locked wallpaper opens a dialog that loads and plays a rewarded video.
 * When the reward is earned, the position is stored in PrefSettings and the grid is rebuilt with a
 * new adapter. One AdManager is shared by the adapter, the click handler and the dialog's reward
 * callbacks.
 */
package com.DraraVex.Fragments;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.DraraVex.Activities.ActivityPreview;
import com.DraraVex.Activities.ActivitySplash;
import com.DraraVex.AdManager.AdManager;
import com.DraraVex.AdManager.InterfaceAd.OnRewardAdapter;
import com.DraraVex.GFX;
import com.DraraVex.Helper.PrefSettings;
import com.DraraVex.Helper.Utils;
import com.DraraVex.Interfaces.OnImageClickListener;
import com.DraraVex.Offline.R;
import com.DraraVex.Views.ProgressLoader;
import com.DraraVex.Views.RecyclerViewDecoration;
import com.DraraVex.adapter.AdapterRecent;
import com.DraraVex.model.ModelWallpaper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

public class FragmentRecent extends Fragment {

    private PrefSettings prefSettings;
    private RecyclerView recyclerView;
    private ProgressLoader progressLoader;
    private AdManager adManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.all_fragment, null);

        // Load Ads
        adManager = new AdManager(requireActivity());
        prefSettings = new PrefSettings(requireContext());
        adManager.buildInterstitial();

        // Init View
        recyclerView = view.findViewById(R.id.recyclerView);
        progressLoader = new ProgressLoader(requireActivity());
        recyclerView.setVisibility(View.GONE);
        progressLoader.show();

        // Display recent wallpapers
        buildWallpaperRecent();

        return view;
    }

    /**
     * Runs at view creation and again after each earned reward, each time replacing the layout
     * manager and adapter.
     */
    private void buildWallpaperRecent(){
        // The grid is rebuilt after each reward, but keeps one decoration.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerViewDecoration(requireContext()));
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(requireContext(), 3);
        try {
            // native ad items span the full row
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (wallpaperList().get(position).isHasNative()){
                        // 3 equals the grid's span count, so an ad placeholder fills its row while
                        // each wallpaper takes one column.
                        return 3;
                    }
                    return 1;
                }
            });
        }catch (Exception e){
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        AdapterRecent adapterRecent = new AdapterRecent(requireContext(), wallpaperList(), adManager);
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(adapterRecent);

        scaleInAnimationAdapter.setFirstOnly(false);
        scaleInAnimationAdapter.setDuration(2000);
        scaleInAnimationAdapter.setInterpolator(new OvershootInterpolator(.5f));
        recyclerView.setAdapter(scaleInAnimationAdapter);
        progressLoader.stopLoader();
        recyclerView.setVisibility(View.VISIBLE);

        adapterRecent.setOnWallpaperListener(new OnImageClickListener() {
            @Override
            public void onWallpaperClickListener(String path, int position) {
                Intent intent = new Intent(requireContext(), ActivityPreview.class);
                intent.putExtra(ActivityPreview.EXTRA_POSITION, position);
                intent.putExtra(ActivityPreview.EXTRA_PATH, path);
                adManager.showInterstitial(intent, false);
                requireActivity().overridePendingTransition(R.anim.slide_up, R.anim.no_change);
            }

            @Override
            public void onWallpaperLockedListener(String path, int position) {
                // Showing a dialog on a finishing activity can fail, so locked taps are ignored
                // then.
                if (!requireActivity().isFinishing())
                buildLockedDialog(path, position);
            }
        });

    }

    /**
     * The counter is checked before each add, so with a positive constant a placeholder never
     * comes first or last. With a constant of 6 and 14 wallpapers the list holds 16 entries:
     * wallpapers at 0 to 5, ad at 6, wallpapers at 7 to 12, ad at 13, wallpapers at 14 and 15. An
     * empty source gives an empty list, and an exception leaves what was built so far.
     */
    private List<ModelWallpaper> wallpaperList() {
        List<ModelWallpaper> modelWallpaperList = new ArrayList<>();
        try {
            if (ActivitySplash.wallpapersList.size() > 0){
                int counter = 0;
                for (int i = 0; i < ActivitySplash.wallpapersList.size(); i++) {
                    // insert a native ad placeholder after every 6 wallpapers
                    if (counter == GFX.RECENT_NATIVE_ROWS){
                        modelWallpaperList.add(new ModelWallpaper(true));
                        counter = 0;
                    }
                    modelWallpaperList.add(ActivitySplash.wallpapersList.get(i));
                    counter++;
                }
            }
        }catch (Exception e){
        }
        return modelWallpaperList;
    }

    /**
     * The dialog cannot be cancelled by back or outside taps, so it closes only through the close
     * button, a missing AdManager, an earned reward or a failed load.
     */
    private void buildLockedDialog(String path, int position){
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity(), R.style.popAlert);
        final View view = getLayoutInflater().inflate(R.layout.dialog_rewardvideo, null);
        builder.setView(view).setCancelable(false);
        final AlertDialog alertDialog = builder.create();
        if (!requireActivity().isFinishing()) {
            alertDialog.show();
            // getWindow() is called after show(), and the transparent background leaves only the
            // inflated layout visible.
            Objects.requireNonNull(alertDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }

        ImageView previewBg = view.findViewById(R.id.previewBg);
        LinearLayout lnrWatch = view.findViewById(R.id.lnr_watch);
        LinearLayout lnrLoading = view.findViewById(R.id.lnr_loading);

        lnrWatch.setVisibility(View.VISIBLE);
        lnrLoading.setVisibility(View.GONE);
        lnrWatch.setClickable(true);

        // The locked wallpaper is loaded as the dialog's preview from Utils.AndroidAssets followed
        // by its path.
        Glide.with(requireActivity()).load(Utils.AndroidAssets + path).diskCacheStrategy(DiskCacheStrategy.ALL).into(previewBg);

        lnrWatch.setOnClickListener(v -> {
            lnrWatch.setVisibility(View.GONE);
            lnrLoading.setVisibility(View.VISIBLE);
            // Switching to the loading row and disabling the click keeps repeated taps from
            // requesting more videos while one loads.
            lnrWatch.setClickable(false);

            if (adManager != null){
                adManager.buildRewardVideo();
            }else{
                if (!requireActivity().isFinishing()) {
                    alertDialog.dismiss();
                }
            }
        });

        if (adManager != null) {
            // The listener captures this dialog and this position, so the callbacks below dismiss
            // and unlock for the wallpaper that opened it.
            adManager.setOnRewardAdapter(new OnRewardAdapter() {
                @Override
                public void onAdapterRewardLoaded() {
                    adManager.showRewardVideo();
                }

                @Override
                public void onAdapterEarnedReward() {
                    /*
                     * lockedPosition saved into pref
                     */
                    prefSettings.setLockedReward(position);
                    // The grid is rebuilt with a new adapter so every row is bound again after the
                    // reward is stored.
                    buildWallpaperRecent();
                    if (!requireActivity().isFinishing()) {
                        alertDialog.dismiss();
                    }
                }

                @Override
                public void onAdapterVideoSkipped() {

                }

                @Override
                public void onAdapterRewardFailed(String error) {
                    Toast.makeText(requireContext(), "Failed to load reward video, try again !", Toast.LENGTH_SHORT).show();
                    if (!requireActivity().isFinishing()) {
                        alertDialog.dismiss();
                    }
                }
            });
        }

        view.findViewById(R.id.close).setOnClickListener(v -> {
            try {
                if (!requireActivity().isFinishing()) {
                    alertDialog.dismiss();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        });

    }

    /**
     * Spins the view a full turn around its centre every 8000 ms at constant speed, repeating
     * without end.
     */
    private void setRotateAnimation(ImageView imageView) {
        RotateAnimation rotate = new RotateAnimation(0.0f, 360.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(8000);
        rotate.setInterpolator(new LinearInterpolator());
        rotate.setRepeatCount(Animation.INFINITE);
        imageView.startAnimation(rotate);
    }

}
