/* Stand-in for Google Mobile Ads (not served here): see standin.StandInAd. */
package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;

import standin.StandInAd;

public class RewardedAd {
    private FullScreenContentCallback callback;

    public static void load(Context context, String adUnitId, AdRequest request, RewardedAdLoadCallback loadCallback) {
        StandInAd.later(() -> {
            if (StandInAd.isUnknownUnit(adUnitId)) {
                loadCallback.onAdFailedToLoad(new LoadAdError(adUnitId));
            } else {
                loadCallback.onAdLoaded(new RewardedAd());
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.callback = callback;
    }

    /**
     * The video plays to its end: the reward is granted, then the ad is dismissed.
     */
    public void show(Activity activity, OnUserEarnedRewardListener rewardListener) {
        // onAdShowedFullScreenContent never fires here, though Mobile Ads calls it when the ad
        // appears.
        StandInAd.showFullScreen(activity, () -> {
            rewardListener.onUserEarnedReward(new RewardItem());
            if (callback != null) {
                callback.onAdDismissedFullScreenContent();
            }
        });
    }
}
