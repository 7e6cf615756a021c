/*
 * Runs the Heitfx points SDK against the test's points service. spendListener appends each
 * callback to spends in the order it fires, and spend waits for one new entry, so calls finish one
 * after another. logged counts balance log lines to show when the balance was read and how many
 * times. acceptAndOpenWall confirms a prompt and returns the URL that the offer wall's WebView
 * loaded.
 */
package net.selnedex.ZensaBex;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.zensabex.Heitfx;
import com.zensabex.SpendMoneyListener;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The points SDK (Heitfx) against the stand-in points service, which answers unpaid. */
public class PointsTest extends AppTestBase {
    /**
     * Entries read "left n" on success or "refused status" on refusal, in callback order.
     */
    private final List<String> spends = new ArrayList<String>();
    private final SpendMoneyListener spendListener = new SpendMoneyListener() {
        public void onMoneySpent(long left) { spends.add("left " + left); }
        public void onSpendMoneyFailed(String status) { spends.add("refused " + status); }
    };

    /** How many times the balance listener (GtmListenerAdapter) logged this balance. */
    private static long logged(String balance) {
        // Counts exact matches of the balance line under the valrovia tag, so a repeated read
        // would show up as a count above 1.
        return ShadowLog.getLogsForTag("valrovia").stream().filter(l -> l.msg.equals("积分:" + balance)).count();
    }

    private void spend(Activity activity, int points) throws Exception {
        // Taken before the call so the wait ends on this spend's own callback and not on an
        // earlier one.
        int before = spends.size();
        Heitfx.spendMoney(activity, points, spendListener);
        idleUntil(() -> spends.size() > before);
    }

    /** Answers the latest dialog with OK; returns the offer wall's address when that opens. */
    private static String acceptAndOpenWall() throws Exception {
        press(BUTTON_POSITIVE);
        Dialog wall = ShadowDialog.getLatestDialog();
        assertTrue(wall.isShowing());
        // The wall dialog's content holds the WebView as its first child.
        WebView page = (WebView) ((ViewGroup) wall.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(page).getLastLoadedUrl();
    }

    @Test
    public void unpaidPickerStaysLockedAndOffersTheWall() throws Exception {
        licensed();
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        idleUntil(() -> logged("0") > 0);
        // Opening the picker reads the balance exactly once.
        assertEquals(1, logged("0"));
        assertTrue(picker.pickRequired);
        picker.findViewById(R$id.colorpicker_result).performClick();
        assertEquals("调色板需要至少1个积分，你的积分不足，去免费获取积分吗？", message());
        // The wall address must carry the user id stored in the zensabex preferences.
        String uid = context().getSharedPreferences("zensabex", 0).getString("user_id", null);
        assertTrue(acceptAndOpenWall().startsWith("http://points.example/sdk/offers?app_id=&uid=" + uid + "&snuid="));
        assertFalse(picker.isFinishing());
        spend(picker, 1);
        // With a balance of 0, spending 1 is refused, and the status passed is "0".
        assertEquals("[refused 0]", spends.toString());
    }

    @Test
    public void givenPointsUnlockThePickerAndSpendDown() throws Exception {
        licensed();
        // Credits 5 points under the id paid-1 before the picker opens, so its first balance read
        // sees 5 and leaves it unlocked.
        givePoints("paid-1", 5);
        ColorPickerActivity picker = Robolectric.buildActivity(ColorPickerActivity.class).setup().get();
        idleUntil(() -> logged("5") > 0);
        assertFalse(picker.pickRequired);
        spend(picker, 3);
        spend(picker, 3);
        // Worked through: 5 minus 3 leaves 2, reported as left 2. The second 3 is more than 2, so
        // it is refused with status 0.
        assertEquals("[left 2, refused 0]", spends.toString());
    }
}
