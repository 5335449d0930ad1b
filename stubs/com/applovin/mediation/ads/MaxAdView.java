/* Stand-in for AppLovin MAX (not served here): see standin.StandInAd. */
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;

import standin.StandInAd;

public class MaxAdView extends StandInAd.Blank {
    private final String adUnitId;
    private MaxAdViewAdListener listener;

    public MaxAdView(String adUnitId, Activity activity) {
        super(activity, null);
        this.adUnitId = adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setExtraParameter(String key, String value) {
    }

    /**
     * Unlike AppLovin MAX, no ad is requested: StandInAd.isUnknownUnit on the unit id alone
     * decides between load and failure.
     */
    public void loadAd() {
        StandInAd.later(() -> {
            if (StandInAd.isUnknownUnit(adUnitId)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(adUnitId));
            } else {
                listener.onAdLoaded(new MaxAd());
            }
        });
    }

    public void destroy() {
    }
}
