/*
 * Abstract settings panel that inflates setting_dialog, shows a fixed version label, and sends the
 * close, rate and menu buttons to overridable hooks. Close, menu and the back key all end in
 * onDismiss. The two switches flip the global flags BackgroundMusic.enabled and
 * ToggleState.enabled, and each switch's background image reflects its flag when the panel is
 * built and after every tap.
 */
package com.garbemex.fruitaction;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import ui.DebouncedClickListener;
import ui.ToggleState;

public abstract class SettingsDialogView extends FrameLayout {

  public SettingsDialogView(Context con) {
    super(con);
    // Stored before inflateLayout, which reads this field, and used later by the music switch to
    // restart playback.
    context = con;
    inflateLayout(context, this, R.layout.setting_dialog);
    TextView versionName = findViewById(R.id.version_name);
    versionName.setText("版本：Version 1.0.01");
    View closeButton = findViewById(R.id.settings_close);

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onDismiss();
      }
    });
    View rateButton = findViewById(R.id.rate_button);

    rateButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onRate();
      }
    });
    View menuButton = findViewById(R.id.menu_button);

    menuButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onMenuClose();
      }
    });
    // The flag is read once here only to pick the initial image. The click handler reads it again,
    // so any change made elsewhere since construction is respected.
    boolean enabled = BackgroundMusic.enabled;
    View musicSwitch = findViewById(R.id.mik);
    View soundSwitch = findViewById(R.id.tik);
    musicSwitch.setBackgroundResource(R.drawable.set_on_100_100);
    if (enabled) {
      musicSwitch.setBackgroundResource(R.drawable.set_on_100_100);
    } else {
      musicSwitch.setBackgroundResource(R.drawable.set_off_100_100);
    }
    musicSwitch.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onDebouncedClick() {
        boolean enabled = BackgroundMusic.enabled;
        if (enabled) {
          // Turning music off stops playback immediately, and turning it on starts it with the
          // panel's context. The flag is written before stop or start.
          BackgroundMusic.enabled = !enabled;
          musicSwitch.setBackgroundResource(R.drawable.set_off_100_100);
          BackgroundMusic.stop();
        } else {
          BackgroundMusic.enabled = !enabled;
          musicSwitch.setBackgroundResource(R.drawable.set_on_100_100);
          BackgroundMusic.start(context);
        }
      }
    });
    if (ToggleState.enabled) {
      soundSwitch.setBackgroundResource(R.drawable.set_on_100_100);
    } else {
      soundSwitch.setBackgroundResource(R.drawable.set_off_100_100);
    }
    soundSwitch.setOnClickListener(new DebouncedClickListener() {
      @Override
      protected void onDebouncedClick() {
        // Unlike the music switch, this only swaps the image and flips the shared flag. Nothing
        // here plays or silences sound directly.
        if (ToggleState.enabled) {
          soundSwitch.setBackgroundResource(R.drawable.set_off_100_100);
        } else {
          soundSwitch.setBackgroundResource(R.drawable.set_on_100_100);
        }
        ToggleState.enabled = !ToggleState.enabled;
      }
    });


  }

  public void onMenuClose() {
    onDismiss();
  }

  public void onDismiss() {
  }

  public void onRate() {
  }

  /**
   * Returns true for every key, so the panel consumes all key presses while focused. Only BACK
   * triggers onDismiss.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      onDismiss();
    }
    return true;

  }

  protected Context context;

  public static void inflateLayout(Context context,
                                   ViewGroup container, int layoutResId) {
    LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    inflater.inflate(layoutResId, container, true);
    // Making the container focusable in touch mode and requesting focus lets it receive the BACK
    // key.
    container.setFocusableInTouchMode(true);
    container.requestFocusFromTouch();

  }
}
