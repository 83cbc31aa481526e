/*
 * Controls when a reward video may play. initChain builds a single AdChain whose hooks stamp the
 * last show time, count rewards and forward events to the caller, and it restarts the chain after
 * each reward. showRewardAd checks the daily limit from the remote config against PlayCounter,
 * then readiness, then a 45-second gap since the last show. The static activity is what the
 * mediation provider loads with.
 */
package app.ads;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import com.garbemex.fruitaction.FruitFoamApplication;
import com.garbemex.fruitaction.PlayCounter;

public class RewardAdController {
    /** 当前用于加载广告的 Activity */
    public static Activity getActivity() {
        return currentActivity;
    }

    /**
     * Static, so every controller shares it; MediationRewardAd reads it during load.
     */
    public static Activity currentActivity;
    public static void setActivity(Activity activity) {
        currentActivity = activity;
    }
    public interface AdCallback {
        void onStart();
        void onShown();
        void onRewarded();
        void onClosed();
    }

    private AdChain chain;
    private AdCallback callback;

    /**
     * -1 means no show yet, so the first interval check passes.
     */
    public static long lastShownTime = -1;

    private Context getContext() {
        return FruitFoamApplication.getAppContext();
    }

    public boolean isReady() {
        if (chain == null) {
            return false;
        }
        return chain.isReady();
    }

    public boolean isIntervalPassed() {
        long now = System.currentTimeMillis();
        // 45 * 1000 ms is 45 seconds; e.g. a show stamped at 100000 blocks any new show until
        // 145000.
        return now - lastShownTime >= 45 * 1000;
    }

    public void initChain() {
        chain = new AdChain() {
            @Override
            public void onRewarded() {
                super.onRewarded();
                // Both a reward and a skip stamp the time and so start the wait, but only a reward
                // raises the daily count.
                lastShownTime = System.currentTimeMillis();
                PlayCounter.increment(getContext());
                if (callback != null) {
                    callback.onRewarded();
                }
                // Restarting after a reward loads a fresh provider list for the next show; a close
                // or a skip does not restart the chain.
                chain.start();
            }

            @Override
            public void onClosed() {
                if (callback != null) {
                    callback.onClosed();
                }
            }

            @Override
            public void onShown() {
                lastShownTime = System.currentTimeMillis();
                if (callback != null) {
                    callback.onShown();
                }
            }
        };
        // chain is null until this runs, so showRewardAd reports not ready before initChain.
        chain.start();
    }

    public void showRewardAd(Activity activity, AdCallback callback) {
        if (FruitFoamApplication.instance.getConfig() != null && FruitFoamApplication.instance.getConfig().getAdConfig()!= null && FruitFoamApplication.instance.getConfig().getAdConfig().getRewardVideo() != null) {
            String times = FruitFoamApplication.instance.getConfig().getAdConfig().getRewardVideo().getDailyLimit();
            int current = PlayCounter.getCount(getContext());
            // e.g. a limit of "5" with a count of 5 blocks the show.
            if (Integer.parseInt(times) <= current) {
                Toast.makeText(getContext(), "今天的视频广告已经全部发放完毕，请明天再来尝试吧", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        if (!isReady()) {
            Toast.makeText(getContext(), "视频广告正在准备中，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!isIntervalPassed()) {
            Toast.makeText(getContext(), "视频广告准备中，稍后再试吧", Toast.LENGTH_SHORT).show();
            return;
        }

        // The callback is stored before show, because the chain's hooks read this field when
        // events arrive.
        this.callback = callback;
        this.callback.onStart();
        chain.show(activity);
    }
}
