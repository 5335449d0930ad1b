/*
 * Routes each ad format (banner, native, interstitial, rewarded) to one of five network managers,
 * chosen per format by a network name stored in PrefSettings. The constructor builds every manager
 * up front, so each build, show and destroy call only checks the stored name for its format and
 * forwards to the matching manager. A name that matches none of the constants makes the call do
 * nothing. Reward events from the selected network are funneled into one OnRewardAdapter. The name
 * is re-read on every call, so a build and its later show reach the same manager only if the
 * stored choice has not changed in between.
 */
package com.DraraVex.AdManager;

import android.app.Activity;
import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.DraraVex.AdManager.AdNetwork.AdMobManager;
import com.DraraVex.AdManager.AdNetwork.ApplovinManager;
import com.DraraVex.AdManager.AdNetwork.GFXManager;
import com.DraraVex.AdManager.AdNetwork.IronManager;
import com.DraraVex.AdManager.AdNetwork.UnityManager;
import com.DraraVex.AdManager.InterfaceAd.AdMob.OnRewardMobListener;
import com.DraraVex.AdManager.InterfaceAd.AppLovin.OnRewardApplovinEarned;
import com.DraraVex.AdManager.InterfaceAd.IronSource.OnRewardIronEarned;
import com.DraraVex.AdManager.InterfaceAd.OnRewardAdapter;
import com.DraraVex.AdManager.InterfaceAd.Unity.OnRewardUnityEarned;
import com.DraraVex.AdManager.NativeTemplates.TemplateView;
import com.DraraVex.Helper.PrefSettings;
import com.gfx.adPromote.NativePromote;

public class AdManager {

    /**
     * Values compared against the stored per-format choice; matching ignores case, so a stored
     * "IronSource" or "ADMOB" still selects these.
     */
    private final String ADMOB = "admob";
    private final String APPLOVIN = "applovin";
    private final String CUSTOM = "custom";
    private final String IRONSOURCE = "ironSource";
    private final String UNITYADS = "unity";

    private final Activity activity;
    private final PrefSettings prefSettings;

    private AdMobManager adMobManager;
    private ApplovinManager applovinManager;
    private IronManager ironManager;
    private UnityManager unityManager;
    private GFXManager gfxManager;

    private OnRewardAdapter onRewardAdapter;

    public AdManager(Activity activity) {
        this.activity = activity;
        prefSettings = new PrefSettings(activity.getApplicationContext());
        initializeNetwork();
    }

    /**
     * Creates all five managers whichever networks are selected; IronManager and UnityManager get
     * their app key and game ID once here, while the other networks get unit IDs on each build
     * call.
     */
    private void initializeNetwork() {
        adMobManager = new AdMobManager(activity);
        gfxManager = new GFXManager(activity);
        applovinManager = new ApplovinManager(activity);
        ironManager = new IronManager(activity, prefSettings.getIronKey());
        unityManager = new UnityManager(activity, prefSettings.getUnityGameID());
    }

    /**
     * Shows a banner from the network stored under "Banner"; where the manager takes a unit ID, it
     * is read from PrefSettings at call time.
     */
    public void buildBanner() {
        if (isBanner(ADMOB)) {
            adMobManager.buildBannerAd(prefSettings.getAdMobBanner());
        } else if (isBanner(APPLOVIN)) {
            applovinManager.buildBannerMAX(prefSettings.getApplovinBanner());
        } else if (isBanner(IRONSOURCE)) {
            ironManager.buildBannerIron();
        } else if (isBanner(UNITYADS)) {
            unityManager.buildBannerUnity(prefSettings.getUnityBanner());
        } else if (isBanner(CUSTOM)) {
            gfxManager.loadGfxBanner();
        }
    }

    /**
     * Only the adMobManager and applovinManager branches build anything; with any other stored
     * "Native" value the call has no effect.
     */
    public void buildNative() {
        if (isNative(ADMOB)) {
            adMobManager.buildNativeAd(prefSettings.getAdMobNative());
        } else if (isNative(APPLOVIN)) {
            applovinManager.buildNativeAd(prefSettings.getApplovinNative());
        } else if (isNative(IRONSOURCE)) {
        } else if (isNative(UNITYADS)) {
        }
    }

