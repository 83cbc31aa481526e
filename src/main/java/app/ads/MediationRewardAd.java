/*
 * Loads a reward video through the SDK's mediation slot, using the activity that
 * RewardAdController holds, and keeps the ad handed back once its video is cached. The ad counts
 * as loaded only on that cached callback. show installs the interaction listener just before
 * playing. On show, the eCPM the SDK reports replaces the configured price, so the reward event
 * that AdChain reports carries the shown value.
 */
package app.ads;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.ad.MediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;

/**
 * 聚合激励视频封装
 */
public class MediationRewardAd extends AdProvider {
    public MediationRewardAd(String placement, String unitId, String appId, String price) {
        super(placement, unitId, appId, price);
    }

    private TTRewardVideoAd rewardAd;

    @Override
    public boolean isReady() {
        if (loading) {
            return false;
        }
        if (!loaded) {
            return false;
        }
        // rewardAd stays null until the first cached callback, so this keeps isReady false even if
        // the flags were set some other way.
        if (rewardAd == null) {
            return false;
        }
        return true;
    }

    @Override
    public String getEcpm() {
        // Before any show this is the configured price; after onAdShow it may be the formatted
        // shown eCPM.
        return getPrice();
    }

    @Override
    public void load() {
        // The activity comes from RewardAdController's static field, so setActivity has to run
        // before load for an activity to be passed here.
        TTAdNative ttAdNative = TTAdSdk.getAdManager().createAdNative(RewardAdController.getActivity());
        // 聚合广告参数
        MediationAdSlot mediationAdSlot = new MediationAdSlot.Builder()
                // 配置静音设置
                .setMuted(false)
                .build();
        // getAppId is used as the slot's code id.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAppId())
                // 激励视频方向
                .setOrientation(1)
                .setMediationAdSlot(mediationAdSlot)
                .build();
        // The flags are set just before the request, so isReady reports false while it runs.
        loading = true;
        loaded = false;
        ttAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                loading = false;
                loaded = false;
                Log.d("testmode", "loadAd: error" + getPlacement() + getAppId() + message);
                if (listener != null) {
                    listener.onError();
                }
            }

            // Left empty: readiness waits until the video is cached, not merely loaded.
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ttRewardVideoAd) {
            }

            @Override
            public void onRewardVideoCached() {

            }

            // Only this callback stores the ad and marks it loaded, so onLoaded reaches the chain
            // once the video is cached.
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
        // A new interaction listener is installed on each show; its callbacks read the listener
        // field at the moment they fire.
        rewardAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
            @Override
            public void onAdShow() {
                // The eCPM reported for this show replaces the configured price. This provider's getEcpm
                // then returns it when AdChain reports the reward.
                MediationBaseManager mediationBaseManager = rewardAd.getMediationManager();
                if (mediationBaseManager != null && mediationBaseManager.getShowEcpm() != null) {
                    String ecpm = mediationBaseManager.getShowEcpm().getEcpm();
                    if (ecpm != null && !ecpm.isEmpty()) {
                        try {
                            // e.g. "1250" parses to 1250.0 and formats as "12.50", with the
                            // decimal mark taken from the default locale.
                            double ecpmValue = Double.parseDouble(ecpm);
                            // 格式化价格，保留两位小数
                            String formattedPrice = String.format("%.2f", ecpmValue / 100.0);
                            setPrice(formattedPrice);
                        } catch (NumberFormatException e) {
                            // 无效的 ecpm 忽略
                        }
                    }
                }
            }
            @Override
            public void onAdVideoBarClick() {}
            @Override
            public void onAdClose() {
                // A close clears loaded, so this ad can't be shown again until it is loaded again.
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
            // The reward is forwarded whatever its arguments say.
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
                // A skip reaches AdChain as onShown, which stamps the show time but gives no
                // reward.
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
