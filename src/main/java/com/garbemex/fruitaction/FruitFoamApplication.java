/*
 * Starts the process-wide state when the app launches. onCreate publishes the application and its
 * context through static fields, loads the config, creates the shared reward controller and resets
 * the daily play counts, in that order. Other code then reaches these through the statics instead
 * of being handed them.
 */
package com.garbemex.fruitaction;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import app.ads.RewardAdController;

public class FruitFoamApplication extends Application {

  public static FruitFoamApplication instance;
  public static Context context;
  /**
   * The app's one reward controller; MainActivity starts its chain.
   */
  public static RewardAdController manager;
  private AppConfig config;

  public static Context getAppContext() {
    return context;
  }

  /**
   * Null when the app ships no config.json; the reward controller then applies no daily cap.
   */
  public AppConfig getConfig() {
    return config;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    // AdProviderFactory reaches the config through instance, so instance has to be set before any
    // provider list is built.
    instance = this;
    context = getApplicationContext();
    config = AppConfig.load(this);
    manager = new RewardAdController();
    PlayCounter.resetDailyCounts(this);
  }

  /**
   * No report server is named, so the event goes to the log with the ad classes' own tag.
   */
  public void reportAdEvent(String appId, String unitId, String placement, String rewarded, String ecpm) {
    // RewardAdTest finds this line by its "reportAdEvent" prefix and compares the field order and
    // format exactly, so changing the text breaks those tests.
    Log.d("testmode", "reportAdEvent: appId=" + appId + " unitId=" + unitId + " placement=" + placement
            + " rewarded=" + rewarded + " ecpm=" + ecpm);
  }
}
