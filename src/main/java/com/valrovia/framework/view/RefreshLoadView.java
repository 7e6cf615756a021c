/*
 * Wraps a list with a header above and a footer below, and moves both with one value: the header's
 * top margin. In a vertical LinearLayout, that margin shifts every later child too.
 * onInterceptTouchEvent watches drags and calls isPullStart, which sets pullDirection when a drag
 * begins at the list's top or bottom edge. After that, onTouchEvent feeds each move to pull() and
 * the finger's lift to release(), which either starts loading or snaps back. The header is added
 * in the constructor; the footer is added only in onFinishInflate, once the layout's own children
 * exist.
 */
package com.valrovia.framework.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;

import java.util.Date;

/**
 * Vertical container around a list (the AdapterView among its children) with a pull-down header
 * and a pull-up footer. The header sits above the top edge (negative top margin); when the list is
 * at its top, dragging down pulls it into view, and releasing once it is fully shown starts a load:
 * the header shows its progress and the OnLoadListener is called. The footer works the same way
 * from the bottom of the list, while footer loading is enabled. hideLoading() hides both again.
 */
public class RefreshLoadView extends LinearLayout {
  /**
   * Values of pullDirection; while it is PULL_NONE, touch events go to the default LinearLayout
   * handling.
   */
  private static final int PULL_NONE = 0;
  private static final int PULL_DOWN = 1;
  private static final int PULL_UP = 2;
  /** A pull moves the header by this share of the finger's way. */
  private static final float PULL_RESISTANCE = 0.5f;

  private final View headerView;
  private final ImageView headerImage;
  private final ProgressBar headerProgress;
  private final TextView headerText;
  private final TextView headerDate;
  /**
   * Measured once; a top margin of exactly minus this height keeps the header just above the top
   * edge.
   */
  private final int headerHeight;
  private View footerView;
  private ImageView footerArrow;
  private ProgressBar footerProgress;
  private TextView footerText;
  /**
   * A pull up counts as complete once the header margin reaches -(headerHeight + footerHeight).
   */
  private int footerHeight;
  private AdapterView<?> adapterView;
  private final int touchSlop;
  /**
   * Raw screen Y of the last handled event, so the reference point does not shift while the
   * content moves under the finger.
   */
  private int lastY;
  private int pullDirection = PULL_NONE;
  /**
   * While true, no new pull can start, and touches go to the default handling until hideLoading
   * clears it.
   */
  private boolean loading = false;
  private boolean footerLoadEnable = true;
  private OnLoadListener onLoadListener;

