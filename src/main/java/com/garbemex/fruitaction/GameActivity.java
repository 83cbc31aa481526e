package com.garbemex.fruitaction;

import android.os.Bundle;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The game screen: a settings button and four item slots, each showing its count.
 */
public class GameActivity extends AppCompatActivity {

  private static final int[] SLOT_IDS = {
    R.id.item_slot_1, R.id.item_slot_2, R.id.item_slot_3, R.id.item_slot_4};
  private final int[] counts = new int[SLOT_IDS.length];
  private FrameLayout screen;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_game);
    screen = findViewById(R.id.game_screen);
    for (int slot = 1; slot <= SLOT_IDS.length; slot++) {
      showCount(slot);
    }
  }

  private void showCount(int slot) {
    Button button = findViewById(SLOT_IDS[slot - 1]);
    button.setText(getString(R.string.item_slot, slot, counts[slot - 1]));
  }
}