    /**
     * Used for list rows. The caller passes views for every network because the one used is picked
     * from the stored "Native" value: the adMob path fills templateView, the applovin path fills
     * nativeLayout, and the custom path uses the NativePromote, all inside nativeContainer.
     */
    public void buildNativeRecyclerview(NativePromote promote, TemplateView templateView, FrameLayout nativeLayout, RelativeLayout nativeContainer) {
        if (isNative(ADMOB)) {
            adMobManager.buildNativeAdItemViews(prefSettings.getAdMobNative(), templateView, nativeContainer);
        } else if (isNative(APPLOVIN)) {
            applovinManager.buildNativeAdItemViews(prefSettings.getApplovinNative(), nativeLayout, nativeContainer);
        } else if (isNative(IRONSOURCE)) {
        } else if (isNative(UNITYADS)) {
        } else if (isNative(CUSTOM)) {
            gfxManager.buildNativeAdItemViews(promote, nativeContainer);
        }
    }

    /**
     * Preloads an interstitial; showInterstitial must later see the same stored "Inter" value to
     * reach the manager that holds it.
     */
    public void buildInterstitial() {
        if (isInter(ADMOB)) {
            adMobManager.loadInterstitial();
        } else if (isInter(APPLOVIN)) {
            applovinManager.loadInterstitial();
        } else if (isInter(IRONSOURCE)) {
            ironManager.buildInterstitialIron();
        } else if (isInter(UNITYADS)) {
            unityManager.buildInterstitialUnity(prefSettings.getUnityInterstitial());
        } else if (isInter(CUSTOM)) {
            gfxManager.loadInterstitial();
        }
    }

