/* Stand-in for AppLovin MAX (not served here): see standin.StandInAd. */
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import standin.StandInAd;

/**
 * A blank native ad: the "Ad" strip, its call-to-action button and its options corner.
 */
public class MaxNativeAdView extends LinearLayout {
    private final Button callToAction;
    private final FrameLayout options;

    public MaxNativeAdView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        options = new FrameLayout(context);
        callToAction = new Button(context);
        callToAction.setText("Open");
        addView(options);
        addView(new StandInAd.Blank(context, null));
        addView(callToAction);
    }

    public Button getCallToActionButton() {
        return callToAction;
    }

    public View getMainView() {
        return this;
    }

    public ViewGroup getOptionsContentViewGroup() {
        return options;
    }
}
