/* Stand-in for AppLovin MAX (not served here): see standin.StandInAd. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;

import standin.StandInAd;

public class MaxRewardedAd {
    private final String adUnitId;
    private final Activity activity;
    private MaxRewardedAdListener listener;
    private boolean ready;

    private MaxRewardedAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public static MaxRewardedAd getInstance(String adUnitId, Activity activity) {
        return new MaxRewardedAd(adUnitId, activity);
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.later(() -> {
            ready = !StandInAd.isUnknownUnit(adUnitId);
            if (ready) {
                listener.onAdLoaded(new MaxAd());
            } else {
                listener.onAdLoadFailed(adUnitId, new MaxError(adUnitId));
            }
        });
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * The video plays to its end: the reward is granted, then the ad is hidden.
     */
    public void showAd() {
        ready = false;
        MaxAd ad = new MaxAd();
        StandInAd.showFullScreen(activity, () -> {
            listener.onRewardedVideoCompleted(ad);
            listener.onUserRewarded(ad, new MaxReward());
            listener.onAdHidden(ad);
        });
        listener.onAdDisplayed(ad);
        listener.onRewardedVideoStarted(ad);
    }
}