    /**
     * Starts loading a rewarded ad and attaches a network-specific listener. Each listener reads
     * onRewardAdapter when an event fires, not when it is registered, so setOnRewardAdapter may be
     * called before or after this method. Events that arrive while the adapter is null are
     * dropped.
     */
    public void buildRewardVideo() {
        if (isRewarded(ADMOB)) {
            adMobManager.buildRewardVideoAd(prefSettings.getAdMobReward());
            // The same four-way mapping (loaded, earned, skipped, failed) is used for every
            // network below, with the error string passed through unchanged.
            adMobManager.setOnRewardMobListener(new OnRewardMobListener() {
                @Override
                public void onAdRewardLoaded() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardLoaded();
                }

                @Override
                public void onEarnedReward() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterEarnedReward();
                }

                @Override
                public void onVideoSkipped() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterVideoSkipped();
                }

                @Override
                public void onAdRewardFailed(String error) {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardFailed(error);
                }
            });
        } else if (isRewarded(APPLOVIN)) {
            applovinManager.buildRewardVideoAd(prefSettings.getApplovinReward());
            applovinManager.setOnRewardApplovinEarned(new OnRewardApplovinEarned() {
                @Override
                public void onApplovinRewardLoaded() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardLoaded();
                }

                @Override
                public void onApplovinEarnedReward() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterEarnedReward();
                }

                @Override
                public void onApplovinVideoSkipped() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterVideoSkipped();
                }

                @Override
                public void onApplovinRewardFailed(String error) {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardFailed(error);
                }
            });
        } else if (isRewarded(IRONSOURCE)) {
            ironManager.buildRewardVideoIron();
            ironManager.setOnRewardIronEarned(new OnRewardIronEarned() {
                @Override
                public void onIronRewardLoaded() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardLoaded();
                }

                @Override
                public void onIronEarnedReward() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterEarnedReward();
                }

                @Override
                public void onIronVideoSkipped() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterVideoSkipped();
                }

                @Override
                public void onIronRewardFailed(String error) {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardFailed(error);
                }
            });
        } else if (isRewarded(UNITYADS)) {
            unityManager.buildRewardUnity(prefSettings.getUnityReward());
            unityManager.setOnRewardUnityEarned(new OnRewardUnityEarned() {
                @Override
                public void onUnityRewardLoaded() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardLoaded();
                }

                @Override
                public void onUnityEarnedReward() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterEarnedReward();
                }

                @Override
                public void onUnityVideoSkipped() {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterVideoSkipped();
                }

                @Override
                public void onUnityRewardFailed(String error) {
                    if (onRewardAdapter != null)
                        onRewardAdapter.onAdapterRewardFailed(error);
                }
            });
        }
    }

    /**
     * intent and isFinishing are handed to the manager unchanged, so any navigation after the ad
     * is done by that manager; the Unity path also takes the interstitial placement ID again on
     * this call.
     */
    public void showInterstitial(Intent intent, boolean isFinishing) {
        if (isInter(ADMOB)) {
            adMobManager.showInterstitial(intent, isFinishing);
        } else if (isInter(APPLOVIN)) {
            applovinManager.showInterstitial(intent, isFinishing);
        } else if (isInter(IRONSOURCE)) {
            ironManager.showInterstitialIron(intent, isFinishing);
        } else if (isInter(UNITYADS)) {
            unityManager.showInterstitialUnity(prefSettings.getUnityInterstitial(), intent, isFinishing);
        } else if (isInter(CUSTOM)) {
            gfxManager.showInterstitial(intent, isFinishing);
        }
    }

    /**
     * There is no branch for the custom network, so a stored "custom" under "Rewarded" shows
     * nothing; Unity reads its reward placement ID again here.
     */
    public void showRewardVideo() {
        if (isRewarded(ADMOB)) {
            adMobManager.showRewardVideo();
        } else if (isRewarded(APPLOVIN)) {
            applovinManager.showRewardVideo();
        } else if (isRewarded(IRONSOURCE)) {
            ironManager.showRewardVideo();
        } else if (isRewarded(UNITYADS)) {
            unityManager.showRewardVideo(prefSettings.getUnityReward());
        }
    }

    /**
     * Only the banner's selected network is torn down; the custom network has no branch, so
     * gfxManager banners are left as they are.
     */
    public void onDestroyBanner() {
        if (isBanner(ADMOB)) {
            if (adMobManager != null)
                adMobManager.destroyBannerAd();
        } else if (isBanner(APPLOVIN)) {
            if (applovinManager != null)
                applovinManager.onDestroyBanner();
        } else if (isBanner(IRONSOURCE)) {
            if (ironManager != null)
                ironManager.destroyBannerAd();
        } else if (isBanner(UNITYADS)) {
            if (unityManager != null)
                unityManager.destroyBannerAd();
        }
    }

    /**
     * Keyed on the "Native" setting, not "Banner"; only the first two networks have native cleanup
     * here.
     */
    public void onDestroyNative() {
        if (isNative(ADMOB)) {
            if (adMobManager != null)
                adMobManager.destroyBannerAd();
        } else if (isNative(APPLOVIN)) {
            if (applovinManager != null)
                applovinManager.onNativeAdDestroy();
        }
    }

    /**
     * Uses the "Inter" setting to pick which manager's dialog to cancel, so call it while the
     * setting still names the network that showed the interstitial.
     */
    public void onDestroyDialogAd() {
        if (isInter(ADMOB)) {
            if (adMobManager != null)
                adMobManager.cancelDialogAd();
        } else if (isInter(APPLOVIN)) {
            if (applovinManager != null)
                applovinManager.cancelDialogAd();
        } else if (isInter(IRONSOURCE)) {
            if (ironManager != null)
                ironManager.cancelDialogAd();
        } else if (isInter(UNITYADS)) {
            if (unityManager != null)
                unityManager.cancelDialogAd();
        } else if (isInter(CUSTOM)) {
            if (gfxManager != null)
                gfxManager.cancelDialogAd();
        }
    }

    /**
     * Single receiver for reward events; a later call replaces the earlier adapter, and passing
     * null silences forwarding.
     */
    public void setOnRewardAdapter(OnRewardAdapter onRewardAdapter) {
        this.onRewardAdapter = onRewardAdapter;
    }

    /**
     * Case-insensitive test against the stored "Inter" name, re-read on each call; for example,
     * buildInterstitial may read it five times before matching "custom".
     */
    private boolean isInter(String network) {
        return prefSettings.getString("Inter").equalsIgnoreCase(network);
    }

    private boolean isNative(String network) {
        return prefSettings.getString("Native").equalsIgnoreCase(network);
    }

    private boolean isBanner(String network) {
        return prefSettings.getString("Banner").equalsIgnoreCase(network);
    }

    private boolean isRewarded(String network) {
        return prefSettings.getString("Rewarded").equalsIgnoreCase(network);
    }

}
