package com.DraraVex.AdManager.InterfaceAd;

/**
 * The reward video events of whichever network AdManager uses, in one form.
 */
public interface OnRewardAdapter {
    void onAdapterRewardLoaded();

    void onAdapterEarnedReward();

    void onAdapterRewardFailed(String msg);

    void onAdapterVideoSkipped();
}
