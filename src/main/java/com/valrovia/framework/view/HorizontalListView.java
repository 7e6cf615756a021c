/*
 * Turns scroll gestures into layout passes. onDownEvent and onFlingEvent stop or start the
 * Scroller. onLayout reads the target scrollOffset, trims children that left the screen, adds
 * children from the adapter at both edges, and lays them out shifted by the distance from
 * currentX. leftViewIndex, rightViewIndex and displayOffset describe the children on screen and
 * must change together, and initView resets all of them. onLayout, initView, reset and the start
 * of a fling all hold the view's lock.
 */
package com.valrovia.framework.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * AdapterView that lays its adapter's items out in one row and scrolls them sideways. Scrolls and
 * flings move scrollOffset and the next layout pass adds, removes and positions the children;
 * views that leave the screen are recycled. Child i on screen is adapter position
 * leftViewIndex + 1 + i. There is no selection: taps are reported to the item click and item
 * selected listeners, long presses to the item long click listener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
  ListAdapter adapter;
  /** Set by HorizontalDataObserver; the next layout rebuilds the children at the current scroll. */
  boolean dataChanged = false;
  /** Adapter position just left of the first child on screen (-1 when the first item is shown). */
  int leftViewIndex = -1;
  /** Adapter position just right of the last child on screen. */
  private int rightViewIndex = 0;
  /** Scroll position the children are laid out for. */
  private int currentX;
  /** Scroll position the next layout moves to. */
  int scrollOffset;
  /**
   * There is no limit until the last item has been laid out; fillListRight then sets the real one.
   */
  private int maxX = Integer.MAX_VALUE;
  /** Left edge of the first child relative to the view. */
  private int displayOffset = 0;
  private final Scroller scroller;
  private final GestureDetector gestureDetector;
  /**
   * Views removed from either edge wait here and are handed to the adapter as convertView. poll
   * gives null when the queue is empty.
   */
  private final Queue<View> recycledViews = new LinkedList<View>();
  private final DataSetObserver dataObserver = new HorizontalDataObserver(this);
  private final Runnable layoutTask = new LayoutRunnable(this);
  OnItemClickListener onItemClickListener;
  OnItemLongClickListener onItemLongClickListener;
  OnItemSelectedListener onItemSelectedListener;

  public HorizontalListView(Context context, AttributeSet attrs) {
    super(context, attrs);
    scroller = new Scroller(context);
    gestureDetector = new GestureDetector(context, new HorizontalGestureListener(this));
  }

  private synchronized void initView() {
    leftViewIndex = -1;
    rightViewIndex = 0;
    displayOffset = 0;
    currentX = 0;
    scrollOffset = 0;
    maxX = Integer.MAX_VALUE;
  }

  /**
   * Back to the first item with no children; the next layout fills the row again.
   */
  synchronized void reset() {
    initView();
    removeAllViewsInLayout();
    requestLayout();
  }

  @Override
  public void setOnItemClickListener(OnItemClickListener listener) {
    onItemClickListener = listener;
  }

  @Override
  public void setOnItemLongClickListener(OnItemLongClickListener listener) {
    onItemLongClickListener = listener;
  }

  @Override
  public void setOnItemSelectedListener(OnItemSelectedListener listener) {
    onItemSelectedListener = listener;
  }

  @Override
  public ListAdapter getAdapter() {
    return adapter;
  }

  @Override
  public void setAdapter(ListAdapter adapter) {
    if (this.adapter != null) {
      this.adapter.unregisterDataSetObserver(dataObserver);
    }
    this.adapter = adapter;
    if (adapter != null) {
      adapter.registerDataSetObserver(dataObserver);
    }
    reset();
  }

  /**
   * No item is ever selected (see the class comment).
   */
  @Override
  public View getSelectedView() {
    return null;
  }

  /**
   * No item is ever selected (see the class comment).
   */
  @Override
  public void setSelection(int position) {
  }

  private void addAndMeasureChild(final View child, int viewPos) {
    LayoutParams params = child.getLayoutParams();
    // By default a child is as wide as it wants and as tall as the row.
    if (params == null) {
      params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
    }
    // With preventRequestLayout true, the child is added during layout without asking for another
    // layout pass. viewPos -1 appends the child and 0 prepends it.
    addViewInLayout(child, viewPos, params, true);
    child.measure(
        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY), 0, params.width),
        getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, params.height));
  }

  @Override
  protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
    super.onLayout(changed, left, top, right, bottom);
    if (adapter == null) {
      return;
    }
    if (dataChanged) {
      // Rebuilds every child from the adapter but keeps the scroll position.
      int oldCurrentX = currentX;
      initView();
      removeAllViewsInLayout();
      scrollOffset = oldCurrentX;
      dataChanged = false;
    }
    // While a fling runs, the Scroller's current position replaces the target.
    if (scroller.computeScrollOffset()) {
      scrollOffset = scroller.getCurrX();
    }
    // Clamping at either end also stops a fling there.
    if (scrollOffset <= 0) {
      scrollOffset = 0;
      scroller.forceFinished(true);
    }
    if (scrollOffset >= maxX) {
      scrollOffset = maxX;
      scroller.forceFinished(true);
    }

    // dx is how far the children move in this pass. Scrolling 30 further right gives dx -30, and
    // every child shifts 30 to the left.
    int dx = currentX - scrollOffset;
    // The order matters: first removal, then filling from the new edges, then positioning.
    // Positioning applies dx once through displayOffset.
    removeNonVisibleItems(dx);
    fillList(dx);
    positionItems(dx);
    currentX = scrollOffset;

    // A fling is still running: lay out again on the next frame.
    if (!scroller.isFinished()) {
      post(layoutTask);
    }
  }

  private void fillList(final int dx) {
    int edge = 0;
    View child = getChildAt(getChildCount() - 1);
    if (child != null) {
      edge = child.getRight();
    }
    fillListRight(edge, dx);

    edge = 0;
    child = getChildAt(0);
    if (child != null) {
      edge = child.getLeft();
    }
    fillListLeft(edge, dx);
  }

  private void fillListRight(int rightEdge, final int dx) {
    // rightEdge is still the old position, so dx is added to test the edge where the children will
    // end up.
    while (rightEdge + dx < getWidth() && rightViewIndex < adapter.getCount()) {
      View child = adapter.getView(rightViewIndex, recycledViews.poll(), this);
      addAndMeasureChild(child, -1);
      rightEdge += child.getMeasuredWidth();
      if (rightViewIndex == adapter.getCount() - 1) {
        // The last item is on screen: the row cannot scroll further than its right edge.
        maxX = Math.max(0, currentX + rightEdge - getWidth());
      }
      rightViewIndex++;
    }
  }

  private void fillListLeft(int leftEdge, final int dx) {
    while (leftEdge + dx > 0 && leftViewIndex >= 0) {
      View child = adapter.getView(leftViewIndex, recycledViews.poll(), this);
      addAndMeasureChild(child, 0);
      leftEdge -= child.getMeasuredWidth();
      leftViewIndex--;
      // Each prepended child moves displayOffset left by its width, so the new first child sits
      // just left of the old one.
      displayOffset -= child.getMeasuredWidth();
    }
  }

  private void removeNonVisibleItems(final int dx) {
    View child = getChildAt(0);
    while (child != null && child.getRight() + dx <= 0) {
      // Example: a first child 100 wide at 0 with dx -120 would end at -20, so it goes.
      // displayOffset grows by 100, and positionItems then places the next child at 100 - 120 =
      // -20.
      displayOffset += child.getMeasuredWidth();
      recycledViews.offer(child);
      removeViewInLayout(child);
      leftViewIndex++;
      child = getChildAt(0);
    }

    child = getChildAt(getChildCount() - 1);
    while (child != null && child.getLeft() + dx >= getWidth()) {
      recycledViews.offer(child);
      removeViewInLayout(child);
      rightViewIndex--;
      child = getChildAt(getChildCount() - 1);
    }
  }

  private void positionItems(final int dx) {
    if (getChildCount() > 0) {
      displayOffset += dx;
      int left = displayOffset;
      for (int i = 0; i < getChildCount(); i++) {
        View child = getChildAt(i);
        int childWidth = child.getMeasuredWidth();
        // Children are laid edge to edge from displayOffset, each at its measured size.
        child.layout(left, 0, left + childWidth, child.getMeasuredHeight());
        left += childWidth;
      }
    }
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    boolean handled = super.dispatchTouchEvent(ev);
    // Using |= rather than || means the detector sees every event, even one a child has handled.
    handled |= gestureDetector.onTouchEvent(ev);
    return handled;
  }

  /**
   * A touch stops a running fling.
   */
  boolean onDownEvent(MotionEvent e) {
    scroller.forceFinished(true);
    return true;
  }

  boolean onFlingEvent(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
    synchronized (this) {
      // The velocity is negated because a leftward swipe has negative velocity but scrolls the row
      // forward. The fling stays between 0 and maxX, and the lock keeps scrollOffset from changing
      // under onLayout while the fling starts.
      scroller.fling(scrollOffset, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
    }
    // requestLayout starts the chain of onLayout passes that follows the fling.
    requestLayout();
    return true;
  }
}
