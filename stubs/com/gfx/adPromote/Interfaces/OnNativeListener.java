/* Stand-in for the adPromote cross-promotion library (not fetched): see standin.StandInAd. It has no ad units, so every load succeeds. */
package com.gfx.adPromote.Interfaces;

public interface OnNativeListener {
    void onNativeAdLoaded();

    void onNativeAdFailedToLoad(String error);

    void onNativeAdClicked();
}
