/*
 * Abstract panel that inflates icon_group_dialog into itself and sends button presses to hooks
 * that subclasses override. The close button and the back key both end in onCancel, while the
 * action button calls onConfirm. setIcon leaves exactly one of four icon views visible.
 */
package com.garbemex.fruitaction;

import android.content.Context;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class IconDialogView extends FrameLayout {

  public IconDialogView(Context con) {
    super(con);
    // The context must be stored before inflateLayout, which reads this field.
    context = con;
    inflateLayout(context, this, R.layout.icon_group_dialog);
    View confirmButton = findViewById(R.id.action_button);

    confirmButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onConfirm();
      }
    });

    View closeButton = findViewById(R.id.close_button);

    closeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        onClose();
      }
    });
  }

  public void onCancel() {
  }

  public void onClose() {
    onCancel();
  }

  public void onConfirm() {
  }

  /**
   * Returns true for every key, so the panel consumes all key presses while it has focus. Only
   * BACK triggers onCancel.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if (keyCode == KeyEvent.KEYCODE_BACK) {
      onCancel();
    }
    return true;

  }

  protected Context context;

  public void setIcon(int index) {

    View i1 = findViewById(R.id.itemcon1);
    View i2 = findViewById(R.id.itemcon2);
    View i3 = findViewById(R.id.itemcon3);
    View i4 = findViewById(R.id.itemcon4);
    i1.setVisibility(View.GONE);
    i2.setVisibility(View.GONE);
    i3.setVisibility(View.GONE);
    i4.setVisibility(View.GONE);
    // The index does not follow view numbering: 1 shows itemcon2, 2 shows itemcon3, 3 shows
    // itemcon1, and any other value, including 0 or negatives, shows itemcon4.
    if (index == 1) {
      i2.setVisibility(View.VISIBLE);
    } else if (index == 2) {
      i3.setVisibility(View.VISIBLE);
    } else if (index == 3) {
      i1.setVisibility(View.VISIBLE);
    } else {
      i4.setVisibility(View.VISIBLE);
    }

  }

  public static void inflateLayout(Context context,
                                   ViewGroup container, int layoutResId) {
    LayoutInflater inflater =
            (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // Passing true attaches the inflated views as children of the container. Focus is then
    // requested so that key events such as BACK reach the container's onKeyDown.
    inflater.inflate(layoutResId, container, true);

    container.setFocusableInTouchMode(true);
    container.requestFocusFromTouch();

  }
}
