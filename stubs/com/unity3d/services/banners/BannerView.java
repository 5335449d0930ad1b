/* Stand-in for Unity Ads (not served here): see standin.StandInAd. The placement id is the unit that must be known. */
package com.unity3d.services.banners;

import android.app.Activity;

import standin.StandInAd;

public class BannerView extends StandInAd.Blank {
    private final String placementId;
    private IListener listener;

    /**
     * The size is ignored here, unlike Unity Ads, which sizes the banner by it, and destroy below
     * does nothing.
     */
    public BannerView(Activity activity, String placementId, UnityBannerSize size) {
        super(activity, null);
        this.placementId = placementId;
    }

    public void setListener(IListener listener) {
        this.listener = listener;
    }

    public void load() {
        StandInAd.later(() -> {
            if (StandInAd.isUnknownUnit(placementId)) {
                listener.onBannerFailedToLoad(this, new BannerErrorInfo("No placement " + placementId));
            } else {
                listener.onBannerLoaded(this);
            }
        });
    }

    public void destroy() {
    }

    public interface IListener {
        void onBannerLoaded(BannerView bannerAdView);

        void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo);

        void onBannerClick(BannerView bannerAdView);

        void onBannerLeftApplication(BannerView bannerAdView);
    }
}
