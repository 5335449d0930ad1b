/*
 * AppLovin reward video callbacks: loaded, reward earned, video skipped, or failure with its error
 * text.
 */
package com.DraraVex.AdManager.InterfaceAd.AppLovin;

/**
 * ApplovinManager's reward video events.
 */
public interface OnRewardApplovinEarned {
    void onApplovinRewardLoaded();

    void onApplovinEarnedReward();

    void onApplovinVideoSkipped();

    void onApplovinRewardFailed(String error);
}
