/*
 * Starts a drag once the long press fires: it marks the grid as dragging, vibrates for 50 ms,
 * hides the pressed item and builds the floating view from the saved bitmap at the down point.
 */
package com.valrovia.framework.view;

import android.view.View;

class LongPressRunnable implements Runnable {
  final DragGridView grid;

  LongPressRunnable(DragGridView grid) {
    this.grid = grid;
  }

  @Override
  public void run() {
    grid.isDragging = true;
    grid.vibrator.vibrate(50);
    grid.dragItemView.setVisibility(View.INVISIBLE);
    grid.createDragView(grid.dragBitmap, grid.downX, grid.downY);

  }
}
