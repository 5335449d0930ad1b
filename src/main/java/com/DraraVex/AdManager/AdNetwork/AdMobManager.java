/*
 * Loads and shows Google Mobile Ads banner, interstitial, native and rewarded ads for one
 * Activity. Banners and native ads go into views found by resource id, and a shimmer placeholder
 * stays visible until a load succeeds. When the activate_eCPM flag is set, interstitials load
 * through a high, medium, normal fallback chain of unit ids kept in PrefSettings; otherwise they
 * load from one stored id. Either path keeps the loaded interstitial in one shared field, which
 * showInterstitial and isInterstitialReady read, and a dismissal reloads the same id. Rewarded
 * results reach only a listener set through setOnRewardMobListener.
 */
package com.DraraVex.AdManager.AdNetwork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.DraraVex.AdManager.DialogAd;
import com.DraraVex.AdManager.InterfaceAd.AdMob.OnRewardMobListener;
import com.DraraVex.AdManager.NativeTemplates.NativeTemplateStyle;
import com.DraraVex.AdManager.NativeTemplates.TemplateView;
import com.DraraVex.Helper.PrefSettings;
import com.DraraVex.Offline.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

public class AdMobManager {
    /**
     * The host screen: its views are looked up by id, and it is the context for showing
     * full-screen ads and starting intents.
     */
    private final Activity activity;
    private AdView adView;
    /**
     * Both are assigned only in buildBannerAd, so displayBannerAd and shimmerLayout need that call
     * to have run first.
     */
    private RelativeLayout layoutAd, shimmerAd;
    /**
     * The one interstitial slot that both loaders fill. It is cleared on dismiss, on a failed show
     * and on a failed load, so a non-null value means a loaded, unshown ad.
     */
    private InterstitialAd mInterstitialAdMob;
    /**
     * Tracks only the ad from buildNativeAd; ads from buildNativeAdItemViews live in their views'
     * tags instead.
     */
    private NativeAd currentNativeAd;
    private final DialogAd dialogAd;
    private final PrefSettings prefs;

    private RewardedAd currentRewardedAd;
    /**
     * May stay null; every callback that uses it checks for null first, so reward events are
     * simply dropped without a listener.
     */
    private OnRewardMobListener onRewardMobListener;

    /**
     * Wraps the application context for preferences so that the PrefSettings instance does not
     * hold the Activity itself.
     */
    public AdMobManager(Activity activity) {
        this.activity = activity;
        dialogAd = new DialogAd(activity);
        prefs = new PrefSettings(activity.getApplicationContext());
    }

