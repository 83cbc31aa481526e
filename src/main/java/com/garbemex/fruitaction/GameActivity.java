/*
 * Runs the game screen. Slot n, counted from 1, uses SLOT_IDS[n-1] for its button and counts[n-1]
 * for its count. Dialogs are views added at full size as the last children of the game_screen
 * FrameLayout, and each one removes itself when closed. Confirming an item dialog asks the shared
 * reward controller for an ad, and only the onRewarded callback raises that slot's count, relabels
 * the button and closes the dialog.
 */
package com.garbemex.fruitaction;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import app.ads.RewardAdController;

/**
 * The game screen: a settings button and four item slots, each showing its count. It hosts the
 * settings dialog and the item dialogs, laid over the screen.
 */
public class GameActivity extends AppCompatActivity {

  private static final int[] SLOT_IDS = {
    R.id.item_slot_1, R.id.item_slot_2, R.id.item_slot_3, R.id.item_slot_4};
  /**
   * Counts live only in this array and are never stored, so each newly created activity starts
   * every slot at zero.
   */
  private final int[] counts = new int[SLOT_IDS.length];
  private FrameLayout screen;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game);
    screen = findViewById(R.id.game_screen);
    findViewById(R.id.settings_button).setOnClickListener(view -> showDialog(new Settings()));
    // n is a fixed copy of slot for the lambda, because a lambda can only capture effectively
    // final locals.
    for (int slot = 1; slot <= SLOT_IDS.length; slot++) {
      final int n = slot;
      findViewById(SLOT_IDS[slot - 1]).setOnClickListener(view -> showDialog(new ItemDialog(n)));
      showCount(slot);
    }
  }

  private void showCount(int slot) {
    Button button = findViewById(SLOT_IDS[slot - 1]);
    // The label is formatted from the slot number and its count, for example slot 2 with one
    // reward gives "Item 2: 1".
    button.setText(getString(R.string.item_slot, slot, counts[slot - 1]));
  }

  private void showDialog(View dialog) {
    // Adding the dialog last draws it above everything already on the screen, and MATCH_PARENT
    // makes it cover the whole screen.
    screen.addView(dialog, new FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    // Focus lets the dialog's onKeyDown take the back key.
    dialog.requestFocus();
  }

  private class Settings extends SettingsDialogView {
    Settings() {
      super(GameActivity.this);
    }

    @Override
    public void onDismiss() {
      // Removing the view is the only step needed to close the dialog, because the activity keeps
      // no other reference to it.
      screen.removeView(this);
    }

    @Override
    public void onRate() {
      // The market URI is built from the running package name, so it follows whatever
      // applicationId the build uses.
      startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
    }
  }

  private class ItemDialog extends IconDialogView {
    private final int slot;

    ItemDialog(int slot) {
      super(GameActivity.this);
      this.slot = slot;
      setIcon(slot);
    }

    @Override
    public void onConfirm() {
      FruitFoamApplication.manager.showRewardAd(GameActivity.this, new RewardAdController.AdCallback() {
        @Override
        public void onStart() {
        }

        @Override
        public void onShown() {
        }

        @Override
        public void onRewarded() {
          // This is the only place a count rises. If the ad closes without a reward, both the
          // count and the open dialog stay as they are.
          counts[slot - 1]++;
          showCount(slot);
          // onCancel is reused here to close the dialog once the reward is counted.
          onCancel();
        }

        @Override
        public void onClosed() {
        }
      });
    }

    @Override
    public void onCancel() {
      screen.removeView(this);
    }
  }
}
