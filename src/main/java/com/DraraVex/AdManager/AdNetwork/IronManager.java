/*
 * Wraps the ironSource SDK for one Activity. The constructor sets the user id and starts the
 * banner, interstitial and rewarded-video units, and the build methods then attach listeners and
 * start loads. A loaded banner is moved into the activity's adView container and the shimmerBanner
 * placeholder is hidden; a failed load shows the placeholder again. Interstitials are shown behind
 * a DialogAd: when the dialog finishes, the pending intent starts and the interstitial is shown,
 * and closing it loads the next one. Rewarded events reach the caller through OnRewardIronEarned,
 * and onResumeIronSource and onPauseIronSource pass the activity's lifecycle to the SDK.
 */
package com.DraraVex.AdManager.AdNetwork;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.DraraVex.AdManager.DialogAd;
import com.DraraVex.AdManager.InterfaceAd.IronSource.OnRewardIronEarned;
import com.DraraVex.Offline.R;
import com.ironsource.mediationsdk.ISBannerSize;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.IronSourceBannerLayout;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.BannerListener;
import com.ironsource.mediationsdk.sdk.InterstitialListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class IronManager {

  private final Activity activity;
  private IronSourceBannerLayout mIronSourceBanner;
  /**
   * Both are looked up only in buildBannerIron, so displayBannerIronSource and shimmerLayout need
   * that method to have run first.
   */
  private RelativeLayout layoutAd, shimmerAd;
  /**
   * Null until setOnRewardIronEarned is called; each rewarded callback checks for null, so events
   * that arrive earlier are dropped.
   */
  private OnRewardIronEarned onRewardIronEarned;

  private final DialogAd dialogAd;

  public IronManager(Activity activity, String applicationToken) {
    this.activity = activity;
    dialogAd = new DialogAd(this.activity);
    initializeSDK(applicationToken);
  }

  private void initializeSDK(String applicationToken) {
    try {
      // The advertiser id doubles as the ironSource user id; any exception from the id lookup or
      // init is swallowed, so the constructor still returns.
      IronSource.setUserId(IronSource.getAdvertiserId(activity.getApplicationContext()));
      IronSource.init(activity, applicationToken, IronSource.AD_UNIT.BANNER, IronSource.AD_UNIT.INTERSTITIAL, IronSource.AD_UNIT.REWARDED_VIDEO);
    } catch (Exception ignore) {
    }
  }

  public void buildBannerIron() {
    try {
      // Both containers must be in the activity's current content view; they are kept in fields
      // for the banner callbacks.
      layoutAd = activity.findViewById(R.id.adView);
      shimmerAd = activity.findViewById(R.id.shimmerBanner);

      // Each call replaces mIronSourceBanner, so destroyBannerAd acts only on the latest banner
      // created.
      mIronSourceBanner = IronSource.createBanner(activity, ISBannerSize.BANNER);
      mIronSourceBanner.setBannerListener(new BannerListener() {
        @Override
        public void onBannerAdLoaded() {
          // When Ad successfully load
          try {
            // Exceptions from moving the view are suppressed so they don't propagate out of the
            // SDK callback.
            displayBannerIronSource();
          } catch (Exception ignore) {
          }

        }

        @Override
        public void onBannerAdLoadFailed(IronSourceError ironSourceError) {
          // A failed load brings back the placeholder and hides the container; nothing here
          // retries the load.
          shimmerLayout(false);
        }

        @Override
        public void onBannerAdClicked() {

        }

        @Override
        public void onBannerAdScreenPresented() {

        }

        @Override
        public void onBannerAdScreenDismissed() {

        }

        @Override
        public void onBannerAdLeftApplication() {

        }
      });
      // The listener is attached before loading so the loaded and failed events are both delivered
      // to it.
      IronSource.loadBanner(mIronSourceBanner);

    } catch (Exception ignore) {
    }
  }

  public void buildInterstitialIron() {
    try {
      // Interstitial
      IronSource.loadInterstitial();
      IronSource.setInterstitialListener(new InterstitialListener() {
        @Override
        public void onInterstitialAdReady() {

        }

        @Override
        public void onInterstitialAdLoadFailed(IronSourceError ironSourceError) {

        }

        @Override
        public void onInterstitialAdOpened() {

        }

        @Override
        public void onInterstitialAdClosed() {
          // Load Ad back
          IronSource.loadInterstitial();
        }

        @Override
        public void onInterstitialAdShowSucceeded() {

        }

        @Override
        public void onInterstitialAdShowFailed(IronSourceError ironSourceError) {

        }

        @Override
        public void onInterstitialAdClicked() {

        }
      });
    } catch (Exception ignore) {
    }
  }

  public void buildRewardVideoIron() {
    // Add RewardedVideo Listener
    IronSource.setRewardedVideoListener(new RewardedVideoListener() {
      @Override
      public void onRewardedVideoAdOpened() {
        // When Ad is opened
      }

      @Override
      public void onRewardedVideoAdClosed() {
        // When Ad is closed
      }

      // onIronRewardLoaded fires only when a video becomes available.
      @Override
      public void onRewardedVideoAvailabilityChanged(boolean available) {
        // When Ad available change
        if (available && onRewardIronEarned != null) {
          // Only a change to available is reported; a change to unavailable is not passed on.
          onRewardIronEarned.onIronRewardLoaded();
        }
      }

      @Override
      public void onRewardedVideoAdStarted() {
        // When Ad started
      }

      @Override
      public void onRewardedVideoAdEnded() {
        // When Ad ended
      }

      @Override
      public void onRewardedVideoAdRewarded(Placement placement) {
        // When Ad reward
        if (onRewardIronEarned != null) {
          onRewardIronEarned.onIronEarnedReward();
        }
      }

      @Override
      public void onRewardedVideoAdShowFailed(IronSourceError ironSourceError) {
        // When Ad failed to show
        if (onRewardIronEarned != null) {
          // The SDK's error message is forwarded as is.
          onRewardIronEarned.onIronRewardFailed(ironSourceError.getErrorMessage());
        }
      }

      @Override
      public void onRewardedVideoAdClicked(Placement placement) {
        // When Ad clicked
      }
    });
  }

  public void showRewardVideo() {
    // When no video is available nothing happens and no listener is called, so the caller gets no
    // feedback.
    if (IronSource.isRewardedVideoAvailable()) {
      IronSource.showRewardedVideo();
    }
  }

  public void showInterstitialIron(Intent intent, boolean finishIntent) {
    try {
      // With an ad ready, navigation waits for the dialog; otherwise the else branch navigates at
      // once.
      if (IronSource.isInterstitialReady()) {
        dialogAd.showDialogAd();
        dialogAd.setOnDialogAdFinish(new DialogAd.OnDialogAdFinish() {
          @Override
          public void onDialogAdFinish() {
            // Start activity immediately
            if (intent != null) {
              // The intent starts before showInterstitial, so navigation does not wait for the ad
              // to close.
              activity.startActivity(intent);
              if (finishIntent) {
                activity.finish();
              }
            }
            IronSource.showInterstitial();
          }
        });
      } else {
        // If Ad is not ready, start intent
        if (intent != null) {
          // Same navigation as the dialog path, so the caller reaches the target whether or not an
          // ad is ready.
          activity.startActivity(intent);
          if (finishIntent) {
            activity.finish();
          }
        }
      }
    } catch (Exception ignore) {
    }
  }

  public boolean isInterstitialReady() {
    return IronSource.isInterstitialReady();
  }

  private void displayBannerIronSource() {
    if (mIronSourceBanner != null) {
      // A View can have only one parent, so the banner is detached first; addView would throw
      // otherwise.
      if (mIronSourceBanner.getParent() != null) {
        ((ViewGroup) mIronSourceBanner.getParent()).removeView(mIronSourceBanner);
      }
      shimmerLayout(true);
      // Clearing the container first leaves this banner as its only child.
      layoutAd.removeAllViews();
      layoutAd.addView(mIronSourceBanner);
      layoutAd.invalidate();
    }
  }

  public void destroyBannerAd() {
    if (mIronSourceBanner != null) {
      IronSource.destroyBanner(mIronSourceBanner);
    }
  }

  public void cancelDialogAd() {
    // Can be called whether or not the dialog is showing.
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

  // Activity Cycle
  public void onResumeIronSource() {
    IronSource.onResume(activity);
  }

  public void onPauseIronSource() {
    IronSource.onPause(activity);
  }

  // Reward Listener Setter
  public void setOnRewardIronEarned(OnRewardIronEarned onRewardIronEarned) {
    this.onRewardIronEarned = onRewardIronEarned;
  }

  private void logAd(String message) {
    Log.d(IronManager.class.getName(), message);
  }

}
