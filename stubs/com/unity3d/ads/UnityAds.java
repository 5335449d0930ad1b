/* Stand-in for Unity Ads (not served here): see standin.StandInAd. The placement id is the unit that must be known. */
package com.unity3d.ads;

import android.app.Activity;
import android.content.Context;

import standin.StandInAd;

public class UnityAds {
    public enum UnityAdsInitializationError {INVALID_ARGUMENT}

    public enum UnityAdsLoadError {INVALID_ARGUMENT}

    public enum UnityAdsShowError {NOT_READY}

    public enum UnityAdsShowCompletionState {COMPLETED, SKIPPED}

    private static boolean initialized;

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * testMode is ignored here, though Unity Ads serves test ads with it, and initialized is set
     * at once, before the listener hears of the result.
     */
    public static void initialize(Context context, String gameId, boolean testMode, IUnityAdsInitializationListener listener) {
        initialized = !StandInAd.isUnknownUnit(gameId);
        StandInAd.later(() -> {
            if (initialized) {
                listener.onInitializationComplete();
            } else {
                listener.onInitializationFailed(UnityAdsInitializationError.INVALID_ARGUMENT, "No game id " + gameId);
            }
        });
    }

    public static void load(String placementId, IUnityAdsLoadListener listener) {
        StandInAd.later(() -> {
            if (StandInAd.isUnknownUnit(placementId)) {
                listener.onUnityAdsFailedToLoad(placementId, UnityAdsLoadError.INVALID_ARGUMENT, "No placement " + placementId);
            } else {
                listener.onUnityAdsAdLoaded(placementId);
            }
        });
    }

    /**
     * The ad plays to its end and is then closed; an unknown placement fails to show.
     */
    public static void show(Activity activity, String placementId, UnityAdsShowOptions options, IUnityAdsShowListener listener) {
        if (StandInAd.isUnknownUnit(placementId)) {
            StandInAd.later(() -> listener.onUnityAdsShowFailure(placementId, UnityAdsShowError.NOT_READY, "No placement " + placementId));
            return;
        }
        // Every shown ad is reported COMPLETED, never SKIPPED, and no earlier load is needed here.
        StandInAd.showFullScreen(activity, () -> listener.onUnityAdsShowComplete(placementId, UnityAdsShowCompletionState.COMPLETED));
        listener.onUnityAdsShowStart(placementId);
    }
}
