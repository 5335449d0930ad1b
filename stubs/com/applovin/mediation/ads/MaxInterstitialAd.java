/* Stand-in for AppLovin MAX (not served here): see standin.StandInAd. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;

import standin.StandInAd;

/**
 * Unlike MAX's interstitial, showAd here runs without checking that an ad has loaded.
 */
public class MaxInterstitialAd extends FullscreenAd<MaxAdListener> {
    public MaxInterstitialAd(String adUnitId, Activity activity) {
        super(adUnitId, activity);
    }

    public void showAd() {
        ready = false;
        MaxAd ad = new MaxAd();
        StandInAd.showFullScreen(activity, () -> listener.onAdHidden(ad));
        listener.onAdDisplayed(ad);
    }
}
