/* Stand-in for the adPromote cross-promotion library (not fetched): see standin.StandInAd. It has no ad units, so every load succeeds. */
package com.gfx.adPromote;

import android.content.Context;
import android.util.AttributeSet;

import com.gfx.adPromote.Interfaces.OnNativeListener;

import standin.StandInAd;

public class NativePromote extends StandInAd.Blank {
    public NativePromote(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setButtonColor(int color) {
    }

    public void setButtonTitle(String title) {
    }

    public void setRadiusButton(int radius) {
    }

    public void setOnNativeListener(OnNativeListener listener) {
        StandInAd.later(listener::onNativeAdLoaded);
    }
}
