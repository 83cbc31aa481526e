/*
 * Reads assets/config.json into a chain of read-only holders: AppConfig, then AdConfig, then
 * RewardVideo, then a list of Provider. load turns the whole asset into one JSONObject, and each
 * constructor then picks its own part out of its parent's JSON. An optional object the file leaves
 * out only leaves a field null, but a JSONException thrown by any inner constructor makes load
 * return null for the whole config. Every value is read once at load and nothing here changes it
 * afterwards.
 */
package com.garbemex.fruitaction;

import android.content.Context;
import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The settings file assets/config.json: the reward video's daily limit and its providers, in the
 * order the chain loads them. A part that the file leaves out is null.
 */
public class AppConfig {

  private AdConfig adConfig;

  public AdConfig getAdConfig() {
    return adConfig;
  }

  /**
   * Returns null when the app ships no readable config.json.
   */
  public static AppConfig load(Context context) {
    try (InputStream in = context.getAssets().open("config.json")) {
      // The \A delimiter matches only at the start of input, so next() returns the entire file as
      // one token.
      JSONObject json = new JSONObject(new Scanner(in, "UTF-8").useDelimiter("\\A").next());
      AppConfig config = new AppConfig();
      JSONObject ad = json.optJSONObject("adConfig");
      if (ad != null) {
        config.adConfig = new AdConfig(ad);
      }
      return config;
    } catch (IOException | JSONException e) {
      Log.w("testmode", "config.json: " + e);
      return null;
    }
  }

  public static class AdConfig {
    private RewardVideo rewardVideo;

    AdConfig(JSONObject json) throws JSONException {
      JSONObject reward = json.optJSONObject("rewardVideo");
      if (reward != null) {
        rewardVideo = new RewardVideo(reward);
      }
    }

    public RewardVideo getRewardVideo() {
      return rewardVideo;
    }
  }

  public static class RewardVideo {
    private final String dailyLimit;
    private final List<Provider> providers = new ArrayList<>();

    RewardVideo(JSONObject json) throws JSONException {
      // getString throws when dailyLimit is absent, and that exception travels up through AdConfig
      // to load, which then returns null for the whole file.
      dailyLimit = json.getString("dailyLimit");
      JSONArray list = json.optJSONArray("providers");
      // The null test in the loop condition turns a missing providers array into an empty list.
      // Entries are kept in file order, which is the order the chain loads them in.
      for (int i = 0; list != null && i < list.length(); i++) {
        // getJSONObject throws if an entry is not an object, which again makes load return null.
        providers.add(new Provider(list.getJSONObject(i)));
      }
    }

    public String getDailyLimit() {
      return dailyLimit;
    }

    public List<Provider> getProviders() {
      return providers;
    }
  }

  /**
   * One reward provider: the four arguments of the AdProvider constructor.
   */
  public static class Provider {
    private final String placement;
    private final String unitId;
    private final String appId;
    private final String price;

    Provider(JSONObject json) {
      // optString returns a string even for an absent key, so none of the four fields is ever
      // null.
      placement = json.optString("placement");
      unitId = json.optString("unitId");
      appId = json.optString("appId");
      price = json.optString("price");
    }

    public String getPlacement() {
      return placement;
    }

    public String getUnitId() {
      return unitId;
    }

    public String getAppId() {
      return appId;
    }

    public String getPrice() {
      return price;
    }
  }
}
