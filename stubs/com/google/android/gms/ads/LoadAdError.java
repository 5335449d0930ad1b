/* Stand-in for Google Mobile Ads (not served here): see standin.StandInAd. */
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
    public LoadAdError(String adUnitId) {
        super("No ad unit " + adUnitId);
    }
}
