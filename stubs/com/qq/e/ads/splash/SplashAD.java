// Stand-in for the GDT ad SDK's splash ad (an ad service, not rebuilt here). A fetch fills when
// the slot id is set and fill is on, else answers onNoAD; a show puts a plain "Ad" panel in the
// container, ticks each second and is dismissed after 5 s. Answers come on the main looper. Only a
// test sets fill.
package com.qq.e.ads.splash;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

public class SplashAD {
  public static boolean fill = true;
  private static final long SHOW_MS = 5000;

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final String posId;
  private final SplashADListener listener;
  private boolean loaded;

  /**
   * fetchDelay is ignored here; the SDK uses it as the fetch timeout.
   */
  public SplashAD(Context context, String posId, SplashADListener listener, int fetchDelay) {
    this.posId = posId;
    this.listener = listener;
  }

  public void fetchAdOnly() {
    handler.post(() -> {
      if (fill && posId != null && !posId.isEmpty()) {
        loaded = true;
        listener.onADLoaded(System.currentTimeMillis() + 30 * 60 * 1000);
      } else {
        listener.onNoAD(new AdError("no splash ad for slot '" + posId + "'"));
      }
    });
  }

  public boolean isValid() {
    return loaded;
  }

  /**
   * Always -1 here, whatever the fill.
   */
  public int getECPM() {
    return -1;
  }

  public void showAd(ViewGroup container) {
    TextView panel = new TextView(container.getContext());
    panel.setText("Ad");
    panel.setTextSize(48);
    panel.setTextColor(Color.WHITE);
    panel.setGravity(Gravity.CENTER);
    panel.setBackgroundColor(0xFF3949AB);
    container.addView(panel, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    listener.onADPresent();
    listener.onADExposure();
    for (long at = 0; at < SHOW_MS; at += 1000) {
      final long left = SHOW_MS - at;
      handler.postDelayed(() -> listener.onADTick(left), at);
    }
    // Dismissal comes on a fixed 5 s timer, with no skip or click path, unlike the SDK.
    handler.postDelayed(listener::onADDismissed, SHOW_MS);
  }
}
