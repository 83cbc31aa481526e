// Stand-in for the TT ad SDK's loader (an ad service, not rebuilt here): a reward video load fills
// when the slot id is set and TTAdSdk.fill is on, else answers onError; answers come on the main
// looper, as an SDK's do.
package com.bytedance.sdk.openadsdk;

import android.os.Handler;
import android.os.Looper;

public class TTAdNative {

  public interface RewardVideoAdListener {
    void onError(int code, String message);
    void onRewardVideoAdLoad(TTRewardVideoAd ad);
    void onRewardVideoCached();
    void onRewardVideoCached(TTRewardVideoAd ad);
  }

  public void loadRewardVideoAd(AdSlot adSlot, RewardVideoAdListener listener) {
    new Handler(Looper.getMainLooper()).post(() -> {
      String codeId = adSlot.getCodeId();
      if (!TTAdSdk.fill || codeId == null || codeId.isEmpty()) {
        // Every failure gives code 20001 here, whatever the cause; the SDK reports distinct codes.
        listener.onError(20001, "no ad for slot '" + codeId + "'");
        return;
      }
      TTRewardVideoAd ad = new TTRewardVideoAd();
      listener.onRewardVideoAdLoad(ad);
      listener.onRewardVideoCached();
      listener.onRewardVideoCached(ad);
    });
  }
}
