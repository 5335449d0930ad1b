/* Stand-in for the adPromote cross-promotion library (not fetched): see standin.StandInAd. It has no ad units, so every load succeeds. */
package com.gfx.adPromote.Interfaces;

public interface OnBannerListener {
    void onBannerAdLoaded();

    void onBannerAdFailedToLoad(String error);

    void onBannerAdClicked();
}
