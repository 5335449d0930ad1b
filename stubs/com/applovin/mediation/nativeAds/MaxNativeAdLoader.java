/* Stand-in for AppLovin MAX (not served here): see standin.StandInAd. */
package com.applovin.mediation.nativeAds;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxError;

import standin.StandInAd;

public class MaxNativeAdLoader {
    private final String adUnitId;
    private final Context context;
    private MaxNativeAdListener listener;

    public MaxNativeAdLoader(String adUnitId, Context context) {
        this.adUnitId = adUnitId;
        this.context = context;
    }

    public void setNativeAdListener(MaxNativeAdListener listener) {
        this.listener = listener;
    }

    public void loadAd() {
        StandInAd.later(() -> {
            if (StandInAd.isUnknownUnit(adUnitId)) {
                listener.onNativeAdLoadFailed(adUnitId, new MaxError(adUnitId));
            } else {
                listener.onNativeAdLoaded(new MaxNativeAdView(context), new MaxAd());
            }
        });
    }

    /**
     * Does nothing in this stub, whereas AppLovin MAX releases the given native ad here.
     */
    public void destroy(MaxAd ad) {
    }
}
