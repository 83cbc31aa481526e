/*
 * Robolectric tests of how SplashActivity leaves the screen, and of where GdtSplashAd puts its
 * panel when given no container. They are driven by the SplashAD stub's static fill switch and its
 * main-looper timers. Each test builds an activity, then advances the paused main looper by set
 * amounts so that posted fetches, ticks and dismissal run. It reads which activity was started
 * through nextStarted. fill is shared by every test, so fillAgain restores it after each one.
 */
package com.garbemex.fruitaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;

import app.ads.GdtSplashAd;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class SplashActivityTest {

  @After
  public void fillAgain() {
    SplashAD.fill = true;
  }

  /**
   * Takes the next intent off Robolectric's queue of started activities, so each start is seen
   * only once; it gives null when none is queued.
   */
  private static Intent nextStarted() {
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  @Test
  public void adShownThenClosedOpensMainMenu() {
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // Back must be consumed while the splash is up. The idle then runs the posted fetch, which
    // fills, and the one-view panel must end up in ad_container.
    assertTrue(splash.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
    shadowOf(Looper.getMainLooper()).idle();
    assertEquals(1, ((ViewGroup) splash.findViewById(R.id.ad_container)).getChildCount());
    assertNull(nextStarted());

    // The stub posts its dismissal 5000 ms after showAd, so by then the dismissal must have opened
    // MainActivity.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void noFillOpensMainMenuAfterThreeSeconds() {
    SplashAD.fill = false;
    SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    // With no fill, nothing may start by 2900 ms; the next 100 ms brings the total to 3000 ms,
    // when MainActivity must open.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
    assertNull(nextStarted());
    assertFalse(splash.isFinishing());

    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
    assertTrue(splash.isFinishing());
  }

  @Test
  public void withoutDemoListSplashOnlyFinishes() {
    // Runs both the fill and no-fill paths; the looper clock carries over between passes, so each
    // pass moves it 5 s further.
    for (boolean fill : new boolean[] {false, true}) {
      SplashAD.fill = fill;
      Intent intent = new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class)
          .putExtra("need_start_demo_list", false);
      ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
      assertNull(nextStarted());
      assertTrue(controller.get().isFinishing());
    }
  }

  @Test
  public void splashShownWithoutContainerUsesTheActivityContent() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    GdtSplashAd ad = new GdtSplashAd("ylh", "YOUR_GDT_APP_ID", "YOUR_GDT_SPLASH_POS_ID", "0");
    ad.load();
    // The stub's fetch answers only when the looper runs, so idling here delivers onADLoaded
    // before show.
    shadowOf(Looper.getMainLooper()).idle();
    ad.show(activity);
    assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
  }
}
