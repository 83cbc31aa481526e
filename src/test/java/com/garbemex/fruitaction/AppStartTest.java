/*
 * Checks what Application.onCreate sets up: the static fields, the config parsed from the shipped
 * config.json, and the daily counter reset, which happens only when the stored lastResetDay is not
 * today.
 */
package com.garbemex.fruitaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.content.SharedPreferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

@RunWith(AppTestRunner.class)
public class AppStartTest {

  @Test
  public void startReadsConfigCreatesManagerAndResetsCountsOnlyOnNewDay() {
    FruitFoamApplication app = (FruitFoamApplication) RuntimeEnvironment.getApplication();
    SharedPreferences prefs = app.getSharedPreferences("CounterPreferences", Context.MODE_PRIVATE);
    // On the first day of the year this gives 0. That still differs from today's day number, so
    // the reset is triggered.
    int yesterday = Calendar.getInstance().get(Calendar.DAY_OF_YEAR) - 1;
    // commit writes synchronously, so the values are stored before onCreate reads them.
    prefs.edit().putInt("countcsj", 7).putInt("countylh", 3).putInt("lastResetDay", yesterday).commit();

    // Calling onCreate again on the running application replays the whole start sequence against
    // the seeded preferences.
    app.onCreate();

    assertSame(app, FruitFoamApplication.instance);
    assertSame(app.getApplicationContext(), FruitFoamApplication.getAppContext());
    assertNotNull(FruitFoamApplication.manager);
    AppConfig.RewardVideo reward = app.getConfig().getAdConfig().getRewardVideo();
    // The provider count of 3 matches the three placements AdProviderFactory knows, so the
    // factory's list has no gaps.
    assertEquals("20", reward.getDailyLimit());
    assertEquals("csj", reward.getProviders().get(0).getPlacement());
    assertEquals(3, reward.getProviders().size());
    assertEquals(0, PlayCounter.getCount(app));
    // Both seeded counters, 7 and 3, are zeroed, not just the one getCount reads.
    assertEquals(0, prefs.getInt("countylh", -1));

    PlayCounter.increment(app);
    // A second start on the same day keeps the count of 1, which shows the reset depends on the
    // day changing.
    app.onCreate();
    assertEquals(1, PlayCounter.getCount(app));
  }
}
