/*
 * Wraps the AppLovin MAX SDK for one Activity: it starts the shared SDK once, loads banner,
 * interstitial, rewarded and native ads, and places them in views looked up by ID in that
 * Activity's layout. Interstitial IDs come from PrefSettings, and when the "activate_eCPM" flag is
 * set they are tried as a high, medium, normal chain, falling one tier on each load failure.
 * Loaded ads and loaders are kept in fields, so each build or load method must run before its
 * matching show or destroy method. Rewarded events go to an optional OnRewardApplovinEarned
 * listener, and an interstitial is shown only after a DialogAd reports it has finished.
 */
package com.DraraVex.AdManager.AdNetwork;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.DraraVex.AdManager.DialogAd;
import com.DraraVex.AdManager.InterfaceAd.AppLovin.OnRewardApplovinEarned;
import com.DraraVex.Helper.PrefSettings;
import com.DraraVex.Offline.R;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAdView;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.mediation.nativeAds.MaxNativeAdListener;
import com.applovin.mediation.nativeAds.MaxNativeAdLoader;
import com.applovin.mediation.nativeAds.MaxNativeAdView;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkConfiguration;
import com.applovin.sdk.AppLovinSdkUtils;

public class ApplovinManager {
    /**
     * Set by buildBannerMAX; displayBannerMax and onDestroyBanner do nothing while it is still
     * null.
     */
    private MaxAdView maxBanner;
    /**
     * Replaced on every checkECPM or doNotCheckECPM call, so showInterstitial only ever sees the
     * latest tier or ID that was requested.
     */
    private MaxInterstitialAd maxInterstitialAd;
    private MaxRewardedAd rewardedAd;
    private MaxNativeAdLoader nativeAdLoader;
    /**
     * The ad shown in the screen's native_ad_layout; ads in list items are kept as view tags
     * instead, so this holds at most one ad.
     */
    private MaxAd nativeAd;
    /**
     * Banner container and its placeholder, both looked up in buildBannerMAX; shimmerLayout and
     * displayBannerMax use them unchecked, so they must not run before that lookup.
     */
    private RelativeLayout layoutAd, shimmerAd;

    private final Activity activity;
    private final PrefSettings prefs;
    private final DialogAd dialogAd;
    /**
     * May stay null; every rewarded callback checks it before calling it.
     */
    private OnRewardApplovinEarned onRewardApplovinEarned;

    public ApplovinManager(Activity activity) {
        this.activity = activity;

        //Init Dialog
        this.dialogAd = new DialogAd(activity);
        this.prefs = new PrefSettings(activity.getApplicationContext());

        //Init SDK
        if (!AppLovinSdk.getInstance(activity).isInitialized()) {
            initializeSDK();
        }
    }

    private void initializeSDK() {
        // The MAX mediation provider is set before initializeSdk so the SDK starts in MAX mode.
        AppLovinSdk.getInstance(activity.getApplicationContext()).setMediationProvider("max");
        AppLovinSdk.initializeSdk(activity.getApplicationContext(), new AppLovinSdk.SdkInitializationListener() {
            @Override
            public void onSdkInitialized(final AppLovinSdkConfiguration configuration) {
                //Callback after init SDK
            }
        });
    }

