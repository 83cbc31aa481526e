/*
 * Base for one ad source. It holds the placement, unit id, app id and price, the loading and
 * loaded flags that subclasses set around SDK callbacks, and the listener through which subclasses
 * report load, close, reward, skip and error to AdChain.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.garbemex.fruitaction.FruitFoamApplication;

/**
 * 广告提供者基类，封装底层SDK的加载与播放，提供链式策略所需接口
 */
public abstract class AdProvider {
    /**
     * Subclasses call these only when a listener is set; AdChain treats onError as a load failure
     * and tries the next provider.
     */
    public interface Listener {
        void onLoaded();
        void onClosed();
        void onRewarded();
        void onError();
        void onSkipped();
    }

    private String placement;
    private String unitId;
    private String appId;
    /**
     * Returned by getEcpm; a subclass may replace it through setPrice, or fall back to an SDK
     * value when it is empty or "0".
     */
    private String price = "";

    protected Context getContext() {
        return FruitFoamApplication.getAppContext();
    }

    public String getPlacement() {
        return placement;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getAppId() {
        return appId;
    }

    public String getUnitId() {
        return unitId;
    }

    protected Listener listener;
    private Handler handler = new Handler(Looper.getMainLooper());

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Subclasses set loading at the start of load and clear both flags on a load result or when a
     * show ends, so isReady is false while a request is in flight and after a show.
     */
    protected boolean loading = false;
    protected boolean loaded = false;

    public AdProvider(String placement, String unitId, String appId, String price) {
        this.placement = placement;
        this.unitId = unitId;
        this.appId = appId;
        this.price = price;
    }

    public abstract boolean isReady();
    public abstract String getEcpm();
    public abstract void load();
    public abstract void show(Activity activity);
}
