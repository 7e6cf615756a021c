package net.selnedex.ZensaBex;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.ListView;

import com.valrovia.framework.util.UrlOpener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import backend.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The store tab's categories come from the server (or its cache) and open the materials list. */
public class StoreCategoriesTest extends AppTestBase {

    @Test
    public void categoriesFillTheListAndOpenMaterials() throws Exception {
        licensed();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R$id.category_list);
        idleUntil(() -> list.getAdapter().getCount() > 0);
        // The server returns three categories in this order.
        assertEquals("[经典, 可爱, 简约]", rowTexts(list, R$id.category_list_text).toString());

        // Position 1 is the second category, "可爱".
        shadowOf(list).performItemClick(1);
        assertEquals("可爱", opened(activity));

        ((EditText) activity.findViewById(R$id.category_input)).setText("蓝色");
        activity.findViewById(R$id.category_search).performClick();
        assertEquals("蓝色", opened(activity));
    }

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        licensed();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        EditText input = (EditText) activity.findViewById(R$id.category_input);
        // Pressing Enter in the input searches just as the button does. With no text, it shows a
        // toast and starts nothing.
        input.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertEquals("关键词不能为空！", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void serverDownShowsTheCachedList() throws Exception {
        licensed();
        MainActivity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView firstList = (ListView) first.findViewById(R$id.category_list);
        idleUntil(() -> firstList.getAdapter().getCount() > 0);
        // The first activity's successful load is what fills the cache. The second activity is
        // built only after the server is down.
        server.stop();
        try {
            MainActivity second = Robolectric.buildActivity(MainActivity.class).setup().get();
            ListView list = (ListView) second.findViewById(R$id.category_list);
            idleUntil(() -> list.getAdapter().getCount() > 0);
            assertEquals("[经典, 可爱, 简约]", rowTexts(list, R$id.category_list_text).toString());
        } finally {
            server = StandInServer.startAsProxy();
        }
    }

    @Test
    public void pullDownLoadsTheCategoriesAgain() throws Exception {
        // The server is stopped before the activity is built, so its first load fails with a toast
        // and an empty list. The server is back up before the pull.
        server.stop();
        MainActivity activity;
        ListView list;
        try {
            licensed();
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
            list = (ListView) activity.findViewById(R$id.category_list);
            idleUntil(() -> ShadowToast.getLatestToast() != null);
            assertEquals(0, list.getAdapter().getCount());
        } finally {
            server = StandInServer.startAsProxy();
        }
        View refresh = activity.findViewById(R$id.category_refresh);
        // Drags from y=10 to y=400 in steps of 10: the first event is DOWN, the last is UP and the
        // 38 in between are MOVE. Each event is followed by 20 ms of main looper time, so the
        // header follows the pull as it would on a device.
        for (int y = 10; y <= 400; y += 10) {
            long time = SystemClock.uptimeMillis();
            MotionEvent event = MotionEvent.obtain(time, time, y == 10 ? MotionEvent.ACTION_DOWN
                    : y == 400 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, 100, y, 0);
            refresh.dispatchTouchEvent(event);
            event.recycle();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        idleUntil(() -> list.getAdapter().getCount() > 0);
        assertEquals("[经典, 可爱, 简约]", rowTexts(list, R$id.category_list_text).toString());
        // Once the reload has filled the list, the header's progress view is hidden again.
        assertEquals(View.GONE, activity.findViewById(R$id.refreshload_header_progress).getVisibility());
    }

    private static String opened(MainActivity activity) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Takes the next started intent, checks that it opens the materials list and returns the
        // keyword or category it carries.
        assertEquals(MaterialActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra(UrlOpener.EXTRA_KEY);
    }
}
