/*
 * Tests the reward chain from the main menu. The ad SDK classes' static switches (fill,
 * videoError, ecpm, showError, showEcpm) choose each provider's outcome and are reset in @After.
 * Providers load when the menu opens, so tests set the switches that affect loading before
 * openMenu. Outcomes are read from the recorded callback events, the "testmode" log's
 * reportAdEvent lines and PlayCounter.
 */
package com.garbemex.fruitaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.bytedance.sdk.openadsdk.mediation.manager.MediationBaseManager;
import com.qq.e.ads.rewardvideo.RewardVideoAD;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdProvider;
import app.ads.AdProviderFactory;
import app.ads.MediationRewardAd;
import app.ads.RewardAdController;

@RunWith(AppTestRunner.class)
public class RewardAdTest {

  /**
   * The session is created in openMenu, not in a field, so switches set before that call already
   * apply when the providers load.
   */
  private AppSession session;
  private final List<String> events = new ArrayList<>();
  private final RewardAdController.AdCallback callback = new RewardAdController.AdCallback() {
    @Override
    public void onStart() {
      events.add("start");
    }

    @Override
    public void onShown() {
      events.add("shown");
    }

    @Override
    public void onRewarded() {
      events.add("rewarded");
    }

    @Override
    public void onClosed() {
      events.add("closed");
    }
  };

  @After
  public void close() {
    session.close();
    TTAdSdk.fill = true;
    TTRewardVideoAd.videoError = false;
    RewardVideoAD.fill = true;
    RewardVideoAD.ecpm = -1;
    RewardVideoAD.showError = null;
    MediationBaseManager.showEcpm = null;
  }

  /** Opens the main menu, which starts the chain, and lets the providers answer. */
  private void openMenu() {
    session = new AppSession();
    AppSession.idle(0);
  }

  private void show() {
    events.clear();
    FruitFoamApplication.manager.showRewardAd(session.menu.get(), callback);
    // Idling runs the provider callbacks that the show posts, so events are complete before the
    // test checks them.
    AppSession.idle(0);
  }

  private static List<String> log() {
    List<String> messages = new ArrayList<>();
    ShadowLog.getLogsForTag("testmode").forEach(item -> messages.add(item.msg));
    return messages;
  }

  private static String lastReport() {
    List<String> log = log();
    // Searching from the end returns the newest report, or null if no ad was reported.
    for (int i = log.size() - 1; i >= 0; i--) {
      if (log.get(i).startsWith("reportAdEvent")) {
        return log.get(i);
      }
    }
    return null;
  }

  @Test
  public void rewardIsReportedCountedPassedOnAndChainReloads() {
    openMenu();
    assertTrue(FruitFoamApplication.manager.isReady());
    show();
    assertEquals(List.of("start", "rewarded", "closed"), events);
    // The first configured provider, csj, serves the ad. Its report carries ecpm 10 and marks the
    // reward with y.
    assertEquals("reportAdEvent: appId=YOUR_CSJ_REWARD_CODE_ID unitId=YOUR_CSJ_APP_ID placement=csj"
        + " rewarded=y ecpm=10", lastReport());
    assertEquals(1, PlayCounter.getCount(FruitFoamApplication.context));
    // The controller is ready again right after the show, so it has already loaded another ad.
    assertTrue(FruitFoamApplication.manager.isReady());

    // Moving the last show 45 seconds back lets the controller's interval check pass without real
    // waiting.
    RewardAdController.lastShownTime -= 45_000;
    show();
    assertEquals(List.of("start", "rewarded", "closed"), events);
    assertEquals(2, PlayCounter.getCount(FruitFoamApplication.context));
  }

  @Test
  public void dailyLimitRefusesAtTheLimitOnly() {
    openMenu();
    // A count of 20 equals the config's dailyLimit of "20" and is refused with no callbacks. A
    // count of 19 still gets a full show.
    FruitFoamApplication.context.getSharedPreferences("CounterPreferences", Context.MODE_PRIVATE)
        .edit().putInt("countcsj", 20).commit();
    show();
    assertEquals("今天的视频广告已经全部发放完毕，请明天再来尝试吧", ShadowToast.getTextOfLatestToast());
    assertTrue(events.isEmpty());

    FruitFoamApplication.context.getSharedPreferences("CounterPreferences", Context.MODE_PRIVATE)
        .edit().putInt("countcsj", 19).commit();
    show();
    assertEquals(List.of("start", "rewarded", "closed"), events);
  }

