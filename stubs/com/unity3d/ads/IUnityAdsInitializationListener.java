/* Stand-in for Unity Ads (not served here): see standin.StandInAd. The placement id is the unit that must be known. */
package com.unity3d.ads;

public interface IUnityAdsInitializationListener {
    void onInitializationComplete();

    void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message);
}
