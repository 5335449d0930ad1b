/* Stand-in for the adPromote cross-promotion library (not fetched): see standin.StandInAd. It has no ad units, so every load succeeds. */
package com.gfx.adPromote;

import android.content.Context;
import android.util.AttributeSet;

import com.gfx.adPromote.Interfaces.OnBannerListener;

import standin.StandInAd;

public class BannerPromote extends StandInAd.Blank {
    public BannerPromote(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInstallColor(int color) {
    }

    public void setOnBannerListener(OnBannerListener listener) {
        StandInAd.later(listener::onBannerAdLoaded);
    }
}
