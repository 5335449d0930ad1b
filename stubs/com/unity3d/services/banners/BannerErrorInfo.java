/* Stand-in for Unity Ads (not served here): see standin.StandInAd. The placement id is the unit that must be known. */
package com.unity3d.services.banners;

public class BannerErrorInfo {
    public final String errorMessage;

    public BannerErrorInfo(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
