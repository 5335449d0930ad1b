/* Stand-in for AppLovin MAX (not served here): see standin.StandInAd. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;

import standin.StandInAd;

/**
 * What the interstitial and the rewarded ad share: loading one ad unit, and whether it is ready.
 */
abstract class FullscreenAd<L extends MaxAdListener> {
    final String adUnitId;
    final Activity activity;
    L listener;
    boolean ready;

    FullscreenAd(String adUnitId, Activity activity) {
        this.adUnitId = adUnitId;
        this.activity = activity;
    }

    public void setListener(L listener) {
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
}
