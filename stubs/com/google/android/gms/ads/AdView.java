/* Stand-in for Google Mobile Ads (not served here): see standin.StandInAd. */
package com.google.android.gms.ads;

import android.content.Context;

import standin.StandInAd;

public class AdView extends StandInAd.Blank {
    private String adUnitId;
    private AdListener adListener;

    public AdView(Context context) {
        super(context, null);
    }

    /**
     * Size is ignored here; Mobile Ads requires it before a banner loads.
     */
    public void setAdSize(AdSize adSize) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }

    public void loadAd(AdRequest request) {
        StandInAd.later(() -> {
            if (adListener == null) {
                return;
            }
            if (StandInAd.isUnknownUnit(adUnitId)) {
                adListener.onAdFailedToLoad(new LoadAdError(adUnitId));
            } else {
                adListener.onAdLoaded();
            }
        });
    }

    public void destroy() {
    }
}