  @Test
  public void failedProviderIsSkippedAndGdtPriceFallsBackToEcpm() {
    TTAdSdk.fill = false;
    RewardVideoAD.ecpm = 1550;
    openMenu();
    List<String> log = log();
    // csj's no-fill error is logged before ylh's success, so providers are tried in config order
    // and a failure moves on to the next one.
    assertTrue(log.indexOf("loadAd: errorcsjYOUR_CSJ_REWARD_CODE_IDno ad for slot 'YOUR_CSJ_REWARD_CODE_ID'")
        < log.indexOf("loadAd: successylhYOUR_GDT_REWARD_POS_ID"));
    show();
    // The raw ecpm 1550 is reported as 15.5, that is 1550 / 100. Below, an ecpm of -1 is reported
    // as 0.
    assertTrue(lastReport(), lastReport().endsWith("placement=ylh rewarded=y ecpm=15.5"));

    RewardVideoAD.ecpm = -1;
    RewardAdController.lastShownTime -= 45_000;
    show();
    assertTrue(lastReport(), lastReport().endsWith("placement=ylh rewarded=y ecpm=0"));
  }

  @Test
  public void gdtErrorAfterFetchIsSkipThatStartsTheWait() {
    TTAdSdk.fill = false;
    openMenu();
    RewardVideoAD.ecpm = 1550;
    // The show error is set after loading, so the ad is fetched but fails while showing. The
    // callbacks stop at shown, with no report and no count, yet the interval wait has still
    // started.
    RewardVideoAD.showError = "video failed";
    show();
    assertEquals(List.of("start", "shown"), events);
    assertEquals(null, lastReport());
    assertEquals(0, PlayCounter.getCount(FruitFoamApplication.context));
    assertFalse(FruitFoamApplication.manager.isIntervalPassed());
  }

  @Test
  public void ttVideoErrorIsSkipThatEndsTheShow() {
    openMenu();
    TTRewardVideoAd.videoError = true;
    show();
    assertEquals(List.of("start", "shown"), events);
    assertFalse(FruitFoamApplication.manager.isReady());

    // createProviders builds a new list on every call, and index 2 is the third configured
    // placement, mediation, checked directly here outside the controller.
    AdProvider mediation = new AdProviderFactory().createProviders().get(2);
    mediation.load();
    AppSession.idle(0);
    mediation.show(session.menu.get());
    AppSession.idle(0);
    assertFalse(mediation.isReady());
  }

  @Test
  public void allProvidersFailingLeaveNothingToShow() {
    TTAdSdk.fill = false;
    RewardVideoAD.fill = false;
    openMenu();
    assertFalse(FruitFoamApplication.manager.isReady());
    show();
    // When nothing loaded, the toast differs from the daily-limit toast and no callback fires.
    assertEquals("视频广告正在准备中，请稍后再试", ShadowToast.getTextOfLatestToast());
    assertTrue(events.isEmpty());
  }

  @Test
  public void mediationTakesTheShowEcpmWhenNumeric() {
    openMenu();
    // A numeric show ecpm of "1234" becomes "12.34", which is 1234 / 100. A non-numeric value
    // falls back to "0".
    String[][] cases = {{"1234", "12.34"}, {"n/a", "0"}};
    for (String[] ecpm : cases) {
      AdProvider mediation = new AdProviderFactory().createProviders().get(2);
      assertTrue(mediation instanceof MediationRewardAd);
      mediation.load();
      AppSession.idle(0);
      assertTrue(mediation.isReady());
      MediationBaseManager.showEcpm = ecpm[0];
      mediation.show(session.menu.get());
      AppSession.idle(0);
      assertEquals(ecpm[1], mediation.getEcpm());
    }
  }
}
