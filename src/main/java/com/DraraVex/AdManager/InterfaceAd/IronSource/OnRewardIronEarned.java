/*
 * IronSource reward video callbacks: loaded, reward earned, video skipped, or failure with an
 * error string.
 */
package com.DraraVex.AdManager.InterfaceAd.IronSource;

/**
 * IronManager's reward video events.
 */
public interface OnRewardIronEarned {
    void onIronRewardLoaded();

    void onIronEarnedReward();

    void onIronVideoSkipped();

    void onIronRewardFailed(String error);
}