    /**
     * Creates a MaxAdView for adUnitId and starts loading it; a loaded ad is moved into
     * R.id.adView by displayBannerMax, while a failure shows the shimmer placeholder and hides the
     * container. The layout must contain adView and shimmerBanner, since both are used without
     * null checks.
     */
    public void buildBannerMAX(String adUnitId) {
        layoutAd = activity.findViewById(R.id.adView);
        shimmerAd = activity.findViewById(R.id.shimmerBanner);

        maxBanner = new MaxAdView(adUnitId, activity);
        maxBanner.setListener(new MaxAdViewAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                displayBannerMax();
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                shimmerLayout(false);
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {

            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdExpanded(MaxAd ad) {

            }

            @Override
            public void onAdCollapsed(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });

        // Set banner as adaptive, before the request is sent
        maxBanner.setExtraParameter("adaptive_banner", "true");
        maxBanner.loadAd();
    }


    /**
     * With "activate_eCPM" true the stored high-tier ID starts the checkECPM chain; otherwise the
     * single ID from getApplovinInterstitial is loaded once by doNotCheckECPM.
     */
    public void loadInterstitial() {
        if (prefs.getBoolean("activate_eCPM", false)) {
            Log.d("TAG_eCPM", "eCPM active");

            //Check whether any of the High, Med, Normal IDs are the same
            if (prefs.getString("Applovin_InterstitialAd_high").equals(prefs.getString("Applovin_InterstitialAd_medium"))
                    || prefs.getString("Applovin_InterstitialAd_high").equals(prefs.getString("Applovin_InterstitialAd_normal"))
                    || prefs.getString("Applovin_InterstitialAd_medium").equals(prefs.getString("Applovin_InterstitialAd_normal"))) {
                // Example: if high and medium are both "abc", a high failure would request medium,
                // which again matches the high branch and repeats the same request; after this
                // reset the three IDs differ, so each failure matches exactly one tier.
                prefs.setString("Applovin_InterstitialAd_high", "000");
                prefs.setString("Applovin_InterstitialAd_medium", "00");
                prefs.setString("Applovin_InterstitialAd_normal", "0");
            }

            Log.d("TAG_ADS", "applovin loadInterstitial High");
            Log.d("TAG_ADS", "");

            checkECPM(prefs.getString("Applovin_InterstitialAd_high"));
        } else {
            Log.d("TAG_eCPM", "eCPM not active");

            doNotCheckECPM(prefs.getApplovinInterstitial());
        }
    }


    /**
     * Loads an interstitial for id and, on failure, picks the next tier by comparing id with the
     * stored high, medium and normal IDs: high falls to medium, medium to normal, and a normal
     * failure ends the chain. The prefs are read again in each callback, so changing them during a
     * load changes which branch runs.
     */
    public void checkECPM(final String id) {
        // Each step of the chain replaces the field, so after a high failure the ready ad, if any,
        // is the medium or normal one.
        maxInterstitialAd = new MaxInterstitialAd(id, activity);
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (id.equals(prefs.getString("Applovin_InterstitialAd_high"))) {
                    Log.d("TAG_eCPM", "applovin loaded High");
                } else if (id.equals(prefs.getString("Applovin_InterstitialAd_medium"))) {
                    Log.d("TAG_eCPM", "applovin loaded Medium");
                } else {
                    Log.d("TAG_eCPM", "applovin loaded Normal");
                }
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (id.equals(prefs.getString("Applovin_InterstitialAd_high"))) {
                    Log.d("TAG_eCPM", "applovin failed High");
                    Log.d("TAG_eCPM", "applovin try Medium");

                    checkECPM(prefs.getString("Applovin_InterstitialAd_medium"));
                } else if (id.equals(prefs.getString("Applovin_InterstitialAd_medium"))) {
                    Log.d("TAG_eCPM", "applovin failed Medium");
                    Log.d("TAG_eCPM", "applovin try Normal");

                    checkECPM(prefs.getString("Applovin_InterstitialAd_normal"));
                } else if (id.equals(prefs.getString("Applovin_InterstitialAd_normal"))) {
                    Log.d("TAG_eCPM", "applovin failed Normal");
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Reloads the same ad unit after the user closes the ad, so showInterstitial has
                // one ready next time; the chain does not restart from high.
                maxInterstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        maxInterstitialAd.loadAd();
    }

    /**
     * Loads one interstitial with no tiers; load failures are ignored, and a new load happens only
     * after an ad has been shown and hidden.
     */
    public void doNotCheckECPM(String adUnitId) {
        maxInterstitialAd = new MaxInterstitialAd(adUnitId, activity);
        maxInterstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {

            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {

            }

            @Override
            public void onAdDisplayed(MaxAd ad) {

            }

            @Override
            public void onAdHidden(MaxAd ad) {
                maxInterstitialAd.loadAd();
            }

            @Override
            public void onAdClicked(MaxAd ad) {

            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {

            }
        });
        maxInterstitialAd.loadAd();
    }

    public void buildRewardVideoAd(String adUnitId) {
        // The rewarded ad comes from the SDK's getInstance factory, and the listener set here
        // replaces any earlier one on that instance.
        rewardedAd = MaxRewardedAd.getInstance(adUnitId, activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                if (onRewardApplovinEarned != null) {
                    onRewardApplovinEarned.onApplovinRewardLoaded();
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Closing the ad is reported as skipped even after onUserRewarded has fired, so a
                // completed view gives onApplovinEarnedReward and then onApplovinVideoSkipped.
                if (onRewardApplovinEarned != null) {
                    onRewardApplovinEarned.onApplovinVideoSkipped();
                }
            }

            @Override
            public void onAdClicked(MaxAd ad) {
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                if (onRewardApplovinEarned != null) {
                    // A load failure is only reported here; unlike a display failure, it does not
                    // trigger a reload.
                    onRewardApplovinEarned.onApplovinRewardFailed(error.getMessage());
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                // Reloads after a failed display so a later showRewardVideo call can find a ready
                // ad.
                rewardedAd.loadAd();
            }

            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
                if (onRewardApplovinEarned != null) {
                    onRewardApplovinEarned.onApplovinEarnedReward();
                }
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
            }
        });

        //Preload Ad
        rewardedAd.loadAd();
    }

    /**
     * Shows the shimmerNative placeholder, loads one native ad and, on success, puts the SDK-built
     * view into native_ad_layout and swaps the placeholder for it. Both IDs must exist in the
     * Activity's layout.
     */
    public void buildNativeAd(String adUnitId) {
        RelativeLayout shimmerNative = activity.findViewById(R.id.shimmerNative);
        FrameLayout nativeAdContainer = activity.findViewById(R.id.native_ad_layout);
        shimmerNative.setVisibility(View.VISIBLE);
        nativeAdContainer.setVisibility(View.GONE);

        nativeAdLoader = new MaxNativeAdLoader(adUnitId, activity.getApplicationContext());
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd nativeAd) {
                // The nativeAd field holds this screen's ad; list items keep theirs apart. A new
                // ad destroys the previous one.
                if (ApplovinManager.this.nativeAd != null) {
                    nativeAdLoader.destroy(ApplovinManager.this.nativeAd);
                }
                ApplovinManager.this.nativeAd = nativeAd;

                try {
                    // Applies a rounded button and a white rounded background; if either throws,
                    // the fallback sets a flat button color and a drawable background, and a
                    // second failure is swallowed so the ad is still added.
                    generateButtonNative(nativeAdView.getCallToActionButton(), activity.getResources().getColor(R.color.color_native_button));
                    generateBackgroundNative(nativeAdView.getMainView(), Color.WHITE);
                } catch (Exception ignore) {
                    try {
                        nativeAdView.getCallToActionButton().setBackgroundColor(activity.getResources().getColor(R.color.color_native_button));
                        nativeAdView.getMainView().setBackgroundResource(R.drawable.costume_native_bg);
                    } catch (Exception ignored) {
                    }
                }

                // Leaves 10 px on the right of the options view.
                nativeAdView.getOptionsContentViewGroup().setPadding(0, 0, 10, 0);

                // Clearing first makes a reload replace the old ad view instead of stacking a
                // second one.
                nativeAdContainer.removeAllViews();
                nativeAdContainer.addView(nativeAdView);
                shimmerNative.setVisibility(View.GONE);
                nativeAdContainer.setVisibility(View.VISIBLE);

            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                shimmerNative.setVisibility(View.GONE);
                shimmerNative.setVisibility(View.VISIBLE);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {

            }
        });
        nativeAdLoader.loadAd();
    }

    /**
     * Works like buildNativeAd but on a caller-supplied container and placeholder, for example a
     * list item. The nativeAdLoader field is overwritten on every call, so the loader from the
     * latest call is the one onNativeAdDestroy uses.
     */
    public void buildNativeAdItemViews(String adUnitId, final FrameLayout frameLayout, final RelativeLayout shimmer) {
        shimmer.setVisibility(View.VISIBLE);
        frameLayout.setVisibility(View.GONE);

        nativeAdLoader = new MaxNativeAdLoader(adUnitId, activity.getApplicationContext());
        nativeAdLoader.setNativeAdListener(new MaxNativeAdListener() {
            @Override
            public void onNativeAdLoaded(final MaxNativeAdView nativeAdView, final MaxAd nativeAd) {
                // Each item view keeps its own ad as its tag, so only the ad that this view showed
                // before is destroyed; ads in other items stay.
                if (frameLayout.getTag() instanceof MaxAd) {
                    nativeAdLoader.destroy((MaxAd) frameLayout.getTag());
                }
                frameLayout.setTag(nativeAd);

                try {
                    generateButtonNative(nativeAdView.getCallToActionButton(), activity.getResources().getColor(R.color.color_native_button));
                    generateBackgroundNative(nativeAdView.getMainView(), Color.WHITE);
                } catch (Exception ignore) {
                    try {
                        nativeAdView.getCallToActionButton().setBackgroundColor(activity.getResources().getColor(R.color.color_native_button));
                        nativeAdView.getMainView().setBackgroundResource(R.drawable.costume_native_bg);
                    } catch (Exception ignored) {
                    }
                }

                nativeAdView.getOptionsContentViewGroup().setPadding(0, 0, 10, 0);

                frameLayout.removeAllViews();
                frameLayout.addView(nativeAdView);
                shimmer.setVisibility(View.GONE);
                frameLayout.setVisibility(View.VISIBLE);

            }

            @Override
            public void onNativeAdLoadFailed(final String adUnitId, final MaxError error) {
                // On failure both views are hidden, so the item takes no space.
                frameLayout.setVisibility(View.GONE);
                shimmer.setVisibility(View.GONE);
            }

            @Override
            public void onNativeAdClicked(final MaxAd ad) {

            }
        });
        nativeAdLoader.loadAd();
    }

    /**
     * The eight radii are x/y pairs for the four corners in pixels, so every corner gets a 25 px
     * radius.
     */
    private void generateButtonNative(Button button, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        shape.setCornerRadii(new float[]{25, 25, 25, 25, 25, 25, 25, 25});
        button.setBackground(shape);
    }

    /**
     * Same rounded shape as the button, applied to the whole ad view.
     */
    private void generateBackgroundNative(View view, int color) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setColor(color);
        shape.setCornerRadii(new float[]{25, 25, 25, 25, 25, 25, 25, 25});
        view.setBackground(shape);
    }

    /**
     * Only the screen's native ad is destroyed. Earlier ones were already destroyed when they were
     * replaced, and list items destroy theirs when their view gets a new one.
     */
    public void onNativeAdDestroy() {
        // Destroys through the loader field, which the most recent buildNativeAd or
        // buildNativeAdItemViews call set.
        if (nativeAd != null) {
            nativeAdLoader.destroy(nativeAd);
        }
    }

    /**
     * When an interstitial is ready, shows the DialogAd and, once it finishes, starts the intent
     * (finishing this Activity if isIntentFinished) and then calls showAd. With no ready ad it
     * navigates at once, and with a null intent and no ready ad it does nothing.
     */
    public void showInterstitial(final Intent intent, final boolean isIntentFinished) {
        if (maxInterstitialAd != null && maxInterstitialAd.isReady()) {
            dialogAd.showDialogAd();
            dialogAd.setOnDialogAdFinish(new DialogAd.OnDialogAdFinish() {
                @Override
                public void onDialogAdFinish() {
                    if (intent != null) {
                        activity.startActivity(intent);

                        if (isIntentFinished) {
                            activity.finish();
                        }
                    }

                    maxInterstitialAd.showAd();
                }
            });

        } else if (intent != null) {
            activity.startActivity(intent);
            if (isIntentFinished) {
                activity.finish();
            }
        }
    }

    /**
     * Does nothing if buildRewardVideoAd has not run or no ad is ready, and no callback reports
     * that case.
     */
    public void showRewardVideo() {
        if (rewardedAd != null && rewardedAd.isReady()) {
            rewardedAd.showAd();
        }
    }

    /**
     * Destroys only the current banner; a later buildBannerMAX creates a new one.
     */
    public void onDestroyBanner() {
        if (maxBanner != null) {
            maxBanner.destroy();
        }
    }

    public void cancelDialogAd() {
        if (dialogAd != null && dialogAd.isShowing()) {
            dialogAd.dismiss();
        }
    }

    /**
     * Runs on every banner load. The banner is first removed from any earlier parent, because a
     * View can have only one parent and addView would throw otherwise.
     */
    private void displayBannerMax() {
        if (maxBanner != null) {
            if (maxBanner.getParent() != null) {
                ((ViewGroup) maxBanner.getParent()).removeView(maxBanner);
            }

            shimmerLayout(true);
            layoutAd.removeAllViews();

            // The adaptive height is in dp and is converted to pixels; for example, 50 dp on a
            // screen with density 2.0 gives 100 px.
            int height = MaxAdFormat.BANNER.getAdaptiveSize(activity).getHeight();

            int heightPx = AppLovinSdkUtils.dpToPx(activity.getApplicationContext(), height);
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    heightPx);
            maxBanner.setLayoutParams(params);

            layoutAd.addView(maxBanner);
            layoutAd.invalidate();
        }
    }

    /**
     * true hides the placeholder and shows the ad container; false does the reverse.
     */
    private void shimmerLayout(boolean isLoaded) {
        if (isLoaded) {
            shimmerAd.setVisibility(View.GONE);
            layoutAd.setVisibility(View.VISIBLE);
        } else {
            shimmerAd.setVisibility(View.VISIBLE);
            layoutAd.setVisibility(View.GONE);
        }
    }

    /**
     * Must be set before a rewarded load completes, or onApplovinRewardLoaded for that load is
     * skipped.
     */
    public void setOnRewardApplovinEarned(OnRewardApplovinEarned onRewardApplovinEarned) {
        this.onRewardApplovinEarned = onRewardApplovinEarned;
    }

    private void logAd(String message) {
        Log.d(ApplovinManager.class.getName(), message);
    }
}
