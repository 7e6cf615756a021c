/*
 * Builds a three-pane layout with a left menu and a right menu behind a full-size center pane.
 * Swiping slides the center pane's content sideways to uncover a menu. Only the center pane is
 * scrolled: a negative scrollX, down to minus the menu's width, uncovers the left menu, and a
 * positive scrollX uncovers the right one. onInterceptTouchEvent decides whether a move becomes a
 * drag, and onTouchEvent follows the finger. On release a Scroller, stepped by computeScroll,
 * animates to fully open or fully closed. Each pane is a FrameLayout with a fixed id for fragment
 * transactions.
 */
package com.valrovia.framework.view;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Scroller;

public class SlideMenuView extends RelativeLayout {
  private View leftView;
  private View centerView;
  private View rightView;
  private VelocityTracker velocityTracker;
  /**
   * True while the current gesture is a horizontal drag; every down seen by onInterceptTouchEvent
   * clears it.
   */
  private boolean dragging = true;
  /**
   * Default sides restored by setSideEnabled when a pending menu snaps shut.
   */
  private boolean defaultLeftEnabled = true;
  private boolean defaultRightEnabled = false;
  /**
   * When set, closing that side's menu clears the flag and restores the default sides.
   */
  private boolean leftPending = false;
  private boolean rightPending = false;
  /**
   * Sides that gestures may open; when both are true, a down shows the right menu but the move
   * checks try the left side first.
   */
  private boolean leftEnabled = true;
  private boolean rightEnabled = false;
  private FragmentManager fragmentManager;

  /**
   * Animates the center pane's scrollX after release; computeScroll applies each step.
   */
  private Scroller scroller = new Scroller(getContext());

  private float lastX, lastY;
  /**
   * Minimum horizontal travel in pixels before a move counts as a swipe.
   */
  private int touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

  /**
   * scrollDelta is relative, not an absolute position, so callers pass target minus current
   * scrollX. The animation lasts 500 ms.
   */
  private void animateScrollBy(int scrollDelta) {
    int fromX = centerView.getScrollX();
    int fromY = centerView.getScrollY();
    scroller.startScroll(fromX, fromY, scrollDelta, centerView.getScrollY(), 500);
    invalidate();
  }

  private void addChildViews(View left, View center, View right) {
    // Both menus are added before the center pane, which the bringToFront in setCenterView depends
    // on.
    setLeftView(left);
    setRightView(right);
    setCenterView(center);
  }

  private int getLeftViewWidth() {
    // A missing menu counts as zero width, so it leaves no room to open.
    return leftView == null ? 0 : leftView.getWidth();
  }

  private int getRightViewWidth() {
    return rightView == null ? 0 : rightView.getWidth();
  }

  /**
   * bringToFront raises the center pane above the children added so far, which are both menus.
   */
  private void setCenterView(View centerView) {
    addView(centerView, new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    this.centerView = centerView;
    this.centerView.bringToFront();
  }

  private void setLeftView(View leftView) {
    addView(leftView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
        RelativeLayout.LayoutParams.MATCH_PARENT));
    this.leftView = leftView;
  }

