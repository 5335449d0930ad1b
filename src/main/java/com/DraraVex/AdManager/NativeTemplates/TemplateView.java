/*
 * Builds a native ad card in code, with no layout file: a vertical stack of a headline, a body
 * text and a call-to-action button, added in that order. setStyles gives both texts and the button
 * label one colour and gives the button its own background colour. setNativeAd copies the ad's
 * three strings into those views, and the two setters can be called in either order.
 */
package com.DraraVex.AdManager.NativeTemplates;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.NativeAd;

/**
 * Shows a native ad's headline, body and call-to-action button.
 */
public class TemplateView extends LinearLayout {

    private final TextView headline;
    private final TextView body;
    private final Button callToAction;

    public TemplateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headline = new TextView(context);
        // setTextSize takes sp, so the headline is 16 sp while the body keeps the default size.
        headline.setTextSize(16);
        body = new TextView(context);
        callToAction = new Button(context);
        addView(headline);
        addView(body);
        addView(callToAction);
    }

    public void setStyles(NativeTemplateStyle styles, int textColor, int buttonColor) {
        headline.setTextColor(textColor);
        body.setTextColor(textColor);
        callToAction.setBackgroundColor(buttonColor);
        callToAction.setTextColor(textColor);
    }

    /**
     * Each call overwrites all three texts, so the same view can show another ad.
     */
    public void setNativeAd(NativeAd nativeAd) {
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());
    }
}
