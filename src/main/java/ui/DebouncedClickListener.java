/*
 * Drops clicks that come too quickly after the last one passed, using the elapsedRealtime clock,
 * which keeps counting while the device sleeps.
 */
package ui;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes a click on to onDebouncedClick unless it comes within INTERVAL_MS of the last one passed.
 */
public abstract class DebouncedClickListener implements View.OnClickListener {

  public static final long INTERVAL_MS = 500;
  /**
   * Starting at -INTERVAL_MS lets the very first click through. For example, at now = 100 the gap
   * is 100 - (-500) = 600, which is at least 500.
   */
  private long lastClickTime = -INTERVAL_MS;

  @Override
  public void onClick(View view) {
    long now = SystemClock.elapsedRealtime();
    if (now - lastClickTime < INTERVAL_MS) {
      return;
    }
    // Only clicks that pass move lastClickTime forward. With clicks at 0, 200, 400 and 600 ms,
    // only those at 0 and 600 get through.
    lastClickTime = now;
    onDebouncedClick();
  }

  protected abstract void onDebouncedClick();
}
