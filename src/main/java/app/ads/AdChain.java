/*
 * Loads ad providers one at a time, in the order the factory returns them, and keeps the first one
 * whose load succeeds as the one that isReady and show use. A load error detaches that provider
 * and moves on to the next. An empty list ends in onExhausted. Reward and close events from the
 * provider reach the chain's hooks, while a skip surfaces as onShown.
 */
package app.ads;

import android.app.Activity;

import com.garbemex.fruitaction.FruitFoamApplication;

import java.util.List;

/**
 * 链式广告调度核心方法，负责依次加载和播放各个提供者
 * 按顺序逐个加载提供者，首个加载成功的用于播放；
 * 加载失败则尝试下一个，全部失败时回调 onExhausted
 */
public abstract class AdChain {

    public abstract void onShown();
    public abstract void onClosed();
    /**
     * Entries are removed from the front, so each start walks the list once.
     */
    List<AdProvider> providers;
    /**
     * Cleared on each start and set only by a provider's onLoaded, so isReady stays false until a
     * new load succeeds.
     */
    private AdProvider current;

    private void loadProviders() {
        AdProviderFactory providerFactory = new AdProviderFactory();
        // Each start takes a fresh list from the factory, so a restart never resumes a partly
        // walked one.
        providers = providerFactory.createProviders();
        current = null;
        loadNext();
    }

    private void loadNext() {
        if (providers == null || providers.isEmpty()) {
            onExhausted();
            return;
        }
        // Removing before loading means a failed provider is not retried within one walk; e.g.
        // with three providers where the first two fail, the third loads, and if it fails too the
        // empty list calls onExhausted.
        AdProvider provider = providers.remove(0);
        provider.setListener(new AdProvider.Listener() {
            @Override
            public void onLoaded() {
                current = provider;
                onProviderLoaded();
            }

            @Override
            public void onRewarded() {
                AdChain.this.onRewarded();
            }

            @Override
            public void onClosed() {
                AdChain.this.onClosed();
            }

            @Override
            public void onSkipped() {
                // A skip is reported as shown, not rewarded, so no reward event is sent for it.
                AdChain.this.onShown();
            }

            @Override
            public void onError() {
                // Detaching stops any later callback from this failed provider reaching the chain.
                provider.setListener(null);
                loadNext();
            }
        });
        provider.load();
    }

    public boolean isReady() {
        if (current == null) {
            return false;
        }
        return current.isReady();
    }

    public void start() {
        loadProviders();
    }

    // 以下为钩子方法，可提供给使用者覆写进行扩展
    public void onProviderLoaded() {}
    
    public void onExhausted() {}
    
    public void onRewarded() {
        // Uses the ids and eCPM of current, which is the provider that loaded and was shown.
        FruitFoamApplication.instance.reportAdEvent(current.getAppId(), current.getUnitId(), current.getPlacement(), "y", current.getEcpm());
    }

    public void show(Activity activity) {
        if (isReady()) {
            current.show(activity);
        }
    }
}
