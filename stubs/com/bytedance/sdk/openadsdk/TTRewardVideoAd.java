// Stand-in for the TT ad SDK's reward video (an ad service, not rebuilt here): a show plays no
// video but calls the listener's events in the SDK's order on the main looper.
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

  private RewardAdInteractionListener listener;

  public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
    this.listener = listener;
  }

  public MediationBaseManager getMediationManager() {
    return new MediationBaseManager();
  }

  public void showRewardVideoAd(Activity activity) {
    new Handler(Looper.getMainLooper()).post(() -> {
      listener.onAdShow();
      listener.onVideoComplete();
      listener.onRewardVerify(true, 1, "reward", 0, "");
      listener.onRewardArrived(true, 0, new Bundle());
      listener.onAdClose();
    });
  }
}
