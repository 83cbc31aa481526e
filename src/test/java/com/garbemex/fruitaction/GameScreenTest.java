/*
 * Tests the game screen opened from a live main menu. Each test gets a new instance, whose fields
 * open the session, start GameActivity and find its game_screen in that order. The @After method
 * undoes static changes. Dialogs are reached as the last child of the screen, and their icons are
 * checked by the resource id each background drawable was created from.
 */
package com.garbemex.fruitaction;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

import ui.ToggleState;

@RunWith(AppTestRunner.class)
public class GameScreenTest {

  private final AppSession session = new AppSession();
  private final GameActivity game = session.openGame();
  private final FrameLayout screen = game.findViewById(R.id.game_screen);

  @After
  public void close() {
    session.close();
  }

  private View open(int buttonId) {
    game.findViewById(buttonId).performClick();
    // showDialog always appends, so the newest overlay is the last child.
    return screen.getChildAt(screen.getChildCount() - 1);
  }

  private void pressBack() {
    // Queued tasks run first. showDialog requested focus for the dialog, so the back key
    // dispatched to the activity reaches that dialog.
    AppSession.idle(0);
    game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
  }

  private static int iconOf(View view) {
    // Robolectric remembers which resource id a drawable came from, which lets the test tell the
    // on icon from the off icon.
    return shadowOf(view.getBackground()).getCreatedFromResId();
  }

  private String slotText(int id) {
    return ((Button) game.findViewById(id)).getText().toString();
  }

  @Test
  public void gameScreenShowsItsSlotsWithCounts() {
    assertEquals("Item 1: 0", slotText(R.id.item_slot_1));
    assertEquals("Item 4: 0", slotText(R.id.item_slot_4));
    assertTrue(game.findViewById(R.id.settings_button).isShown());
  }

  @Test
  public void settingsSwitchesRateAndDismiss() {
    View dialog = open(R.id.settings_button);
    assertTrue(dialog instanceof SettingsDialogView);
    assertEquals("版本：Version 1.0.01", ((TextView) dialog.findViewById(R.id.version_name)).getText().toString());

    View music = dialog.findViewById(R.id.mik);
    assertEquals(R.drawable.set_on_100_100, iconOf(music));
    music.performClick();
    assertFalse(BackgroundMusic.enabled);
    // Switching music off releases the player, so it is null rather than just paused.
    assertNull(BackgroundMusic.player);
    assertEquals(R.drawable.set_off_100_100, iconOf(music));
    AppSession.idle(600);
    music.performClick();
    assertTrue(BackgroundMusic.player.isPlaying());
    assertEquals(R.drawable.set_on_100_100, iconOf(music));

    View sound = dialog.findViewById(R.id.tik);
    sound.performClick();
    assertFalse(ToggleState.enabled);
    assertEquals(R.drawable.set_off_100_100, iconOf(sound));

    dialog.findViewById(R.id.rate_button).performClick();
    Intent rate = shadowOf(game).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, rate.getAction());
    // The package in the rate URI is the app's own package name.
    assertEquals("market://details?id=com.garbemex.fruitaction", rate.getDataString());

    // The count excludes the open dialog. Each of the three ways to close it (the close button,
    // the menu button and back) must bring the child count back to this number.
    int screenViews = screen.getChildCount() - 1;
    dialog.findViewById(R.id.settings_close).performClick();
    assertEquals(screenViews, screen.getChildCount());
    open(R.id.settings_button).findViewById(R.id.menu_button).performClick();
    assertEquals(screenViews, screen.getChildCount());
    open(R.id.settings_button);
    pressBack();
    assertEquals(screenViews, screen.getChildCount());
  }

  @Test
  public void itemDialogShowsIconAndConfirmRaisesCountOnReward() {
    int[] slots = {R.id.item_slot_1, R.id.item_slot_2, R.id.item_slot_3, R.id.item_slot_4};
    // Icons are listed in slot order, so slot 1 shows itemcon2, slot 3 shows itemcon1, and exactly
    // one icon is visible in each dialog.
    int[] icons = {R.id.itemcon2, R.id.itemcon3, R.id.itemcon1, R.id.itemcon4};
    int screenViews = screen.getChildCount();
    for (int i = 0; i < slots.length; i++) {
      View dialog = open(slots[i]);
      for (int icon : icons) {
        assertEquals(icon == icons[i], dialog.findViewById(icon).getVisibility() == View.VISIBLE);
      }
      dialog.findViewById(R.id.close_button).performClick();
      assertEquals(screenViews, screen.getChildCount());
    }

    View dialog = open(R.id.item_slot_2);
    // The providers loaded when the menu opened, so the first confirm is rewarded. The reward
    // raises slot 2 to 1 and removes the dialog.
    dialog.findViewById(R.id.action_button).performClick();
    AppSession.idle(0);
    assertEquals("Item 2: 1", slotText(R.id.item_slot_2));
    assertEquals(screenViews, screen.getChildCount());

    dialog = open(R.id.item_slot_2);
    // An immediate second confirm is refused with a toast. There is no reward, so the count stays
    // at 1 and the dialog stays open until back is pressed.
    dialog.findViewById(R.id.action_button).performClick();
    AppSession.idle(0);
    assertEquals("视频广告准备中，稍后再试吧", ShadowToast.getTextOfLatestToast());
    assertEquals("Item 2: 1", slotText(R.id.item_slot_2));
    pressBack();
    assertEquals(screenViews, screen.getChildCount());
  }
}
