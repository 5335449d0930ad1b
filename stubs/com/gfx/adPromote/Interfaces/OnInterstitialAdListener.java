/* Stand-in for the adPromote cross-promotion library (not fetched): see standin.StandInAd. It has no ad units, so every load succeeds. */
package com.gfx.adPromote.Interfaces;

public interface OnInterstitialAdListener {
    void onInterstitialAdLoaded();

    void onInterstitialAdFailedToLoad(String error);

    void onInterstitialAdClicked();

    void onInterstitialAdClosed();
}
