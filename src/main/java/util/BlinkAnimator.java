/*
 * Posts a Runnable to the main looper that runs once per interval and alternates a view's
 * background between two drawables.
 */
package util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.core.content.ContextCompat;

public class BlinkAnimator {

  /**
   * Swaps the view's background between resA and resB every intervalMs, times swaps in all,
   * starting with resB after the first interval.
   */
  public static void blink(final View view, final long intervalMs, final int times,
                           int resA, int resB) {
    final Handler handler = new Handler(Looper.getMainLooper());
    // The drawable is chosen by swaps % 2: swap 1 shows resB, swap 2 shows resA, and so on. An odd
    // times therefore ends on resB and an even times ends on resA.
    final int[] resIds = {resA, resB};
    handler.postDelayed(new Runnable() {
      private int swaps = 0;

      @Override
      public void run() {
        swaps++;
        view.setBackground(ContextCompat.getDrawable(view.getContext(), resIds[swaps % 2]));
        // The Runnable posts itself again until times swaps are done. A times of 0 or less still
        // makes exactly one swap.
        if (swaps < times) {
          handler.postDelayed(this, intervalMs);
        }
      }
    }, intervalMs);
  }
}
