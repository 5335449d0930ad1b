/* Stand-in for Unity Ads (not served here): see standin.StandInAd. The placement id is the unit that must be known. */
package com.unity3d.services.banners;

import android.content.Context;

public class UnityBannerSize {
    public static UnityBannerSize getDynamicSize(Context context) {
        return new UnityBannerSize();
    }
}