  private void setRightView(View rightView) {
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
        RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.MATCH_PARENT);
    // Pins the right menu to the right edge; the left menu keeps the default top-left position.
    params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
    addView(rightView, params);
    this.rightView = rightView;
  }

  /**
   * Takes effect from the next gesture; a menu that is already open stays open.
   */
  public void setSideEnabled(boolean left, boolean right) {
    this.leftEnabled = left;
    this.rightEnabled = right;
  }

  public SlideMenuView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // These match-parent params are replaced when each setter adds its pane, so the menus end up
    // wrap-content wide.
    LayoutParams params =
        new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    FrameLayout leftLayout = new FrameLayout(context);
    // setLeftFragment, setCenterFragment and setRightFragment replace into the containers with
    // these ids.
    leftLayout.setId(1000);
    leftLayout.setLayoutParams(params);
    FrameLayout centerLayout = new FrameLayout(context);
    centerLayout.setId(1001);
    centerLayout.setLayoutParams(params);
    FrameLayout rightLayout = new FrameLayout(context);
    rightLayout.setId(1002);
    rightLayout.setLayoutParams(params);
    addChildViews(leftLayout, centerLayout, rightLayout);
  }

  @Override
  public void computeScroll() {
    // Runs on each redraw while an animation is active: it moves the pane to the Scroller's
    // current point and invalidates again to get the next frame, until the Scroller finishes.
    if (!scroller.isFinished()) {
      if (scroller.computeScrollOffset()) {
        int oldX = centerView.getScrollX();
        int oldY = centerView.getScrollY();
        int x = scroller.getCurrX();
        int y = scroller.getCurrY();

        if (oldX != x || oldY != y) {
          if (centerView != null) {
            centerView.scrollTo(x, y);
          }
        }

        invalidate();
      }
    }
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    // Returning true takes the rest of the gesture away from the children and sends it to
    // onTouchEvent.
    int action = ev.getAction();
    float motionX = ev.getX();
    float motionY = ev.getY();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        lastX = motionX;
        lastY = motionY;
        dragging = false;
        // Only the enabled side's menu is shown, so the other one does not show through while
        // sliding; with both sides enabled the right menu ends up visible.
        if (leftEnabled) {
          leftView.setVisibility(View.VISIBLE);
          rightView.setVisibility(View.INVISIBLE);
        }
        if (rightEnabled) {
          leftView.setVisibility(View.INVISIBLE);
          rightView.setVisibility(View.VISIBLE);
        }
        break;
      case MotionEvent.ACTION_MOVE:
        float deltaX = motionX - lastX;
        float absX = Math.abs(deltaX);
        float absY = Math.abs(motionY - lastY);
        // A swipe must pass the slop and be more horizontal than vertical. Example: with a slop of
        // 8, 12 across and 5 down is a swipe, while 12 across and 15 down is not.
        boolean xMoved = absX > touchSlop && absX > absY;
        if (xMoved) {
          if (leftEnabled) {
            // When the pane is closed or scrolled toward the other side, only a rightward move
            // opens the left menu; once the menu is partly open, any horizontal swipe drags. lastX
            // is reset so onTouchEvent measures from here.
            if (centerView.getScrollX() >= 0) {
              if (deltaX > 0) {
                dragging = true;
                lastX = motionX;
              }
            } else {
              dragging = true;
              lastX = motionX;
            }
          } else if (rightEnabled) {
            // Mirror of the left case: from closed, only a leftward move opens the right menu.
            if (centerView.getScrollX() <= 0) {
              if (deltaX < 0) {
                dragging = true;
                lastX = motionX;
              }
            } else {
              dragging = true;
              lastX = motionX;
            }
          }
        }
        break;
    }
    return dragging;
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Created on first use and kept afterward; it collects every event so the release can read a
    // fling velocity.
    if (velocityTracker == null) {
      velocityTracker = VelocityTracker.obtain();
    }
    velocityTracker.addMovement(event);
    int action = event.getAction();
    float motionX = event.getX();
    float motionY = event.getY();
    switch (action) {
      case MotionEvent.ACTION_DOWN:
        if (!scroller.isFinished()) {
          scroller.abortAnimation();
        }
        lastX = motionX;
        lastY = motionY;
        // Returning false drops the rest of the gesture when a down lands on a fully open menu's
        // strip. Example: with a left width of 200 and scrollX -200, a down at x 150 is ignored,
        // while one at x 250 is handled.
        if (centerView.getScrollX() == -getLeftViewWidth() && lastX < getLeftViewWidth()) {
          return false;
        }
        if (centerView.getScrollX() == getRightViewWidth() && lastX > getWidth() - getRightViewWidth()) {
          return false;
        }
        break;
      case MotionEvent.ACTION_MOVE:
        // A gesture whose down no child took never passes onInterceptTouchEvent again, so its
        // moves start the drag here by the same rule.
        if (!dragging) {
          onInterceptTouchEvent(event);
        }
        if (dragging) {
          // deltaDis is positive for a leftward finger move, which raises scrollX; a rightward
          // move lowers it toward the left menu.
          float deltaDis = lastX - motionX;
          lastX = motionX;
          float oldScrollX = centerView.getScrollX();
          float scrollX = oldScrollX + deltaDis;
          // With only the left side enabled the pane never scrolls positive, and with only the
          // right side enabled it never scrolls negative.
          if (leftEnabled && scrollX > 0) {
            scrollX = 0;
          }
          if (rightEnabled && scrollX < 0) {
            scrollX = 0;
          }
          float leftBoundX = -getLeftViewWidth();
          float rightBoundX = getRightViewWidth();
          // While a menu keeps opening, scrollX is clamped to that menu's width. Example: left
          // width 200, scrollX -180 and a 50-pixel rightward move give -230, which is clamped to
          // -200.
          if (deltaDis < 0 && oldScrollX < 0) { // left view
            if (scrollX > 0) {
              scrollX = 0;
            } else if (scrollX < leftBoundX) {
              scrollX = leftBoundX;
            }
          } else if (deltaDis > 0 && oldScrollX > 0) { // right view
            if (scrollX < 0) {
              scrollX = 0;
            } else if (scrollX > rightBoundX) {
              scrollX = rightBoundX;
            }
          }
          if (centerView != null) {
            centerView.scrollTo((int) scrollX, centerView.getScrollY());
          }
        }
        break;
      case MotionEvent.ACTION_UP:
      case MotionEvent.ACTION_CANCEL:
        if (dragging) {
          // Velocity is in pixels per 100 ms, so the thresholds of 50 mean 500 pixels per second.
          velocityTracker.computeCurrentVelocity(100);
          final float vx = velocityTracker.getXVelocity();
          int scrollX = centerView.getScrollX();
          int scrollDelta = 0;
          // A fast rightward fling opens the left menu and a fast leftward fling closes it;
          // otherwise the pane snaps to the nearer end, and exactly halfway closes. Example: width
          // 200 and a slow release at -120 (below -100) gives a delta of -80, which opens fully; a
          // release at -100 gives a delta of 100, which closes.
          if (scrollX <= 0 && leftEnabled) { // left
            if (vx > 50) {
              scrollDelta = -getLeftViewWidth() - scrollX;
            } else if (vx < -50) {
              scrollDelta = -scrollX;
              if (leftPending) {
                leftPending = false;
                setSideEnabled(defaultLeftEnabled, defaultRightEnabled);
              }
            } else {
              if (scrollX < -getLeftViewWidth() / 2) {
                scrollDelta = -getLeftViewWidth() - scrollX;
              } else if (scrollX >= -getLeftViewWidth() / 2) {
                scrollDelta = -scrollX;
                if (leftPending) {
                  leftPending = false;
                  setSideEnabled(defaultLeftEnabled, defaultRightEnabled);
                }
              }
            }
          }
          // Mirror of the left case; at scrollX 0 with both sides enabled, this block runs second
          // and its delta replaces the left one.
          if (scrollX >= 0 && rightEnabled) { // right
            if (vx < -50) {
              scrollDelta = getRightViewWidth() - scrollX;
            } else if (vx > 50) {
              scrollDelta = -scrollX;
              if (rightPending) {
                rightPending = false;
                setSideEnabled(defaultLeftEnabled, defaultRightEnabled);
              }
            } else {
              if (scrollX > getRightViewWidth() / 2) {
                scrollDelta = getRightViewWidth() - scrollX;
              } else if (scrollX <= getRightViewWidth() / 2) {
                scrollDelta = -scrollX;
                if (rightPending) {
                  rightPending = false;
                  setSideEnabled(defaultLeftEnabled, defaultRightEnabled);
                }
              }
            }
          }
          // The delta is relative, so the animation ends at the chosen end; computeScroll carries
          // it out.
          animateScrollBy(scrollDelta);
        }
        break;
    }
    // Every event that gets past the down checks is consumed, so the gesture stays with this view.
    return true;
  }

  @Override
  public void scrollTo(int x, int y) {
    super.scrollTo(x, y);
    postInvalidate();
  }

  /**
   * Throws unless setFragmentManager was called first. commit only schedules the transaction, so
   * the fragment appears once the manager runs it.
   */
  public void setCenterFragment(Fragment fragment) {
    if (fragmentManager == null) {
      throw new IllegalArgumentException("must be set FragmentManager instance");
    }
    fragmentManager.beginTransaction().replace(centerView.getId(), fragment).commit();
  }

  public void setFragmentManager(FragmentManager fragmentManager) {
    this.fragmentManager = fragmentManager;
  }

  public void setLeftFragment(Fragment fragment) {
    if (fragmentManager == null) {
      throw new IllegalArgumentException("must be set FragmentManager instance");
    }
    fragmentManager.beginTransaction().replace(leftView.getId(), fragment).commit();
  }

  public void setRightFragment(Fragment fragment) {
    if (fragmentManager == null) {
      throw new IllegalArgumentException("must be set FragmentManager instance");
    }
    fragmentManager.beginTransaction().replace(rightView.getId(), fragment).commit();
  }
}
