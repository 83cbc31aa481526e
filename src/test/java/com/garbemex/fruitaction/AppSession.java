/*
 * Wraps a main menu activity, and optionally the game activity, for one test. close undoes
 * everything the session may have changed in static state, because that state outlives the
 * activities.
 */
package com.garbemex.fruitaction;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

import app.ads.RewardAdController;
import ui.ToggleState;

/**
 * Opens the main menu (which starts the reward chain) and, through its start button, the game
 * screen; close() ends both and puts the app's switches back for the next test.
 */
class AppSession {
  /**
   * The field initializer builds the menu and runs it to resumed, so building an AppSession
   * already starts the menu.
   */
  final ActivityController<MainActivity> menu = Robolectric.buildActivity(MainActivity.class).setup();
  private ActivityController<GameActivity> game;

  static void idle(long millis) {
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
  }

  GameActivity openGame() {
    // Runs queued main-thread tasks first, so the menu is fully ready before the click.
    idle(0);
    menu.get().findViewById(R.id.start_game).performClick();
    // The click only records the started intent. The test builds GameActivity from that intent and
    // pauses the menu, as a real start would.
    Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    menu.pause();
    game = Robolectric.buildActivity(GameActivity.class, intent).setup();
    return game.get();
  }

  void close() {
    if (game != null) {
      game.pause().stop().destroy();
    }
    menu.pause().stop().destroy();
    // Idling a second after destroy runs delayed work posted during shutdown before the statics
    // are reset.
    idle(1000);
    BackgroundMusic.stop();
    BackgroundMusic.enabled = true;
    ToggleState.enabled = true;
    // Resetting the reward controller's last-show time keeps the next test's first show from being
    // held back by an earlier one.
    RewardAdController.lastShownTime = -1;
  }
}
