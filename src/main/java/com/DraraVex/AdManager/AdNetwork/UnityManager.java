/*
 * Wraps Unity Ads for one Activity. The constructor starts the SDK (only if it isn't already
 * initialized, with test mode off) and ignores the outcome. The banner is a dynamically sized
 * BannerView that is placed into the adView container when it loads; on failure it is destroyed
 * and rebuilt. Interstitials are loaded into a flag and shown behind a DialogAd after the pending
 * intent starts. Rewarded ads are loaded and shown by placement id and report through
 * OnRewardUnityEarned, where a completed show means a reward and any other end state means
 * skipped.
 */
package com.DraraVex.AdManager.AdNetwork;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.DraraVex.AdManager.DialogAd;
import com.DraraVex.AdManager.InterfaceAd.Unity.OnRewardUnityEarned;
import com.DraraVex.Offline.R;
import com.unity3d.ads.IUnityAdsInitializationListener;
import com.unity3d.ads.IUnityAdsLoadListener;
import com.unity3d.ads.IUnityAdsShowListener;
import com.unity3d.ads.UnityAds;
import com.unity3d.ads.UnityAdsShowOptions;
import com.unity3d.services.banners.BannerErrorInfo;
import com.unity3d.services.banners.BannerView;
import com.unity3d.services.banners.UnityBannerSize;

public class UnityManager {

  private final Activity activity;
  private BannerView unityBanner;
  private RelativeLayout layoutAd, shimmerAd;
  /**
   * Set only by the interstitial load listener, so it reflects the most recent load result;
   * nothing here clears it after a show.
   */
  private boolean isUnityAdsAdLoaded = false;
  private OnRewardUnityEarned onRewardUnityEarned;
  private final DialogAd dialogAd;

  /**
   * Banner widths in dp chosen by bannerAdapter.
   */
  private static final int IAB_STANDARD_WIDTH = 468;
  private static final int STANDARD_WIDTH = 320;

  public UnityManager(Activity activity, String gameId) {
    this.activity = activity;
    dialogAd = new DialogAd(this.activity);
    // Initialize Unity SDK
    if (!UnityAds.isInitialized()) {
      UnityAds.initialize(this.activity.getApplicationContext(), gameId, false, new IUnityAdsInitializationListener() {
        @Override
        public void onInitializationComplete() {
          // When initialize success
        }

        @Override
        public void onInitializationFailed(UnityAds.UnityAdsInitializationError error, String message) {
          // When initialize fail
        }
      });
    }
  }

  public void buildBannerUnity(final String bannerId) {
    layoutAd = activity.findViewById(R.id.adView);
    shimmerAd = activity.findViewById(R.id.shimmerBanner);

    // The size comes from the SDK's dynamic sizing for the context rather than from bannerAdapter.
    unityBanner = new BannerView(activity, bannerId, UnityBannerSize.getDynamicSize(activity.getApplicationContext()));
    unityBanner.setListener(new BannerView.IListener() {
      @Override
      public void onBannerLoaded(BannerView bannerAdView) {
        try {
          // Exceptions from moving the view are suppressed so they don't propagate out of the SDK
          // callback.
          displayBannerUnity();
        } catch (Exception ignore) {
        }
      }

      @Override
      public void onBannerFailedToLoad(BannerView bannerAdView, BannerErrorInfo errorInfo) {
        // on failed destroy banner and re-create
        if (unityBanner != null) {
          // The failed view is destroyed before a new one is built, because the recursive call
          // below overwrites unityBanner.
          unityBanner.destroy();
        }
        shimmerLayout(false);
        // A new BannerView is built and loaded with the same id; this code sets no retry limit or
        // delay, so each failure starts another load.
        buildBannerUnity(bannerId);
      }

      @Override
      public void onBannerClick(BannerView bannerAdView) {

      }

      @Override
      public void onBannerLeftApplication(BannerView bannerAdView) {

      }
    });
    // When everything is set, load the Banner Ad
    unityBanner.load();
  }

  /**
   * Converts the screen width to dp and picks a width: 1080 px at density 2.625 gives 411 dp,
   * which is at least 400, so 468; 720 px at density 2.0 gives 360 dp, so 320.
   */
  private int bannerAdapter() {
    int bannerWidth;
    Display display = activity.getWindowManager().getDefaultDisplay();
    DisplayMetrics outMetrics = new DisplayMetrics();
    display.getMetrics(outMetrics);
    float widthPixels = outMetrics.widthPixels;
    float density = outMetrics.density;
    // The cast truncates, so 399.9 dp counts as 399 and gets the 320 width.
    int adWidth = (int) (widthPixels / density);

    if (adWidth >= 400) {
      bannerWidth = IAB_STANDARD_WIDTH;
    } else {
      bannerWidth = STANDARD_WIDTH;
    }
    return bannerWidth;
  }

