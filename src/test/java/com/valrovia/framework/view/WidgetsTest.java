/*
 * Drives four framework widgets under Robolectric with synthetic touches and simulated frames.
 * Each test calls screen to put its widget alone into a FrameLayout at a fixed size, with count
 * items in the shared list that the Cells adapter shows. touch advances the main looper before
 * each event, and idle advances time frame by frame while drawing the whole root, so scrolls, long
 * presses and settling animations progress. Tests read widget fields such as scrollOffset,
 * isDragging and currentIndex directly, which the shared package allows.
 */
package com.valrovia.framework.view;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The framework widgets, each on a small screen of the test's own. */
@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {
    /**
     * JUnit makes a new instance for each test, so the activity, items, cells and root all start
     * fresh every time.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    private final List<String> items = new ArrayList<String>();
    private final Cells cells = new Cells();
    private FrameLayout root;

    /** 100 x 100 px cells; item p has the id p * 10. */
    private class Cells extends BaseAdapter {
        public int getCount() { return items.size(); }
        public Object getItem(int p) { return items.get(p); }
        /**
         * The id is ten times the position, so tap records show whether the listener got the
         * adapter's id rather than the position.
         */
        public long getItemId(int p) { return p * 10; }
        public View getView(int p, View old, ViewGroup parent) {
            // The old view is reused when one is given, so a recycled row is rebound only through
            // setText.
            TextView cell = old == null ? new TextView(activity) : (TextView) old;
            cell.setLayoutParams(new ViewGroup.LayoutParams(100, 100));
            cell.setText(items.get(p));
            return cell;
        }
    }

    /**
     * Items are appended before any adapter is attached: a count of 20 gives "i0" to "i19".
     * idle(0) then runs one frame so the widget is laid out.
     */
    private <V extends View> V screen(V view, int width, int height, int count) {
        for (int i = 0; i < count; i++) items.add("i" + i);
        root = new FrameLayout(activity);
        root.addView(view, new FrameLayout.LayoutParams(width, height));
        activity.setContentView(root);
        idle(0);
        return view;
    }

    /** A touch event 20 ms after the last one. */
    private void touch(View view, int action, int x, int y) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        long time = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(time, time, action, x, y, 0);
        // The event goes straight to the view; since root sits at 0,0, its coordinates are the
        // view's own.
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    /** Lets time pass in 20 ms frames, drawing the screen each frame as the window would. */
    private void idle(int millis) {
        // Drawing onto an offscreen 480×800 bitmap runs each view's draw pass, including any
        // scroll updates done while drawing.
        Canvas canvas = new Canvas(Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888));
        // Runs millis / 20 + 1 frames: idle(0) is one frame, and idle(500) is 26.
        for (int t = 0; t <= millis; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            root.draw(canvas);
        }
    }

    private void tap(View view, int x, int y) {
        touch(view, MotionEvent.ACTION_DOWN, x, y);
        touch(view, MotionEvent.ACTION_UP, x, y);
        // Waits out the double-tap timeout, so a following tap starts only after it has expired.
        idle(ViewConfiguration.getDoubleTapTimeout());
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    @Test
    public void horizontalListLaysOutScrollsReportsTapsAndResets() {
        HorizontalListView list = screen(new HorizontalListView(activity, null), 450, 100, 20);
        list.setAdapter(cells);
        final List<String> taps = new ArrayList<String>();
        list.setOnItemClickListener((parent, view, position, id) -> taps.add(position + "/" + id + "/" + text(view)));
        idle(0);
        // The list is 450 px wide with 100 px cells at lefts 0, 100, 200, 300 and 400, giving five
        // children with the fifth partly visible.
        assertEquals(5, list.getChildCount());
        assertEquals(300, list.getChildAt(3).getLeft());
        // x 250 falls in cell 2 (200 to 299), which is recorded as "2/20/i2".
        tap(list, 250, 50);
        // A leftward drag from 400 to 70 in 10 px steps; idle(500) then lets any motion after the
        // release come to rest.
        touch(list, MotionEvent.ACTION_DOWN, 400, 50);
        for (int x = 390; x >= 70; x -= 10) touch(list, MotionEvent.ACTION_MOVE, x, 50);
        touch(list, MotionEvent.ACTION_UP, 70, 50);
        idle(500);
        int offset = list.scrollOffset;
        // Gives the cell under x 50 at the current scroll: an offset of 370 gives 370 + 50 = 420,
        // which is cell 4.
        int p = (offset + 50) / 100;
        assertTrue(p > 2);
        tap(list, 50, 50);
        // Removing item 0 with notifyDataSetChanged keeps the scroll, so the same spot is still
        // position p but now shows "i" + (p + 1).
        items.remove(0);
        cells.notifyDataSetChanged();
        idle(0);
        tap(list, 50, 50);
        // notifyDataSetInvalidated resets scrollOffset to 0, so the last tap hits position 0,
        // which now holds "i1".
        cells.notifyDataSetInvalidated();
        idle(0);
        assertEquals(0, list.scrollOffset);
        tap(list, 50, 50);
        assertEquals(Arrays.asList("2/20/i2", p + "/" + p * 10 + "/i" + p, p + "/" + p * 10 + "/i" + (p + 1), "0/0/i1"), taps);
    }

    @Test
    public void dragGridSwapsReportsAndScrollsAtTheEdge() {
        // 300×300 with three columns of 100 px cells, so three full rows of the ten are visible.
        DragGridView grid = screen(new DragGridView(activity, null), 300, 300, 30);
        grid.setNumColumns(3);
        grid.setAdapter(cells);
        final List<String> moves = new ArrayList<String>();
        // The listener swaps the data on every reported move, so items always reflect where the
        // dragged cell now sits.
        grid.setOnPositionChangeListener((from, to) -> {
            moves.add(from + ">" + to);
            Collections.swap(items, from, to);
            cells.notifyDataSetChanged();
        });
        idle(0);
        touch(grid, MotionEvent.ACTION_DOWN, 50, 50);
        // Holding still past the long-press timeout starts the drag and hides the cell that was
        // pressed.
        idle(ViewConfiguration.getLongPressTimeout());
        assertTrue(grid.isDragging);
        assertEquals(View.INVISIBLE, grid.getChildAt(0).getVisibility());
        // (150, 50) is the middle of cell 1, so the drag swaps 0 and 1 at once.
        touch(grid, MotionEvent.ACTION_MOVE, 150, 50);
        idle(0);
        assertEquals(Arrays.asList("0>1"), moves);
        assertEquals("i0", items.get(1));
        // y 280 is near the grid's bottom edge, so the grid scrolls during idle(500). The point
        // lies in row 2, column 1, which is why the next reported move is into position 7.
        touch(grid, MotionEvent.ACTION_MOVE, 150, 280);
        idle(500);
        assertTrue(grid.getFirstVisiblePosition() > 0);
        assertEquals("1>7", moves.get(1));
        touch(grid, MotionEvent.ACTION_UP, 150, 280);
        idle(0);
        assertFalse(grid.isDragging);
        // The dragged item ends at the last reported target; last minus the first visible position
        // gives its child index, and that cell is visible again.
        int last = Integer.parseInt(moves.get(moves.size() - 1).split(">")[1]);
        assertEquals("i0", items.get(last));
        assertEquals(View.VISIBLE, grid.getChildAt(last - grid.getFirstVisiblePosition()).getVisibility());
    }

    @Test
    public void slideMenuOpensTheLeftMenuOnADragAndSettles() {
        // Container 1000 receives a 300 px wide child, which sets how far the centre pane 1001
        // scrolls when open: -300.
        SlideMenuView slide = screen(new SlideMenuView(activity, null), 480, 800, 0);
        ((ViewGroup) slide.findViewById(1000)).addView(new View(activity), new FrameLayout.LayoutParams(300, 800));
        ((ViewGroup) slide.findViewById(1001)).addView(new Button(activity), new FrameLayout.LayoutParams(100, 100));
        idle(0);
        View center = slide.findViewById(1001);
        assertSame(center, slide.getChildAt(2)); // drawn over both menus
        touch(slide, MotionEvent.ACTION_DOWN, 50, 50);
        for (int x = 60; x <= 250; x += 10) touch(slide, MotionEvent.ACTION_MOVE, x + 5, 50);
        assertEquals(-180, center.getScrollX());
        // Released at -180, past half of 300, so during idle(600) the pane settles fully open at
        // -300.
        touch(slide, MotionEvent.ACTION_UP, 255, 50);
        idle(600);
        assertEquals(-300, center.getScrollX());
        // Over a part of the pane that takes no touch, the moves reach onTouchEvent alone.
        drag(slide, 450, 150, 600);
        assertEquals(0, center.getScrollX());
        // Also right of the left menu's width, sent through the parent as a window does; released
        // short of half, it closes again.
        touch(root, MotionEvent.ACTION_DOWN, 310, 600);
        for (int x = 310; x <= 470; x += 10) touch(root, MotionEvent.ACTION_MOVE, x, 600);
        // -140 is short of the 150 px half-width, so the release at 470 closes the pane, and the
        // next drag starts from closed.
        assertEquals(-140, center.getScrollX());
        touch(root, MotionEvent.ACTION_UP, 470, 600);
        idle(600);
        // From closed, a drag from 50 to 350 opens the pane fully again.
        drag(slide, 50, 350, 600);
        assertEquals(-300, center.getScrollX());
    }

    private void drag(View view, int fromX, int toX, int y) {
        touch(view, MotionEvent.ACTION_DOWN, fromX, y);
        // Steps 10 px at a time toward toX; the distance must be a multiple of 10, or x never
        // equals toX and the loop does not end.
        for (int x = fromX; x != toX; x += Integer.signum(toX - fromX) * 10) touch(view, MotionEvent.ACTION_MOVE, x, y);
        touch(view, MotionEvent.ACTION_UP, toX, y);
        idle(600);
    }

    @Test
    public void marqueeDrawsItsSentencesAndStrikeTextStrikes() {
        VerticalMarqueeView marquee = screen(new VerticalMarqueeView(activity, null), 200, 200, 0);
        marquee.setSentenceList(Arrays.asList(new SentenceItem(0, "一"), new SentenceItem(1, "二"), new SentenceItem(2, "三")));
        // With currentIndex 1, the current sentence is drawn at y 100, the middle of the 200 px
        // view, and its neighbours 40 px above and below it, in that drawing order.
        marquee.currentIndex = 1;
        Canvas canvas = new Canvas(Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888));
        marquee.draw(canvas);
        List<String> drawn = new ArrayList<String>();
        for (int i = 1; i < shadowOf(canvas).getTextHistoryCount(); i++) { // 0: the TextView's own (empty) text
            drawn.add(shadowOf(canvas).getDrawnTextEvent(i).text + "@" + (int) shadowOf(canvas).getDrawnTextEvent(i).y);
        }
        assertEquals(Arrays.asList("二@100", "一@60", "三@140"), drawn);
        StrikeTextView strike = new StrikeTextView(activity, null);
        // StrikeTextView has the strike-through paint flag set as soon as it is constructed.
        assertTrue((strike.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    }

}
