/*
 * Wraps a reward video from the SDK: load requests one with the app-level context and keeps the ad
 * handed over once its video is cached, and show installs an interaction listener and plays it.
 * Close, reward and skip clear the flags and are forwarded to the listener; a video error is
 * handled as a skip. The eCPM is always the configured price, because nothing in this class calls
 * setPrice.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdLoadType;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.garbemex.fruitaction.FruitFoamApplication;

/**
 * 穿山甲激励视频封装
 */
public class TTRewardAd extends AdProvider {

    public TTRewardAd(String placement, String unitId, String appId, String price) {
        super(placement, unitId, appId, price);
    }

    /**
     * manager and adNative are created again on every load and are used only there.
     */
    private TTAdManager manager;
    private TTAdNative adNative;
    private TTRewardVideoAd rewardAd;

    @Override
    public boolean isReady() {
        if (loading) {
            return false;
        }
        if (!loaded) {
            return false;
        }
        // rewardAd is null until the first cached callback.
        if (rewardAd == null) {
            return false;
        }
        return true;
    }

    @Override
    public String getEcpm() {
        // No SDK value is read, so this is the constructor's price unless setPrice is called from
        // elsewhere.
        return getPrice();
    }

    @Override
    public void load() {
        manager = TTAdSdk.getAdManager();
        // Unlike the mediation wrapper, this uses the application context rather than the
        // controller's activity.
        adNative = manager.createAdNative(FruitFoamApplication.getAppContext());
        // getAppId is used as the slot's code id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAppId())
                .setAdLoadType(TTAdLoadType.LOAD)
                .build();
        loading = true;
        loaded = false;
        adNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                loading = false;
                loaded = false;
                Log.d("testmode", "loadAd: error" + getPlacement() + getAppId() + message);
                if (listener != null) {
                    listener.onError();
                }
            }

            // Left empty: readiness waits until the video is cached.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            }

            @Override
            public void onRewardVideoCached() {

            }

            // Each successful load replaces the stored ad, so show always plays the most recent
            // one.
            @Override
            public void onRewardVideoCached(TTRewardVideoAd ttRewardVideoAd) {
                rewardAd = ttRewardVideoAd;
                loading = false;
                loaded = true;
                Log.d("testmode", "loadAd: success" + getPlacement() + getAppId());
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        });
        Log.d("testmode", "loadAd: " + getPlacement() + getAppId());
    }

    @Override
    public void show(Activity activity) {
        // A new listener is installed on each show; its callbacks read the listener field at the
        // moment they fire.
        rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {}

            @Override
            public void onAdVideoBarClick() {}

            @Override
            public void onAdClose() {
                loading = false;
                loaded = false;
                Log.d("testmode", "showAd: close-" + getPlacement() + getAppId());
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onVideoComplete() {}

            // A failed video ends the show like a skip.
            @Override
            public void onVideoError() {
                onSkippedVideo();
            }

            @Override
            public void onRewardVerify(boolean verified, int amount, String name, int errorCode, String errorMsg) {}

            @Override
            public void onRewardArrived(boolean verified, int type, Bundle extra) {
                loading = false;
                loaded = false;
                Log.d("testmode", "showAd: reward-" + getPlacement() + getAppId());
                if (listener != null) {
                    listener.onRewarded();
                }
            }

            @Override
            public void onSkippedVideo() {
                loading = false;
                loaded = false;
                Log.d("testmode", "showAdError: reward-" + getPlacement() + getAppId());
                if (listener != null) {
                    listener.onSkipped();
                }
            }
        });
        // Assumes a completed load, since rewardAd is set only by the cached callback.
        rewardAd.showRewardVideoAd(activity);
    }
}
