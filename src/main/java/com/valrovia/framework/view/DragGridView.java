/*
 * Splits the gesture between two methods. dispatchTouchEvent sees every event: it records the
 * press, takes a picture of the item, and arms or cancels the long-press task. onTouchEvent takes
 * over only while isDragging is set and dragView exists. handleDragPosition moves the hidden slot
 * and stopDrag ends the drag. Positions are adapter positions, and a child view is found by
 * subtracting getFirstVisiblePosition.
 */
package com.valrovia.framework.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.GridView;
import android.widget.ImageView;

/**
 * GridView whose items can be dragged. Holding an item for the long-press timeout starts a drag
 * (LongPressRunnable): the item is hidden and a picture of it follows the finger. Each time the
 * finger passes over another item, the OnPositionChangeListener gets the old and new position (it
 * moves the data in the adapter) and the hidden slot moves there. Near the top or bottom edge the
 * grid scrolls by itself (AutoScrollRunnable). Lifting the finger drops the item.
 */
public class DragGridView extends GridView {
  /**
   * Only stopDrag clears this flag here. While it is false, onTouchEvent leaves every event to
   * GridView.
   */
  boolean isDragging = false;
  final Vibrator vibrator;
  final Handler handler = new Handler(Looper.getMainLooper());
  /** The pressed item view, hidden while its picture is dragged. */
  View dragItemView;
  /** Picture of the pressed item, taken at the down event. */
  Bitmap dragBitmap;
  int downX;
  int downY;
  int moveX;
  int moveY;
  /** Below this y the grid scrolls down while dragging. */
  int downScrollBound;
  /** Above this y the grid scrolls up while dragging. */
  int upScrollBound;
  final Runnable scrollTask = new AutoScrollRunnable(this);
  private final Runnable longPressTask = new LongPressRunnable(this);
  private int dragPosition;
  /** Where the finger is inside the pressed item, so the picture keeps that point under it. */
  private int pointOffsetX;
  private int pointOffsetY;
  private ImageView dragView;
  private OnPositionChangeListener onPositionChangeListener;

  public DragGridView(Context context, AttributeSet attrs) {
    super(context, attrs);
    vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
  }

  public void setOnPositionChangeListener(OnPositionChangeListener listener) {
    onPositionChangeListener = listener;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downX = (int) ev.getX();
        downY = (int) ev.getY();
        // pointToPosition gives INVALID_POSITION for points that are not on an item, and then no
        // drag can start.
        dragPosition = pointToPosition(downX, downY);
        if (dragPosition == INVALID_POSITION) {
          dragItemView = null;
          break;
        }
        // Children are indexed from the first visible item. Example: with position 8 first on
        // screen, pressed position 10 is child 2.
        dragItemView = getChildAt(dragPosition - getFirstVisiblePosition());
        pointOffsetX = downX - dragItemView.getLeft();
        pointOffsetY = downY - dragItemView.getTop();
        // Example: a grid 1000 pixels tall scrolls down below y 800 and up above y 200.
        downScrollBound = getHeight() * 4 / 5;
        upScrollBound = getHeight() / 5;
        dragBitmap = Bitmap.createBitmap(dragItemView.getWidth(), dragItemView.getHeight(),
            Bitmap.Config.ARGB_8888);
        // The picture is taken now, while the item is still visible, so it is ready when the long
        // press fires.
        dragItemView.draw(new Canvas(dragBitmap));
        handler.postDelayed(longPressTask, ViewConfiguration.getLongPressTimeout());
        break;
      case MotionEvent.ACTION_MOVE:
        // Leaving the pressed item before the timeout is a scroll, not a drag.
        if (!isDragging && dragItemView != null
            && !isInsideItem(dragItemView, (int) ev.getX(), (int) ev.getY())) {
          handler.removeCallbacks(longPressTask);
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        // Lifting the finger before the timeout cancels the pending drag, and any auto-scroll
        // chain stops with the gesture.
        handler.removeCallbacks(longPressTask);
        handler.removeCallbacks(scrollTask);
        break;
      default:
        break;
    }
    // Every event still reaches GridView, so taps and scrolls keep working when no drag starts.
    return super.dispatchTouchEvent(ev);
  }

  private boolean isInsideItem(View item, int x, int y) {
    return x >= item.getLeft() && x < item.getRight() && y >= item.getTop() && y < item.getBottom();
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    if (!isDragging || dragView == null) {
      return super.onTouchEvent(ev);
    }
    switch (ev.getAction()) {
      case MotionEvent.ACTION_MOVE:
        moveX = (int) ev.getX();
        moveY = (int) ev.getY();
        moveDragView(moveX, moveY);
        // One auto-scroll chain at a time: the task reposts itself while past a bound.
        handler.removeCallbacks(scrollTask);
        handler.post(scrollTask);
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        stopDrag();
        break;
      default:
        break;
    }
    // Consuming every event of a drag keeps GridView from scrolling under the finger.
    return true;
  }

  /**
   * Puts the picture of the dragged item over the grid at the finger position (x, y).
   */
  void createDragView(Bitmap bitmap, int x, int y) {
    dragView = new ImageView(getContext());
    dragView.setImageBitmap(bitmap);
    // The grid neither measures nor lays out views in its overlay. So the picture is measured here
    // at the bitmap's size and then placed by moveDragView.
    dragView.measure(MeasureSpec.makeMeasureSpec(bitmap.getWidth(), MeasureSpec.EXACTLY),
        MeasureSpec.makeMeasureSpec(bitmap.getHeight(), MeasureSpec.EXACTLY));
    getOverlay().add(dragView);
    moveDragView(x, y);
  }

  private void moveDragView(int x, int y) {
    // Example: a press at (130, 260) on an item at left 100, top 200 gives an offset of (30, 60).
    // The finger at (300, 400) then puts the picture at left 270, top 340.
    int left = x - pointOffsetX;
    int top = y - pointOffsetY;
    dragView.layout(left, top, left + dragView.getMeasuredWidth(), top + dragView.getMeasuredHeight());
  }

  /**
   * Moves the dragged item to the position under (x, y) when that is another item.
   */
  void handleDragPosition(int x, int y) {
    int position = pointToPosition(x, y);
    if (position == INVALID_POSITION || position == dragPosition) {
      return;
    }
    if (onPositionChangeListener != null) {
      // The listener runs first, so the adapter's data has already moved when the children's
      // visibility is swapped.
      onPositionChangeListener.onPositionChanged(dragPosition, position);
    }
    // The dragged item now sits at the new position: that slot is hidden, the old one shown.
    View oldItem = getChildAt(dragPosition - getFirstVisiblePosition());
    if (oldItem != null) {
      oldItem.setVisibility(View.VISIBLE);
    }
    dragItemView = getChildAt(position - getFirstVisiblePosition());
    dragItemView.setVisibility(View.INVISIBLE);
    dragPosition = position;
  }

  private void stopDrag() {
    isDragging = false;
    handler.removeCallbacks(scrollTask);
    getOverlay().remove(dragView);
    dragView = null;
    // The child is null when the dragged slot is no longer on screen.
    View item = getChildAt(dragPosition - getFirstVisiblePosition());
    if (item != null) {
      item.setVisibility(View.VISIBLE);
    }
  }
}
