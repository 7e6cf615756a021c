/*
 * Turns gestures on a horizontal list into list actions. Down and fling events pass straight to
 * the list. Scroll distances build up in the list's scrollOffset, which the requested layout then
 * picks up. Taps and long presses are matched by screen coordinates to the child under the finger
 * and reported to the list's listeners. Child i on screen maps to adapter position leftViewIndex +
 * 1 + i.
 */
package com.valrovia.framework.view;

import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

class HorizontalGestureListener extends GestureDetector.SimpleOnGestureListener {
  final HorizontalListView listView;

  HorizontalGestureListener(HorizontalListView listView) {
    this.listView = listView;
  }

  /**
   * Compares raw screen coordinates with the child's on-screen rectangle, so the test does not
   * depend on where the list sits on screen; Rect.contains leaves out the right and bottom edges.
   */
  private boolean isInsideView(final MotionEvent ev, final View child) {
    final Rect frame = new Rect();
    final int[] location = new int[2];
    child.getLocationOnScreen(location);
    final int left = location[0];
    final int right = left + child.getWidth();
    final int top = location[1];
    final int bottom = top + child.getHeight();
    frame.set(left, top, right, bottom);
    return frame.contains((int) ev.getRawX(), (int) ev.getRawY());
  }

  @Override
  public boolean onDown(MotionEvent e) {
    return listView.onDownEvent(e);
  }

  @Override
  public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    return listView.onFlingEvent(e1, e2, velocityX, velocityY);
  }

  @Override
  public void onLongPress(MotionEvent e) {
    int childCount = listView.getChildCount();
    // Only the first child under the finger is reported; if none contains the point, nothing
    // happens.
    for (int i = 0; i < childCount; i++) {
      View child = listView.getChildAt(i);
      if (isInsideView(e, child)) {
        if (listView.onItemLongClickListener != null) {
          // Example: with leftViewIndex -1, the third visible child (i = 2) is reported as
          // position 2, and its id comes from the same position.
          listView.onItemLongClickListener.onItemLongClick(listView, child,
              listView.leftViewIndex + 1 + i,
              listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
        }
        break;
      }

    }
  }

  @Override
  public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
    synchronized (listView) {
      // distanceX is positive when the finger moves left, so the offset grows as the content moves
      // left; the lock is the same list monitor the data observer takes.
      listView.scrollOffset += (int) distanceX;
    }
    listView.requestLayout();
    return true;
  }

  @Override
  public boolean onSingleTapConfirmed(MotionEvent e) {
    // The click and the selection listener both fire for the same tap, and true is returned even
    // when no child was hit.
    for (int i = 0; i < listView.getChildCount(); i++) {
      View child = listView.getChildAt(i);
      if (isInsideView(e, child)) {
        if (listView.onItemClickListener != null) {
          listView.onItemClickListener.onItemClick(listView, child,
              listView.leftViewIndex + 1 + i,
              listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
        }
        if (listView.onItemSelectedListener != null) {
          listView.onItemSelectedListener.onItemSelected(listView, child,
              listView.leftViewIndex + 1 + i,
              listView.adapter.getItemId(listView.leftViewIndex + 1 + i));
        }
        break;
      }
    }
    return true;
  }
}
