/*
 * Builds the list of reward providers from the loaded config, one per configured entry, in the
 * config's order. The placement string picks the provider class, and the entry's placement, unit
 * id, app id and price are passed through as they are. When the config, its adConfig or its
 * rewardVideo is missing, the result is an empty list rather than null.
 */
package app.ads;

import android.util.Log;

import com.garbemex.fruitaction.AppConfig;
import com.garbemex.fruitaction.FruitFoamApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 按配置文件的顺序创建激励视频提供者；每次调用返回新的列表（AdChain 会从中移除）
 */
public class AdProviderFactory {

    public List<AdProvider> createProviders() {
        List<AdProvider> providers = new ArrayList<>();
        AppConfig config = FruitFoamApplication.instance.getConfig();
        if (config == null || config.getAdConfig() == null || config.getAdConfig().getRewardVideo() == null) {
            return providers;
        }
        for (AppConfig.Provider p : config.getAdConfig().getRewardVideo().getProviders()) {
            // A missing placement key reads as a non-null string (optString), so it reaches the
            // default branch instead of throwing here.
            switch (p.getPlacement()) {
                case "csj":
                    providers.add(new TTRewardAd(p.getPlacement(), p.getUnitId(), p.getAppId(), p.getPrice()));
                    break;
                case "ylh":
                    providers.add(new GdtRewardAd(p.getPlacement(), p.getUnitId(), p.getAppId(), p.getPrice()));
                    break;
                case "mediation":
                    providers.add(new MediationRewardAd(p.getPlacement(), p.getUnitId(), p.getAppId(), p.getPrice()));
                    break;
                // Unknown placements are only logged and skipped, so the list can be shorter than
                // the configured entries and later indexes move down.
                default:
                    Log.w("testmode", "createProviders: unknown placement " + p.getPlacement());
            }
        }
        return providers;
    }
}
