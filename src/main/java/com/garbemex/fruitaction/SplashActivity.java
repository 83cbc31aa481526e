/*
 * Launch screen that loads a splash ad into ad_container, then opens MainActivity and finishes.
 * The intent extra need_start_demo_list, default true, decides whether MainActivity is started. If
 * the ad closes, navigation happens at once. If the ad fails, navigation is delayed so the splash
 * stays up for at least splashDelay ms in total. Delayed callbacks are cleared in onDestroy so
 * navigation does not fire after the activity is destroyed.
 */
package com.garbemex.fruitaction;

import app.ads.AdProvider;
import app.ads.GdtSplashAd;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

public class SplashActivity extends Activity {
  public boolean resumed = false;
  private Handler handler = new Handler(Looper.getMainLooper());
  private long startTime;
  private int splashDelay = 3000; // 默认 3 秒
  private boolean showDemoList = true; // 默认继续跳转

  /**
   * When resumed is already true, this opens MainActivity if allowed and finishes. Otherwise it
   * only marks the activity as resumed.
   */
  private void navigateToMain() {
    if (resumed) {
      if (showDemoList) {
        Intent intent = new Intent(this, MainActivity.class);
        startActivity(intent);
      }
      finish();
    } else {
      resumed = true;
    }
  }

  private ViewGroup adContainer;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_splash);
    adContainer = findViewById(R.id.ad_container);

    showDemoList = getIntent().getBooleanExtra("need_start_demo_list", true);

    GdtSplashAd ad = new GdtSplashAd("ylh",
      "YOUR_GDT_APP_ID",
      "YOUR_GDT_SPLASH_POS_ID",
      "0");
    // Taken before load so that the error path can measure how long the splash has already been
    // visible.
    startTime = System.currentTimeMillis();
    ad.setListener(new AdProvider.Listener() {
      @Override
      public void onLoaded() {
        ad.showInContainer(adContainer);
      }

      @Override
      public void onSkipped() {
      }

      @Override
      public void onClosed() {
        // Closing the ad opens MainActivity only when showDemoList says so.
        if (showDemoList) {
          Intent intent = new Intent(SplashActivity.this,
            MainActivity.class);
          startActivity(intent);
        }
        finish();
      }

      @Override
      public void onError() {
        long elapsedTime = System.currentTimeMillis() - startTime;
        // Pads the splash up to splashDelay. For example, an error 1200 ms after start waits 1800
        // ms more, and an error after 3500 ms waits 0.
        long remainingTime = elapsedTime > splashDelay ? 0 : (splashDelay - elapsedTime);

        handler.postDelayed(new Runnable() {
          @Override
          public void run() {
            if (showDemoList) {
              Intent intent = new Intent(SplashActivity.this, MainActivity.class);
              startActivity(intent);
            }
            SplashActivity.this.finish();
          }
        }, remainingTime);
      }


      @Override
      public void onRewarded() {

      }
    });
    ad.load();
    findViewById(R.id.sponsor);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // BACK and HOME are swallowed so the user cannot leave the splash. All other keys get default
    // handling.
    if (keyCode == KeyEvent.KEYCODE_BACK
            || keyCode == KeyEvent.KEYCODE_HOME) {
      return true;
    } else {
      return super.onKeyDown(keyCode, event);
    }
  }

  @Override
  protected void onPause() {
    super.onPause();
    resumed = false;
  }

  @Override
  protected void onResume() {
    super.onResume();
    // navigateToMain runs only if resumed is already true on entry. onPause always clears the flag
    // before the activity can resume again.
    if (resumed) {
      navigateToMain();
    }
    resumed = true;
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // A null token removes every pending callback and message on this handler, including the
    // delayed navigation posted by onError.
    handler.removeCallbacksAndMessages(null);
  }


}
