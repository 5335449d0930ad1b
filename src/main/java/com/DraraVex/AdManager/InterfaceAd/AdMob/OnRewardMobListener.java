/*
 * Callbacks an AdMob reward video reports: loaded, reward earned, video skipped, or failed with
 * error text.
 */
package com.DraraVex.AdManager.InterfaceAd.AdMob;

/**
 * AdMobManager's reward video events.
 */
public interface OnRewardMobListener {
    void onAdRewardLoaded();

    void onEarnedReward();

    void onVideoSkipped();

    void onAdRewardFailed(String error);
}
