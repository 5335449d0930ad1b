/* Stand-in for the adPromote cross-promotion library (not fetched): see standin.StandInAd. It has no ad units, so every load succeeds. */
package com.gfx.adPromote;

import android.app.Activity;

import com.gfx.adPromote.Interfaces.OnAdClosed;
import com.gfx.adPromote.Interfaces.OnInterstitialAdListener;

import standin.StandInAd;

/**
 * Every ad loads shortly after construction, so a listener set after that load never hears
 * onInterstitialAdLoaded.
 */
public class InterstitialPromote {
    private final Activity activity;
    private OnInterstitialAdListener listener;
    private OnAdClosed onAdClosed;
    private boolean loaded;

    public InterstitialPromote(Activity activity) {
        this.activity = activity;
        StandInAd.later(() -> {
            loaded = true;
            if (listener != null) {
                listener.onInterstitialAdLoaded();
            }
        });
    }

    /**
     * The style, colour, title, timer and radius setters have no effect in this stub.
     */
    public void setStyle(InterstitialStyle style) {
    }

    public void setInstallColor(int color) {
    }

    public void setInstallTitle(String title) {
    }

    public void setTimer(int seconds) {
    }

    public void setRadiusButton(int radius) {
    }

    public void setOnInterstitialAdListener(OnInterstitialAdListener listener) {
        this.listener = listener;
    }

    public void setOnAdClosed(OnAdClosed onAdClosed) {
        this.onAdClosed = onAdClosed;
    }

    public boolean isAdLoaded() {
        return loaded;
    }

    public void show() {
        StandInAd.showFullScreen(activity, () -> {
            if (listener != null) {
                listener.onInterstitialAdClosed();
            }
            if (onAdClosed != null) {
                onAdClosed.onAdClosed();
            }
        });
    }
}
