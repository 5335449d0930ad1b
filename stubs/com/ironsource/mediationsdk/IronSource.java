/* Stand-in for the ironSource SDK (not served here): see standin.StandInAd. The app key given to init is the unit that must be known. */
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import standin.StandInAd;

public class IronSource {
    public enum AD_UNIT {BANNER, INTERSTITIAL, REWARDED_VIDEO}

    private static Activity activity;
    private static String appKey;
    private static InterstitialListener interstitialListener;
    private static RewardedVideoListener rewardedVideoListener;
    private static boolean interstitialReady;
    private static boolean rewardedVideoAvailable;

    /**
     * Always empty here; ironSource returns the device's advertising ID.
     */
    public static String getAdvertiserId(Context context) {
        return "";
    }

    /**
     * The user ID is ignored here; ironSource stores it.
     */
    public static void setUserId(String userId) {
    }

    /**
     * The listed ad units are ignored here; ironSource initializes only those units.
     */
    public static void init(Activity initActivity, String key, AD_UNIT... adUnits) {
        activity = initActivity;
        appKey = key;
    }

    private static IronSourceError unknownKey() {
        return new IronSourceError("No app key " + appKey);
    }

    /**
     * The size is ignored; ironSource sizes the banner by it.
     */
    public static IronSourceBannerLayout createBanner(Activity bannerActivity, ISBannerSize size) {
        return new IronSourceBannerLayout(bannerActivity);
    }

    public static void loadBanner(IronSourceBannerLayout banner) {
        StandInAd.later(() -> {
            if (StandInAd.isUnknownUnit(appKey)) {
                banner.listener.onBannerAdLoadFailed(unknownKey());
            } else {
                banner.listener.onBannerAdLoaded();
            }
        });
    }

    /**
     * Nothing is destroyed here; ironSource tears down the banner.
     */
    public static void destroyBanner(IronSourceBannerLayout banner) {
    }

    public static void setInterstitialListener(InterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void loadInterstitial() {
        StandInAd.later(() -> {
            interstitialReady = !StandInAd.isUnknownUnit(appKey);
            if (interstitialListener == null) {
                return;
            }
            if (interstitialReady) {
                interstitialListener.onInterstitialAdReady();
            } else {
                interstitialListener.onInterstitialAdLoadFailed(unknownKey());
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitialReady;
    }

    public static void showInterstitial() {
        interstitialReady = false;
        InterstitialListener listener = interstitialListener;
        StandInAd.showFullScreen(activity, listener::onInterstitialAdClosed);
        listener.onInterstitialAdOpened();
        listener.onInterstitialAdShowSucceeded();
    }

    /**
     * As in the SDK, rewarded videos load by themselves once the listener is set, and the
     * listener hears whether one is available.
     */
    public static void setRewardedVideoListener(RewardedVideoListener listener) {
        rewardedVideoListener = listener;
        StandInAd.later(() -> {
            rewardedVideoAvailable = !StandInAd.isUnknownUnit(appKey);
            listener.onRewardedVideoAvailabilityChanged(rewardedVideoAvailable);
        });
    }

    public static boolean isRewardedVideoAvailable() {
        return rewardedVideoAvailable;
    }

    /**
     * The video plays to its end: the reward is granted, then the ad is closed.
     */
    public static void showRewardedVideo() {
        rewardedVideoAvailable = false;
        RewardedVideoListener listener = rewardedVideoListener;
        StandInAd.showFullScreen(activity, () -> {
            listener.onRewardedVideoAdEnded();
            listener.onRewardedVideoAdRewarded(new Placement());
            listener.onRewardedVideoAdClosed();
        });
        listener.onRewardedVideoAdOpened();
        listener.onRewardedVideoAdStarted();
    }

    /**
     * Both lifecycle calls do nothing here; ironSource uses them to track the activity.
     */
    public static void onResume(Activity resumed) {
    }

    public static void onPause(Activity paused) {
    }
}