  public RefreshLoadView(Context context, AttributeSet attrs) {
    super(context, attrs);
    setOrientation(VERTICAL);
    touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();

    headerView = LayoutInflater.from(context).inflate(R$layout.refreshload_header, this, false);
    headerImage = (ImageView) headerView.findViewById(R$id.refreshload_header_image);
    headerProgress = (ProgressBar) headerView.findViewById(R$id.refreshload_header_progress);
    headerText = (TextView) headerView.findViewById(R$id.refreshload_header_text);
    headerDate = (TextView) headerView.findViewById(R$id.refreshload_header_date);
    // Sets the idle text before measuring, so the measured height reflects what the header
    // actually shows.
    showHeaderPull(false);
    headerHeight = measureHeight(headerView);
    LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight);
    // Moves the header up by its full height, so the list starts at the top edge.
    params.topMargin = -headerHeight;
    addView(headerView, 0, params);
  }

  private static int measureHeight(View view) {
    int unspecified = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
    view.measure(unspecified, unspecified);
    return view.getMeasuredHeight();
  }

  /**
   * The layout's own children are added by now: finds the list among them and puts the footer
   * after it.
   */
  @Override
  protected void onFinishInflate() {
    super.onFinishInflate();
    // If several children are AdapterViews, the last one wins; if there are none, adapterView
    // stays null and no pull ever starts.
    for (int i = 0; i < getChildCount(); i++) {
      View child = getChildAt(i);
      if (child instanceof AdapterView) {
        adapterView = (AdapterView<?>) child;
      }
    }
    // Inflated here rather than in the constructor so that addView appends it after the list; in
    // the constructor the XML children did not exist yet, and the footer would end up before them.
    footerView = LayoutInflater.from(getContext()).inflate(R$layout.refreshload_footer, this, false);
    footerArrow = (ImageView) footerView.findViewById(R$id.refreshload_footer_arrow);
    footerProgress = (ProgressBar) footerView.findViewById(R$id.refreshload_footer_progress);
    footerText = (TextView) footerView.findViewById(R$id.refreshload_footer_text);
    showFooterPull(false);
    footerHeight = measureHeight(footerView);
    // The footer gets no negative margin; it becomes visible only when a pull up drives the header
    // margin below -headerHeight and shifts everything up.
    addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, footerHeight));
  }

  public void setOnLoadListener(OnLoadListener listener) {
    onLoadListener = listener;
  }

  /**
   * With footer loading off, a pull up at the end of the list does nothing.
   */
  public void setFooterLoadEnable(boolean enable) {
    footerLoadEnable = enable;
  }

  /**
   * Shows the header in its loading state.
   */
  public void showLoading() {
    loading = true;
    // A margin of 0 shows the whole header. This method does not call the OnLoadListener; release
    // does that after calling it.
    setHeaderTopMargin(0);
    headerImage.setVisibility(View.GONE);
    headerProgress.setVisibility(View.VISIBLE);
    headerText.setText("正在加载...");
  }

  /**
   * Ends a load: header and footer go back out of sight, and the header shows the time of this
   * update.
   */
  public void hideLoading() {
    loading = false;
    // Resetting only the header margin also hides the footer, because the footer's position
    // follows that margin.
    setHeaderTopMargin(-headerHeight);
    headerImage.setVisibility(View.VISIBLE);
    headerProgress.setVisibility(View.GONE);
    showHeaderPull(false);
    headerDate.setText("最近更新：" + DateFormat.format("yyyy-MM-dd HH:mm", new Date()));
    // footerView is null before onFinishInflate, so this guard lets hideLoading run earlier.
    if (footerView != null) {
      footerArrow.setVisibility(View.VISIBLE);
      footerProgress.setVisibility(View.GONE);
      showFooterPull(false);
    }
  }

  private void startFooterLoading() {
    loading = true;
    // Holds the content shifted up by the footer's height, so the footer stays in view while it
    // loads.
    setHeaderTopMargin(-(headerHeight + footerHeight));
    footerArrow.setVisibility(View.GONE);
    footerProgress.setVisibility(View.VISIBLE);
    footerText.setText("正在加载...");
    if (onLoadListener != null) {
      onLoadListener.onLoad(this);
    }
  }

  private void showHeaderPull(boolean releaseToLoad) {
    // Turns the arrow upside down once releasing would start a load.
    headerImage.setRotation(releaseToLoad ? 180 : 0);
    headerText.setText(releaseToLoad ? "松开后刷新" : "下拉刷新");
  }

  private void showFooterPull(boolean releaseToLoad) {
    footerArrow.setRotation(releaseToLoad ? 180 : 0);
    footerText.setText(releaseToLoad ? "松开后加载" : "上拉加载更多");
  }

  private int getHeaderTopMargin() {
    return ((LayoutParams) headerView.getLayoutParams()).topMargin;
  }

  private void setHeaderTopMargin(int topMargin) {
    LayoutParams params = (LayoutParams) headerView.getLayoutParams();
    params.topMargin = topMargin;
    // setLayoutParams requests a new layout; changing the params object alone would not move the
    // header on screen.
    headerView.setLayoutParams(params);
  }

  /**
   * Whether a move by deltaY starts a pull: down while the list shows its first item at the top,
   * up (footer loading on) while it shows its last item at the bottom. Sets pullDirection.
   */
  private boolean isPullStart(int deltaY) {
    // A drag shorter than touchSlop, a load in progress, or a missing list never starts a pull.
    if (loading || adapterView == null || Math.abs(deltaY) < touchSlop) {
      return false;
    }
    int childCount = adapterView.getChildCount();
    if (deltaY > 0) {
      View first = adapterView.getChildAt(0);
      // An empty list counts as being at the top. Otherwise item 0 must be shown with its top not
      // above the padding, meaning the list is fully scrolled up.
      if (first == null || (adapterView.getFirstVisiblePosition() == 0
          && first.getTop() >= adapterView.getPaddingTop())) {
        pullDirection = PULL_DOWN;
        return true;
      }
    } else if (footerLoadEnable) {
      // With no children this asks for index -1, which ViewGroup answers with null, so an empty
      // list also allows a pull up.
      View last = adapterView.getChildAt(childCount - 1);
      if (last == null || (adapterView.getLastVisiblePosition() == adapterView.getCount() - 1
          && last.getBottom() <= adapterView.getHeight() - adapterView.getPaddingBottom())) {
        pullDirection = PULL_UP;
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onInterceptTouchEvent(MotionEvent ev) {
    int y = (int) ev.getRawY();
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        // Records the start point but returns false, so the list still receives the gesture.
        lastY = y;
        break;
      case MotionEvent.ACTION_MOVE:
        // Returning true takes the rest of the gesture from the list. lastY still holds the
        // ACTION_DOWN point, so the first pull() covers all travel since the finger went down. For
        // example, with a touchSlop of 16, a move to +20 starts the pull, and the next event at
        // +30 calls pull(30).
        if (isPullStart(y - lastY)) {
          return true;
        }
        break;
      default:
        break;
    }
    return false;
  }

  @Override
  public boolean onTouchEvent(MotionEvent ev) {
    // Without an active pull, or during a load, the event gets LinearLayout's default handling.
    if (loading || pullDirection == PULL_NONE) {
      return super.onTouchEvent(ev);
    }
    int y = (int) ev.getRawY();
    switch (ev.getAction()) {
      case MotionEvent.ACTION_MOVE:
        pull(y - lastY);
        // Updated after each pull, so every move adds only its own distance.
        lastY = y;
        break;
      case MotionEvent.ACTION_UP:
      // A cancel is treated like a lift, so the header never stays half pulled.
      case MotionEvent.ACTION_CANCEL:
        release();
        break;
      default:
        break;
    }
    return true;
  }

  private void pull(int deltaY) {
    // The header moves half the finger's distance. With headerHeight 100, a finger move of 60
    // takes the margin from -100 to -70, and reaching 0 needs 200 of finger travel.
    int topMargin = getHeaderTopMargin() + (int) (deltaY * PULL_RESISTANCE);
    if (pullDirection == PULL_DOWN) {
      // The margin may not go below -headerHeight on a pull down, but it may rise past 0 and
      // over-pull the header.
      topMargin = Math.max(topMargin, -headerHeight);
      setHeaderTopMargin(topMargin);
      showHeaderPull(topMargin >= 0);
    } else {
      // On a pull up the margin stays at or below -headerHeight and has no lower limit.
      topMargin = Math.min(topMargin, -headerHeight);
      setHeaderTopMargin(topMargin);
      // With headerHeight 100 and footerHeight 60, the footer is ready once the margin is at most
      // -160, which takes 120 of finger travel upward.
      showFooterPull(-topMargin >= headerHeight + footerHeight);
    }
  }

  private void release() {
    int topMargin = getHeaderTopMargin();
    // A pull down released with the header fully shown starts a load; anything less snaps back.
    if (pullDirection == PULL_DOWN && topMargin >= 0) {
      showLoading();
      if (onLoadListener != null) {
        onLoadListener.onLoad(this);
      }
    } else if (pullDirection == PULL_UP && -topMargin >= headerHeight + footerHeight) {
      startFooterLoading();
    } else {
      // Both labels are reset because either kind of pull may have changed them.
      setHeaderTopMargin(-headerHeight);
      showHeaderPull(false);
      showFooterPull(false);
    }
    // Cleared so the next gesture has to pass isPullStart again.
    pullDirection = PULL_NONE;
  }
}
