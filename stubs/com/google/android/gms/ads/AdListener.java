/* Stand-in for Google Mobile Ads (not served here): see standin.StandInAd. */
package com.google.android.gms.ads;

public abstract class AdListener {
    public void onAdFailedToLoad(LoadAdError adError) {
    }

    public void onAdLoaded() {
    }
}
