/*
 * Auto-scrolls the drag grid while a dragged item is held beyond an edge. Each run compares moveY
 * with the two bounds and picks a 20-pixel step down, a 20-pixel step up, or none. While scrolling
 * it reposts grid.scrollTask every 25 ms, and otherwise it cancels that task. It then updates the
 * drag position and scrolls by the chosen step.
 */
package com.valrovia.framework.view;

class AutoScrollRunnable implements Runnable {
  final DragGridView grid;

  AutoScrollRunnable(DragGridView grid) {
    this.grid = grid;
  }

  @Override
  public void run() {
    int speed;
    if (grid.moveY > grid.downScrollBound) {
      speed = 20;
      grid.handler.postDelayed(grid.scrollTask, 25);
    } else if (grid.moveY < grid.upScrollBound) {
      speed = -20;
      grid.handler.postDelayed(grid.scrollTask, 25);
    } else {
      speed = 0;
      grid.handler.removeCallbacks(grid.scrollTask);
    }
    grid.handleDragPosition(grid.moveX, grid.moveY);
    grid.smoothScrollBy(speed, 10);
  }
}
