/*
 * Wraps an SDK reward video. Each load builds a new ad object whose listener turns SDK events into
 * listener calls, and show plays it. Readiness needs a finished load, an ad that has not been
 * shown yet and one that is still valid. The price falls back to the eCPM the SDK reports.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;

import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * 广点通激励视频封装
 */
public class GdtRewardAd extends AdProvider {

    public GdtRewardAd(String placement, String unitId, String appId, String price) {
        super(placement, unitId, appId, price);
    }

    private RewardVideoAD rewardAd;

    @Override
    public boolean isReady() {
        if (loading) {
            return false;
        }
        if (!loaded) {
            return false;
        }
        // The flags are checked first, so rewardAd, which is null before the first load, is not
        // reached until a load has succeeded.
        if (rewardAd.hasShown()) {
            return false;
        }
        if (!rewardAd.isValid()) {
            return false;
        }
        return true;
    }

    @Override
    public String getEcpm() {
        String price = getPrice();
        // A configured price wins; only a null, empty or "0" price falls back to the SDK eCPM
        // divided by 100, e.g. 1250 gives "12.5". A zero or negative eCPM leaves the configured
        // value in place.
        if (price == null || price.length() == 0 || price.equals("0")) {
            int ecpm = rewardAd.getECPM();
            if (ecpm > 0) {
                price = "" + (ecpm / 100f);
            }
        }
        return price;
    }

    @Override
    public void load() {
        loading = true;
        loaded = false;
        // getAppId, not the unit id, is what gets passed as the ad identifier.
        rewardAd = new RewardVideoAD(getContext(), getAppId(), new RewardVideoADListener() {
            @Override
            public void onADLoad() {
                loading = false;
                loaded = true;
                Log.d("testmode", "loadAd: success" + getPlacement() + getAppId());
                if (listener != null) {
                    listener.onLoaded();
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onADShow() {
            }

            @Override
            public void onADExpose() {
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // Clearing loaded on reward makes isReady false at once, before the close arrives.
                loading = false;
                loaded = false;
                Log.d("testmode", "showAd: reward-" + getPlacement() + getAppId());
                if (listener != null) {
                    listener.onRewarded();
                }
            }

            @Override
            public void onADClick() {

            }

            @Override
            public void onVideoComplete() {
            }

            @Override
            public void onADClose() {
                loading = false;
                loaded = false;
                Log.d("testmode", "showAd: close-" + getPlacement() + getAppId());
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onError(AdError adError) {
                // An error after the SDK has reported a positive eCPM is treated as a failure
                // during playback and sent as a skip. Any other error counts as a load failure,
                // and onError lets AdChain move to the next provider.
                if (rewardAd.getECPM() > 0) {
                    loading = false;
                    loaded = false;
                    Log.d("testmode", "showAdError: reward-" + getPlacement() + getAppId());
                    if (listener != null) {
                        listener.onSkipped();
                    }
                } else {
                    loading = false;
                    loaded = false;
                    Log.d("testmode", "loadAd: error" + getPlacement() + getAppId() + adError.getErrorMsg());
                    if (listener != null) {
                        listener.onError();
                    }
                }
            }
        });
        rewardAd.loadAD();
        Log.d("testmode", "loadAd: " + getPlacement() + getAppId());
    }

    @Override
    public void show(Activity activity) {
        rewardAd.showAD();
    }
}
