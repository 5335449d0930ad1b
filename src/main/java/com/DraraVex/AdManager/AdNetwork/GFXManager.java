/*
 * Drives the com.gfx.adPromote promotional ads for one Activity: an interstitial built in code,
 * plus banner and native views taken from the layout. Each view starts hidden behind a shimmer
 * placeholder, and listener callbacks swap their visibility. An interstitial is shown only after a
 * DialogAd finishes, and navigation to the caller's intent waits until that interstitial closes.
 */
package com.DraraVex.AdManager.AdNetwork;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

import com.DraraVex.AdManager.DialogAd;
import com.DraraVex.Offline.R;
import com.gfx.adPromote.BannerPromote;
import com.gfx.adPromote.Interfaces.OnBannerListener;
import com.gfx.adPromote.Interfaces.OnInterstitialAdListener;
import com.gfx.adPromote.Interfaces.OnNativeListener;
import com.gfx.adPromote.InterstitialPromote;
import com.gfx.adPromote.InterstitialStyle;
import com.gfx.adPromote.NativePromote;

public class GFXManager {
    /**
     * Null until loadInterstitial runs; showInterstitial checks for that before using it.
     */
    public InterstitialPromote interstitialPromote;
    private BannerPromote bannerPromote;
    private RelativeLayout shimmerAd;

    private final Activity activity;
    private final DialogAd dialogAd;

    public GFXManager(Activity activity) {
        this.activity = activity;

        //Init Dialog
        this.dialogAd = new DialogAd(activity);
    }

    /**
     * Builds a new InterstitialPromote on each call, replacing the previous one. Its listener
     * ignores every event, so showInterstitial's isAdLoaded check is the only thing that gates
     * display.
     */
    public void loadInterstitial() {
        interstitialPromote = new InterstitialPromote(activity);
        interstitialPromote.setStyle(InterstitialStyle.Advance);
        interstitialPromote.setInstallColor(activity.getResources().getColor(R.color.green));
        interstitialPromote.setInstallTitle("Get It Now");
        interstitialPromote.setTimer(2);
        interstitialPromote.setRadiusButton(20);
        interstitialPromote.setOnInterstitialAdListener(new OnInterstitialAdListener() {
            @Override
            public void onInterstitialAdLoaded() {

            }

            @Override
            public void onInterstitialAdFailedToLoad(String error) {

            }

            @Override
            public void onInterstitialAdClicked() {

            }

            @Override
            public void onInterstitialAdClosed() {

            }
        });
    }

    /**
     * When an ad is loaded, the intent starts only after the ad closes, through setOnAdClosed,
     * rather than before the ad as in ApplovinManager. With no loaded ad it navigates at once.
     */
    public void showInterstitial(final Intent intent, final boolean isIntentFinished) {
        if (interstitialPromote != null && interstitialPromote.isAdLoaded()) {
            dialogAd.showDialogAd();
            dialogAd.setOnDialogAdFinish(new DialogAd.OnDialogAdFinish() {
                @Override
                public void onDialogAdFinish() {

                    // The close handler is registered before show() so it is in place by the time
                    // the ad can close.
                    interstitialPromote.setOnAdClosed(() -> {
                        if (intent != null) {
                            activity.startActivity(intent);

                            if (isIntentFinished) {
                                activity.finish();
                            }
                        }
                    });
                    interstitialPromote.show();
                }
            });

        } else if (intent != null) {
            activity.startActivity(intent);
            if (isIntentFinished) {
                activity.finish();
            }
        }
    }

    public void cancelDialogAd() {
        if (dialogAd != null && dialogAd.isShowing()) {
            dialogAd.dismiss();
        }
    }

    /**
     * Both shimmerBanner and gfx_banner must exist in the layout. Whether the banner loads or
     * fails, the placeholder is hidden and the banner shown.
     */
    public void loadGfxBanner() {
        shimmerAd = activity.findViewById(R.id.shimmerBanner);

        bannerPromote = activity.findViewById(R.id.gfx_banner);
        bannerPromote.setInstallColor(activity.getResources().getColor(R.color.green));
        bannerPromote.setOnBannerListener(new OnBannerListener() {
            @Override
            public void onBannerAdLoaded() {
                shimmerAd.setVisibility(View.GONE);
                bannerPromote.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerAdFailedToLoad(String error) {
                shimmerAd.setVisibility(View.GONE);
                bannerPromote.setVisibility(View.VISIBLE);
            }

            @Override
            public void onBannerAdClicked() {

            }
        });
    }

    /**
     * The caller supplies the item views. The native view stays hidden until it loads, and on
     * failure the shimmer stays visible while the native view stays hidden.
     */
    public void buildNativeAdItemViews(NativePromote nativePromote, final RelativeLayout shimmer) {
        shimmer.setVisibility(View.VISIBLE);
        nativePromote.setVisibility(View.GONE);

        nativePromote.setButtonColor(activity.getResources().getColor(R.color.green));
        nativePromote.setButtonTitle("Get It Now");
        nativePromote.setRadiusButton(10);

        nativePromote.setOnNativeListener(new OnNativeListener() {
            @Override
            public void onNativeAdLoaded() {
                shimmer.setVisibility(View.GONE);
                nativePromote.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdFailedToLoad(String error) {
                shimmer.setVisibility(View.VISIBLE);
                nativePromote.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdClicked() {

            }
        });
    }
}
