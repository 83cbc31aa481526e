/*
 * Tests the main menu's lifecycle wiring: one process-lifecycle observer per live menu, the bubble
 * strip's size, the title bar's background swap, music that follows the menu into the background
 * and back, and a start button that starts the game once for two clicks.
 */
package com.garbemex.fruitaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(AppTestRunner.class)
public class MainMenuTest {

  /**
   * Built but not yet created; each test calls setup itself, and the recreate test needs it that
   * way.
   */
  private final ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class);

  @After
  public void closeMenu() {
    controller.pause().stop().destroy();
    // Idling after destroy lets delayed shutdown work run. Stopping the music afterwards matters
    // because the static player would otherwise carry into the next test.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    BackgroundMusic.stop();
  }

  private static int backgroundResId(View view) {
    return shadowOf(view.getBackground()).getCreatedFromResId();
  }

  @Test
  public void recreatedMenuLeavesOneAppObserver() {
    // ProcessLifecycleOwner's lifecycle is a LifecycleRegistry, whose observer count shows how
    // many observers are registered.
    LifecycleRegistry app = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
    int before = app.getObserverCount();
    controller.setup().recreate();
    // A rise of exactly one after recreate means the destroyed menu's observer was removed when
    // the new one was added.
    assertEquals(before + 1, app.getObserverCount());
  }

  @Test
  public void menuDrawsAnimatesPlaysMusicAndStartsGameOnce() {
    MainActivity menu = controller.setup().get();
    // Runs posted main-thread work, which includes adding the strip as the root's last child.
    shadowOf(Looper.getMainLooper()).idle();

    FrameLayout root = menu.findViewById(R.id.game_root);
    View strip = root.getChildAt(root.getChildCount() - 1);
    assertTrue(strip instanceof BubbleView);
    int width = menu.getResources().getDisplayMetrics().widthPixels;
    assertEquals(width, strip.getLayoutParams().width);
    // The height keeps a 104:720 ratio to the width. For example, a width of 720 gives 104 and a
    // width of 1080 gives 156.
    assertEquals((int) (width * 104f / 720f), strip.getLayoutParams().height);

    assertEquals(R.drawable.main_nav_board_1, backgroundResId(menu.findViewById(R.id.title_bar)));
    // After 800 ms of virtual time, the title bar has swapped from board_1 to board_2.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
    assertEquals(R.drawable.main_nav_board_2, backgroundResId(menu.findViewById(R.id.title_bar)));
    assertEquals(R.drawable.main_top_noshow, backgroundResId(menu.findViewById(R.id.sponsor)));

    assertTrue(BackgroundMusic.player.isPlaying());
    controller.pause().stop();
    // A second of idle after stop lets the delayed release run, which leaves the player null.
    // Resuming then starts a new player.
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    assertNull(BackgroundMusic.player);
    controller.restart().resume();
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(BackgroundMusic.player.isPlaying());

    View start = menu.findViewById(R.id.start_game);
    start.performClick();
    start.performClick();
    assertEquals(GameActivity.class.getName(),
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    // The second quick click starts nothing, so only one GameActivity intent is recorded.
    assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
  }
}
