/*
 * Wraps an SDK splash ad in the same way. load fetches the ad without showing it, and show or
 * showInContainer later displays it in a view group. Exposure is reported as onRewarded and
 * dismissal as onClosed. The price falls back to the SDK eCPM as in the reward wrapper.
 */
package app.ads;

import android.app.Activity;
import android.util.Log;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

/**
 * 广点通开屏广告封装
 */
public class GdtSplashAd extends AdProvider {

    public GdtSplashAd(String placement, String unitId, String appId, String price) {
        super(placement, unitId, appId, price);
    }

    private SplashAD splashAd;
    private ViewGroup container;

    @Override
    public boolean isReady() {
        if (loading) {
            return false;
        }
        if (!loaded) {
            return false;
        }
        // Reached only after a successful load, so splashAd has already been created.
        if (!splashAd.isValid()) {
            return false;
        }
        return true;
    }

    @Override
    public String getEcpm() {
        String price = getPrice();
        // Only a null, empty or "0" configured price falls back to the SDK eCPM divided by 100;
        // e.g. 300 gives "3.0".
        if (price == null || price.length() == 0 || price.equals("0")) {
            int ecpm = splashAd.getECPM();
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
        splashAd = new SplashAD(getContext(), getAppId(), new SplashADListener() {
            @Override
            public void onADDismissed() {
                loading = false;
                loaded = false;
                Log.d("testmode", "showAd: close-" + getPlacement() + getAppId());
                if (listener != null) {
                    listener.onClosed();
                }
            }

            @Override
            public void onNoAD(AdError adError) {
                loading = false;
                loaded = false;
                Log.d("testmode", "loadAd: error" + getPlacement() + getAppId() + adError.getErrorMsg());
                if (listener != null) {
                    listener.onError();
                }
            }

            @Override
            public void onADPresent() {
            }

            @Override
            public void onADClicked() {
            }

            @Override
            public void onADTick(long millisUntilFinished) {

            }

            // The splash appearing, not its dismissal, is reported as the reward, so AdChain's
            // reward report and hook fire as soon as the ad is exposed.
            @Override
            public void onADExposure() {
                loading = false;
                loaded = false;
                Log.d("testmode", "showAd: reward-" + getPlacement() + getAppId());
                if (listener != null) {
                    listener.onRewarded();
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                loading = false;
                loaded = true;
                Log.d("testmode", "loadAd: success" + getPlacement() + getAppId());
                if (listener != null) {
                    listener.onLoaded();
                }
            }
        }, 0);
        Log.d("testmode", "loadAd: " + getPlacement() + getAppId());
        // The ad is fetched without being displayed; display waits for a showAd call from show or
        // showInContainer.
        splashAd.fetchAdOnly();
    }

    @Override
    public void show(Activity activity) {
        // Uses the container from the last showInContainer call, else the activity's content view.
        splashAd.showAd(this.container != null ? this.container : (ViewGroup) activity.findViewById(android.R.id.content));
    }

    /**
     * Needs a completed load first, because splashAd is created only in load.
     */
    public void showInContainer(ViewGroup container) {
        this.container = container;
        splashAd.showAd(this.container);
    }
}