    /**
     * Only one banner is held; a second call replaces adView without destroying the earlier one.
     * Its placement comes from the adView and shimmerBanner ids in the current layout.
     */
    public void buildBannerAd(String bannerId) {
        layoutAd = activity.findViewById(R.id.adView);
        shimmerAd = activity.findViewById(R.id.shimmerBanner);

        adView = new AdView(activity.getApplicationContext());
        // The size must be set before the load starts, because the ad request uses it.
        adView.setAdSize(getAdSize());
        adView.setAdUnitId(bannerId);
        adView.loadAd(setAdRequest());
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                // On failure the shimmer stays shown and the ad container is hidden.
                shimmerLayout(false);
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                displayBannerAd();
            }
        });


    }

    /**
     * Converts the screen width from pixels to dp, because the adaptive banner size takes a dp
     * width. For example, 1080 px at density 2.75 gives 392.7, which the int cast truncates to 392
     * dp.
     */
    private AdSize getAdSize() {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = outMetrics.widthPixels;
        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity.getApplicationContext(), adWidth);
    }

    public void loadInterstitial() {
        // With the flag off, the single id from getAdMobInterstitial is used and there is no
        // fallback.
        if (prefs.getBoolean("activate_eCPM", false)) {
            Log.d("TAG_eCPM", "eCPM active");
            // The fallback chain in checkECPM picks its next step by comparing the id with the
            // stored ids. If two ids are equal, the comparisons cannot tell the tiers apart, so
            // all three are first replaced with three different fixed values.
            if (prefs.getString("AdMob_InterstitialAd_high").equals(prefs.getString("AdMob_InterstitialAd_medium")) ||
                    prefs.getString("AdMob_InterstitialAd_high").equals(prefs.getString("AdMob_InterstitialAd_normal")) ||
                    prefs.getString("AdMob_InterstitialAd_medium").equals(prefs.getString("AdMob_InterstitialAd_normal"))) {
                prefs.setString("AdMob_InterstitialAd_high", "000");
                prefs.setString("AdMob_InterstitialAd_medium", "00");
                prefs.setString("AdMob_InterstitialAd_normal", "0");
            }// не допускает одинаковых ид

            Log.d("TAG_ADS", "AdMob loadInterstitial High");
            Log.d("TAG_ADS", "");
            checkECPM(prefs.getString("AdMob_InterstitialAd_high"));
        } else {
            Log.d("TAG_eCPM", "eCPM not active");
            doNotCheckECPM(prefs.getAdMobInterstitial());
        }


    }

    /**
     * Each failed load starts the next tier's load from inside its own callback: high, then
     * medium, then normal. A failed normal load ends the chain with no ad held. The tier is found
     * by reading prefs again at callback time, so changes to the stored ids during a load change
     * which branch runs.
     */
    public void checkECPM(final String id) {
        InterstitialAd.load(activity.getApplicationContext(), id, setAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAdMob = interstitialAd;
                // Only logging is tier-specific on success; every tier stores the ad in the same
                // field.
                if (id.equals(prefs.getString("AdMob_InterstitialAd_high"))) {
                    Log.d("TAG_eCPM", "AdMob loaded High");
                } else if (id.equals(prefs.getString("AdMob_InterstitialAd_medium"))) {
                    Log.d("TAG_eCPM", "AdMob loaded Medium");
                } else {
                    Log.d("TAG_eCPM", "AdMob loaded Normal");
                }
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAdMob = null;
                        // A dismissal reloads the same id through doNotCheckECPM, so later loads
                        // skip the fallback chain. A failed show does not start a reload.
                        doNotCheckECPM(id);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAdMob = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load drops the held ad even if an earlier one was loaded.
                mInterstitialAdMob = null;
                if (id.equals(prefs.getString("AdMob_InterstitialAd_high"))) {
                    Log.d("TAG_eCPM", "AdMob failed High");
                    Log.d("TAG_eCPM", "AdMob try Medium");
                    checkECPM(prefs.getString("AdMob_InterstitialAd_medium"));
                } else if (id.equals(prefs.getString("AdMob_InterstitialAd_medium"))) {
                    Log.d("TAG_eCPM", "AdMob failed Medium");
                    Log.d("TAG_eCPM", "AdMob try Normal");
                    checkECPM(prefs.getString("AdMob_InterstitialAd_normal"));
                } else if (id.equals(prefs.getString("AdMob_InterstitialAd_normal"))) {
                    Log.d("TAG_eCPM", "AdMob failed Normal");
                }
            }
        });
    }

    /**
     * Loads one id with no fallback. On success it sets up a callback that reloads the same id
     * after each dismissal, which keeps one interstitial ready in turn.
     */
    public void doNotCheckECPM(String interstitialID) {
        InterstitialAd.load(activity.getApplicationContext(), interstitialID, setAdRequest(), new InterstitialAdLoadCallback() {
            @Override
            public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                mInterstitialAdMob = interstitialAd;
                interstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        mInterstitialAdMob = null;
                        doNotCheckECPM(interstitialID);
                    }

                    @Override
                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        mInterstitialAdMob = null;
                    }
                });
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                // A failed load is not retried here, so isInterstitialReady stays false until some
                // caller loads again.
                mInterstitialAdMob = null;
            }
        });
    }

    /**
     * Shows the shimmerNative placeholder and hides the native_view template until an ad arrives.
     * A failed load returns both views to that state.
     */
    public void buildNativeAd(String adUnitId) {
        RelativeLayout shimmerNative = activity.findViewById(R.id.shimmerNative);
        TemplateView templateView = activity.findViewById(R.id.native_view);
        shimmerNative.setVisibility(View.VISIBLE);
        templateView.setVisibility(View.GONE);

        AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                try {
                    // An ad that arrives while the activity is finishing or being recreated is
                    // destroyed at once rather than bound to views that are going away.
                    if (activity.isFinishing() || activity.isChangingConfigurations()) {
                        nativeAd.destroy();
                    } else {
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (currentNativeAd != null) {
                            currentNativeAd.destroy();
                        }
                        // Kept so that onNativeDestroy and the next load can destroy it.
                        currentNativeAd = nativeAd;

                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        templateView.setVisibility(View.VISIBLE);
                        shimmerNative.setVisibility(View.GONE);

                        // The template gets a default style, white as its first color and the
                        // color_native_button resource as its second.
                        templateView.setStyles(styles, Color.WHITE, activity.getResources().getColor(R.color.color_native_button));
                        templateView.setNativeAd(nativeAd);
                    }
                } catch (Exception ignore) {
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                templateView.setVisibility(View.GONE);
                shimmerNative.setVisibility(View.VISIBLE);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .setRequestCustomMuteThisAd(true)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build()).build().loadAd(setAdRequest());
    }

    /**
     * Same flow as buildNativeAd, but with caller-supplied views. Each item view keeps its own ad
     * as its tag, so a new ad destroys only the one that this view showed before.
     */
    public void buildNativeAdItemViews(String adUnitId, TemplateView templateView, RelativeLayout shimmerNative) {
        // The TemplateView and shimmer are passed in by the caller, so several item views can each
        // load their own ad at the same time.
        shimmerNative.setVisibility(View.VISIBLE);
        templateView.setVisibility(View.GONE);

        AdLoader.Builder builder = new AdLoader.Builder(activity.getApplicationContext(), adUnitId);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(@NonNull NativeAd nativeAd) {
                try {
                    if (activity.isFinishing() || activity.isChangingConfigurations()) {
                        nativeAd.destroy();
                    } else {
                        // You must call destroy on old ads when you are done with them,
                        // otherwise you will have a memory leak.
                        if (templateView.getTag() instanceof NativeAd) {
                            ((NativeAd) templateView.getTag()).destroy();
                        }
                        // The tag is what the next load on this view destroys; onNativeDestroy
                        // does not reach ads stored here.
                        templateView.setTag(nativeAd);

                        NativeTemplateStyle styles = new NativeTemplateStyle.Builder().build();
                        templateView.setVisibility(View.VISIBLE);
                        shimmerNative.setVisibility(View.GONE);

                        templateView.setStyles(styles, Color.WHITE, activity.getResources().getColor(R.color.color_native_button));
                        templateView.setNativeAd(nativeAd);
                    }
                } catch (Exception ignore) {
                }
            }
        }).withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                super.onAdFailedToLoad(adError);
                templateView.setVisibility(View.GONE);
                shimmerNative.setVisibility(View.VISIBLE);
            }
        }).withNativeAdOptions(new NativeAdOptions.Builder()
                .setRequestCustomMuteThisAd(true)
                .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                .build()).build().loadAd(setAdRequest());
    }

    /**
     * Loading only stores the ad and notifies the listener; the caller shows it later with
     * showRewardVideo. The listener must be set before this call to receive either the loaded or
     * the failed event.
     */
    public void buildRewardVideoAd(String adUnitId) {
        RewardedAd.load(activity.getApplicationContext(), adUnitId,
                setAdRequest(), new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError adError) {
                        // Handle the error.
                        if (onRewardMobListener != null) {
                            // The SDK error message is passed on as the failure reason.
                            onRewardMobListener.onAdRewardFailed(adError.getMessage());
                        }
                    }

                    @Override
                    public void onAdLoaded(@NonNull RewardedAd rewardedAd) {
                        currentRewardedAd = rewardedAd;
                        if (onRewardMobListener != null) {
                            onRewardMobListener.onAdRewardLoaded();
                        }
                    }
                });
    }

    /**
     * Does nothing when no rewarded ad is held, so a call before onAdRewardLoaded has no effect
     * and reports nothing.
     */
    public void showRewardVideo() {
        if (currentRewardedAd != null) {
            currentRewardedAd.show(activity, new OnUserEarnedRewardListener() {
                @Override
                public void onUserEarnedReward(@NonNull RewardItem rewardItem) {
                    // The reward event comes through OnUserEarnedRewardListener, separate from the
                    // full-screen callbacks below.
                    if (onRewardMobListener != null) {
                        onRewardMobListener.onEarnedReward();
                    }
                }
            });
            currentRewardedAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                @Override
                public void onAdShowedFullScreenContent() {
                    // Called when ad is shown.
                }

                @Override
                public void onAdFailedToShowFullScreenContent(AdError adError) {
                    // Called when ad fails to show.
                    if (onRewardMobListener != null) {
                        onRewardMobListener.onAdRewardFailed("FailedToShowFullScreenContent : " + adError.getMessage());
                    }
                }

                @Override
                public void onAdDismissedFullScreenContent() {
                    // Called when ad is dismissed.
                    if (onRewardMobListener != null) {
                        // Dismissal always reports onVideoSkipped; callers tell a completed view
                        // apart by whether onEarnedReward came first.
                        onRewardMobListener.onVideoSkipped();
                    }
                }
            });
        }
    }

    /**
     * Releases only the reference; a new buildRewardVideoAd is needed before showRewardVideo does
     * anything again.
     */
    public void onDestroyReward() {
        if (currentRewardedAd != null) {
            currentRewardedAd = null;
        }
    }

    /**
     * Destroys only the buildNativeAd ad, and leaves the field set.
     */
    public void onNativeDestroy() {
        if (currentNativeAd != null) {
            currentNativeAd.destroy();
        }
    }

    /**
     * Each request first rewrites the global MobileAds configuration, copying the current one and
     * setting the maximum content rating to "MA", so this also affects ad requests made elsewhere
     * in the app. The request itself has no extra targeting.
     */
    private AdRequest setAdRequest() {
        RequestConfiguration.Builder config = MobileAds.getRequestConfiguration().toBuilder();
        config.setMaxAdContentRating("MA");
        MobileAds.setRequestConfiguration(config.build());
        return new AdRequest.Builder().build();
    }


    /**
     * With an ad held, it opens the waiting dialog, and only when the dialog finishes does it
     * start the intent, optionally finish the activity and then show the ad. Without an ad, it
     * navigates at once. A null intent skips navigation in both cases.
     */
    public void showInterstitial(final Intent intent, final boolean isIntentFinished) {
        if (mInterstitialAdMob != null) {
            dialogAd.showDialogAd();
            dialogAd.setOnDialogAdFinish(new DialogAd.OnDialogAdFinish() {
                @Override
                public void onDialogAdFinish() {
                    if (intent != null) {
                        activity.startActivity(intent);
                        if (isIntentFinished) {
                            activity.finish();
                        }
                    }
                    // The ad is shown after startActivity and finish, on the same activity
                    // reference captured in the constructor.
                    mInterstitialAdMob.show(activity);
                }
            });

        } else {
            if (intent != null) {
                activity.startActivity(intent);
                if (isIntentFinished) {
                    activity.finish();
                }
            }
        }
    }

    /**
     * Ready while a loaded interstitial is held; showing it, or failing to, drops it until the next
     * load.
     */
    public boolean isInterstitialReady() {
        return mInterstitialAdMob != null;
    }


    /**
     * The banner is detached from any earlier parent first, because a View can have only one
     * parent and addView would throw otherwise. The container is then cleared so that only this
     * banner shows.
     */
    private void displayBannerAd() {
        try {
            if (adView != null) {
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                shimmerLayout(true);
                layoutAd.removeAllViews();
                layoutAd.addView(adView);
                layoutAd.invalidate();
            }
        } catch (Exception ignore) {
        }
    }

    /**
     * Destroys the banner but keeps the reference, so a later displayBannerAd would still use this
     * object.
     */
    public void destroyBannerAd() {
        if (adView != null) {
            adView.destroy();
        }
    }

    /**
     * Closes the waiting dialog only if it is showing, which skips its onDialogAdFinish step and
     * so the navigation and ad show in showInterstitial.
     */
    public void cancelDialogAd() {
        if (dialogAd != null) {
            if (dialogAd.isShowing()) {
                dialogAd.dismiss();
            }
        }
    }

    /**
     * Switches between the shimmer and the banner container so that exactly one of the two is
     * visible.
     */
    private void shimmerLayout(boolean isAdLoaded) {
        if (isAdLoaded) {
            shimmerAd.setVisibility(View.GONE);
            layoutAd.setVisibility(View.VISIBLE);
        } else {
            shimmerAd.setVisibility(View.VISIBLE);
            layoutAd.setVisibility(View.GONE);
        }
    }


    /**
     * Replaces any earlier listener; passing null turns off all reward callbacks.
     */
    public void setOnRewardMobListener(OnRewardMobListener onRewardMobListener) {
        this.onRewardMobListener = onRewardMobListener;
    }

    private void logAd(String message) {
        Log.d("motya", message);
    }

}