  public void buildInterstitialUnity(final String interstitialId) {
    // The outcome is only recorded in isUnityAdsAdLoaded; callers read it through
    // isUnityAdsAdLoaded().
    UnityAds.load(interstitialId, new IUnityAdsLoadListener() {
          @Override
          public void onUnityAdsAdLoaded(String placementId) {
            // When ad loaded
            isUnityAdsAdLoaded = true;
          }

          @Override
          public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
            // When ad loading failed
            isUnityAdsAdLoaded = false;
          }
        }
    );
  }

  public void buildRewardUnity(String rewardId) {
    // The caller learns through onUnityRewardLoaded when it can call showRewardVideo with the same
    // id.
    UnityAds.load(rewardId, new IUnityAdsLoadListener() {
      @Override
      public void onUnityAdsAdLoaded(String placementId) {
        if (onRewardUnityEarned != null) {
          onRewardUnityEarned.onUnityRewardLoaded();
        }
      }

      @Override
      public void onUnityAdsFailedToLoad(String placementId, UnityAds.UnityAdsLoadError error, String message) {
        if (onRewardUnityEarned != null) {
          onRewardUnityEarned.onUnityRewardFailed(message);
        }
      }
    });
  }

  public void showInterstitialUnity(final String interstitialId, Intent intent, boolean finishActivity) {
    try {
      // The dialog is shown without checking isUnityAdsAdLoaded; a missing ad surfaces only as a
      // show failure, which is ignored below.
      dialogAd.showDialogAd();
      dialogAd.setOnDialogAdFinish(new DialogAd.OnDialogAdFinish() {
        @Override
        public void onDialogAdFinish() {
          // When Dialog is finished, start activity
          if (intent != null) {
            // Navigation happens before UnityAds.show, so the target starts whether or not the ad
            // plays.
            activity.startActivity(intent);
            if (finishActivity) {
              activity.finish();
            }
          }

          // Show interstitial from unity ads
          UnityAds.show(activity, interstitialId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
            @Override
            public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
              // The intent was already started before the ad was asked for, so nothing more
              // happens here.
            }

            @Override
            public void onUnityAdsShowStart(String placementId) {
              // When start showing
            }

            @Override
            public void onUnityAdsShowClick(String placementId) {
              // When ad clicked
            }

            @Override
            public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
              // When complete show ad
            }
          });
        }
      });
    } catch (Exception ignore) {
    }
  }

  public void showRewardVideo(String rewardId) {
    try {
      UnityAds.show(activity, rewardId, new UnityAdsShowOptions(), new IUnityAdsShowListener() {
        @Override
        public void onUnityAdsShowFailure(String placementId, UnityAds.UnityAdsShowError error, String message) {
          // The SDK's message is forwarded, the same callback used for load failures.
          if (onRewardUnityEarned != null) {
            onRewardUnityEarned.onUnityRewardFailed(message);
          }
        }

        @Override
        public void onUnityAdsShowStart(String placementId) {
          // When start showing video
        }

        @Override
        public void onUnityAdsShowClick(String placementId) {
          // When ad clicked
        }

        @Override
        public void onUnityAdsShowComplete(String placementId, UnityAds.UnityAdsShowCompletionState state) {
          // When complete show ads
          if (state.equals(UnityAds.UnityAdsShowCompletionState.COMPLETED)) {
            if (onRewardUnityEarned != null) {
              onRewardUnityEarned.onUnityEarnedReward();
            }
          } else {
            if (onRewardUnityEarned != null) {
              onRewardUnityEarned.onUnityVideoSkipped();
            }
          }
        }
      });
    } catch (Exception ignore) {
    }
  }

  private void displayBannerUnity() {
    if (unityBanner != null) {
      // A View can have only one parent, so the banner is detached before being added to layoutAd.
      if (unityBanner.getParent() != null) {
        ((ViewGroup) unityBanner.getParent()).removeView(unityBanner);
      }
      shimmerLayout(true);
      layoutAd.removeAllViews();
      layoutAd.addView(unityBanner);
      layoutAd.invalidate();
    }
  }

  public void destroyBannerAd() {
    if (unityBanner != null) {
      unityBanner.destroy();
    }
  }

  public void cancelDialogAd() {
    if (dialogAd != null) {
      if (dialogAd.isShowing()) {
        dialogAd.dismiss();
      }
    }
  }

  /**
   * true shows the ad container and hides the placeholder; false does the reverse.
   */
  private void shimmerLayout(boolean isAdLoaded) {
    if (isAdLoaded) {
      shimmerAd.setVisibility(View.GONE);
      layoutAd.setVisibility(View.VISIBLE);
    } else {
      shimmerAd.setVisibility(View.VISIBLE);
      layoutAd.setVisibility(View.GONE);
    }
  }

  public boolean isUnityAdsAdLoaded() {
    return isUnityAdsAdLoaded;
  }

  // Reward Listener Setter
  public void setOnRewardUnityEarned(OnRewardUnityEarned onRewardUnityEarned) {
    // Set this before buildRewardUnity or showRewardVideo, since callbacks with a null listener
    // are dropped.
    this.onRewardUnityEarned = onRewardUnityEarned;
  }

  private void logAd(String message) {
    Log.d(UnityManager.class.getName(), message);
  }

}
