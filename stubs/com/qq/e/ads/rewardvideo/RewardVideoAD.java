// Stand-in for the GDT ad SDK's reward video (an ad service, not rebuilt here). A load fills when
// the slot id is set and fill is on, and fails with onError otherwise; a show plays no video but
// calls the listener's events in the SDK's order. Answers come later on the main looper, as an
// SDK's do. Only a test sets the static switches.
package com.qq.e.ads.rewardvideo;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.qq.e.comm.util.AdError;

import java.util.HashMap;

public class RewardVideoAD {
  public static boolean fill = true;
  /** The eCPM the SDK reports; -1 is none. */
  public static int ecpm = -1;
  /** When set, the next shows fail with this message instead of playing. */
  public static String showError;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final String posId;
  private final RewardVideoADListener listener;
  private boolean loaded;
  private boolean shown;

  public RewardVideoAD(Context context, String posId, RewardVideoADListener listener) {
    this.posId = posId;
    this.listener = listener;
  }

  public void loadAD() {
    handler.post(() -> {
      if (fill && posId != null && !posId.isEmpty()) {
        loaded = true;
        listener.onADLoad();
        listener.onVideoCached();
      } else {
        listener.onError(new AdError("no ad for slot '" + posId + "'"));
      }
    });
  }

  public boolean hasShown() {
    return shown;
  }

  public boolean isValid() {
    return loaded;
  }

  public int getECPM() {
    return ecpm;
  }

  public void showAD() {
    // All show events arrive in one main-looper task and in this fixed order, with no video time
    // between onADShow and onADClose, unlike the SDK.
    handler.post(() -> {
      if (showError != null) {
        listener.onError(new AdError(showError));
        return;
      }
      shown = true;
      listener.onADShow();
      listener.onADExpose();
      listener.onVideoComplete();
      listener.onReward(new HashMap<>());
      listener.onADClose();
    });
  }
}
