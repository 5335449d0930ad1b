/*
 * Unity reward video callbacks: loaded, reward earned, video skipped, or failure with an error
 * string.
 */
package com.DraraVex.AdManager.InterfaceAd.Unity;

/**
 * UnityManager's reward video events.
 */
public interface OnRewardUnityEarned {
    void onUnityRewardLoaded();

    void onUnityEarnedReward();

    void onUnityVideoSkipped();

    void onUnityRewardFailed(String error);
}
