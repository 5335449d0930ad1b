/* Stand-in for the ironSource SDK (not served here): see standin.StandInAd. The app key given to init is the unit that must be known. */
package com.ironsource.mediationsdk;

import android.app.Activity;

import com.ironsource.mediationsdk.sdk.BannerListener;

import standin.StandInAd;

public class IronSourceBannerLayout extends StandInAd.Blank {
    BannerListener listener;

    IronSourceBannerLayout(Activity activity) {
        super(activity, null);
    }

    public void setBannerListener(BannerListener listener) {
        this.listener = listener;
    }
}
