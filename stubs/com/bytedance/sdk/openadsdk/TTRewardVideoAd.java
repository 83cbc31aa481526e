// Stand-in for the TT ad SDK's reward video (an ad service, not rebuilt here): a show plays no
// video but calls the listener's events in the SDK's order on the main looper. Only a test sets
// videoError.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

public class TTRewardVideoAd {

  public interface RewardAdInteractionListener {
    void onAdShow();
    void onAdVideoBarClick();
    void onAdClose();
    void onVideoComplete();
    void onVideoError();
    void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMsg);
    void onRewardArrived(boolean verified, int type, Bundle extra);
    void onSkippedVideo();
  }

  /** When set, a show's video fails after it is shown. */
  public static boolean videoError;

  private RewardAdInteractionListener listener;

  public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
    this.listener = listener;
  }

  public MediationBaseManager getMediationManager() {
    return new MediationBaseManager();
  }

  public void showRewardVideoAd(Activity activity) {
    // The activity is ignored and nothing is drawn; every event comes in one main-looper task, so
    // a single idle delivers the whole show, not spread over a video's length.
    new Handler(Looper.getMainLooper()).post(() -> {
      listener.onAdShow();
      if (videoError) {
        listener.onVideoError();
        return;
      }
      listener.onVideoComplete();
      listener.onRewardVerify(true, 1, "reward", 0, "");
      listener.onRewardArrived(true, 0, new Bundle());
      listener.onAdClose();
    });
  }
}
