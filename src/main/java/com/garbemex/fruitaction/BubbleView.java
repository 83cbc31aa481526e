/*
 * Draws a pink backdrop covered by a grid of circles that slide diagonally in an endless loop. The
 * constructor starts a ValueAnimator that sweeps phase from 0 to 2 every 2000 ms, and each update
 * repaints the view. Nothing is drawn until setSize or setGrid supplies the dimensions and counts,
 * because with columnCount at 0 the drawing loop runs no iterations. A separate static helper
 * alternates a view's background between two drawables on the main thread.
 */
package com.garbemex.fruitaction;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.core.content.ContextCompat;

public class BubbleView extends View {

    private int columnCount;
    private int rowCount;
    private int viewWidth;
    private int viewHeight;
    private Paint paint;
    private float bubbleRadius;
    /**
     * Offset in grid cells, from 0 to 2, added to x and subtracted from y, so circles move right
     * and up together.
     */
    private float phase = 0f;

    public BubbleView(Context context) {
    super(context);
       initPaint();
  }

  private void initPaint() {
    paint = new Paint();
    paint.setColor(0xFFEF8AF2);
    paint.setAntiAlias(true);
    startAnimation();
  }

  private void onPhaseUpdate(ValueAnimator animation) {
    phase = (float) animation.getAnimatedValue();
    invalidate();
  }

  private void startAnimation() {
    ValueAnimator animator = ValueAnimator.ofFloat(0f, 2f);
    animator.setDuration(2000);
    animator.setInterpolator(new LinearInterpolator());
    animator.setRepeatCount(ValueAnimator.INFINITE);
    animator.addUpdateListener(this::onPhaseUpdate);
    animator.start();
  }

  @Override
    protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.drawColor(0xFFFB9BFF);

            // The loops start three columns and two rows before the visible edge. With 18 columns,
            // i runs from -3 to 14, so circles entering from the left and bottom are already on
            // the canvas while phase shifts them.
            for (int i = -3; i < columnCount - 3; i++) {
                for (int j = -2; j < rowCount - 2; j++) {
                    // Cell width divides by six fewer than the column count, so with 18 columns a
                    // 720 px view gets 60 px per column.
                    float xRatio = viewWidth*1f / (columnCount - 6);
                    // Odd columns move half a row. Java's % keeps the sign, so i = -3 gives -0.5
                    // while i = 3 gives +0.5, which sends the two halves in opposite directions.
                    float y = j  -
                            ((i % 2) * 0.5f)   - phase;
                    // At phase 2 every circle has moved two columns and two rows. That matches the
                    // phase 0 position of a same-parity neighbour, so the animation restart does
                    // not jump.
                    float x = xRatio * (i + phase);
                    // Row height uses rowCount - 6. With setSize's 8 rows, that is half the view
                    // height per row.
                    canvas.drawCircle(x,
                            y * (viewHeight*1f / (rowCount - 6)),
                            bubbleRadius, paint);
                }
            }

  }



  // 背景图片切换
  public static void cycleBackground(final View view,
                                     final int startResId,
                                     final int endResId,
                                     final long time) {


    // Runs on the main looper so that setBackground is called on the UI thread whatever thread the
    // caller is on.
    final Handler handler = new Handler(Looper.getMainLooper());

    int[] imagesResIds = {startResId, endResId};

    // A one-element array lets the anonymous Runnable change the index, because captured locals
    // must be effectively final.
    final int[] index = {0};

    // The first swap comes after one full interval, and it shows endResId because the index starts
    // at 0. Each run reposts itself, and nothing in this class removes the callback.
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        // 更新索引到下一个图片
        index[0] = (index[0] + 1) % imagesResIds.length;
        // 设置新背景
        view.setBackground(ContextCompat.getDrawable(view.getContext(), imagesResIds[index[0]]));

        // 再次调度这个Runnable
        handler.postDelayed(this, time);
      }
    }, time);
  }

  public void setSize(int width, int height) {
    viewWidth = width;
    viewHeight = height;
        columnCount = 18;
        rowCount = 8;
    // viewWidth / (columnCount - 5) is integer division before the float factors. With 720 px and
    // 18 columns, 720 / 13 = 55, and 55 * 0.8 * 0.4 = 17.6 px.
    bubbleRadius = (viewWidth / (columnCount - 5) * 0.8f) * 0.4f;
  }

  /**
   * Same as setSize but with caller-chosen counts. The draw math divides by count minus 6, and the
   * radius divides by columnCount minus 5.
   */
  public void setGrid(int viewWidth, int viewHeight,
                      int colCount, int rowCount) {
    this.viewWidth = viewWidth;
    this.viewHeight = viewHeight;
    columnCount = colCount;
    this.rowCount = rowCount;
    bubbleRadius = (viewWidth / (columnCount - 5) * 0.8f) * 0.4f;
  }
}
