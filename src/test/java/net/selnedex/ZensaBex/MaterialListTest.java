/*
 * Exercises MaterialActivity with the extra shapes its callers use. open builds the intent with
 * either a String keyword or a Bundle holding tag and url, then waits for the hint to settle. From
 * there the tests read the grid rows, tap a theme to reach the detail screen, and check the
 * empty-result toast. They also download a material in Bundle mode, where the activity returns the
 * saved file's path as its result.
 */
package net.selnedex.ZensaBex;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrovia.framework.util.StorageUtils;
import com.valrovia.framework.util.UrlOpener;

import net.selnedex.model.ThemeInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MaterialActivity lists the server's themes for a keyword, a category or a {tag,url} bundle. */
public class MaterialListTest extends AppTestBase {

    @Test
    public void keywordListsThemesAndOpensTheDetail() throws Exception {
        licensed();
        MaterialActivity activity = open("蓝色");
        GridView grid = (GridView) activity.findViewById(R$id.material_list);
        // The list's toString shows a single row, so the keyword matches exactly one theme.
        assertEquals("[蓝色天空]", rowTexts(grid, R$id.material_list_name).toString());
        // A null convertView makes the adapter build a fresh row for position 0.
        View row = grid.getAdapter().getView(0, null, grid);
        assertTrue(text(row.findViewById(R$id.material_list_size)).length() > 0);
        ImageView preview = (ImageView) row.findViewById(R$id.material_list_preview);
        // The preview arrives later than the row, so the test waits for a drawable.
        idleUntil(() -> preview.getDrawable() != null);
        assertTrue(preview.getDrawable() != null);

        shadowOf(grid).performItemClick(0);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ThemeDetailActivity.class.getName(), next.getComponent().getClassName());
        // The detail screen gets the tapped theme as a Serializable ThemeInfo, here with id 1.
        assertEquals(1, ((ThemeInfo) next.getSerializableExtra(UrlOpener.EXTRA_KEY)).getThemeId());
    }

    @Test
    public void emptyResultGivesTheToast() throws Exception {
        licensed();
        open("没有这个主题");
        idleUntil(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("暂时没有数据！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void diyMaterialIsDownloadedAndReturned() throws Exception {
        licensed();
        Bundle bundle = new Bundle();
        // A tag of 0 selects the download-and-return mode, the same tag the skin editor's material
        // option sends.
        bundle.putString("tag", "0");
        bundle.putString("url", "http://diy.skinstudio.example/api/mobileqq/background.php");
        MaterialActivity activity = open(bundle);
        GridView grid = (GridView) activity.findViewById(R$id.material_list);
        shadowOf(grid).performItemClick(0);
        // Confirming the download ends the activity with RESULT_OK and an EXTRA_PATH extra.
        press(AlertDialog.BUTTON_POSITIVE);
        idleUntil(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        String path = shadowOf(activity).getResultIntent().getStringExtra(UrlOpener.EXTRA_PATH);
        File file = new File(path);
        // The path is the failure message. The file must be non-empty and sit under the app's own
        // folder.
        assertTrue(path, file.length() > 0 && path.startsWith(StorageUtils.getAppDir(activity, "")));
    }

    /** Starts the list as its callers do (a String or a Bundle extra) and waits for the server's answer. */
    private static MaterialActivity open(Object extra) throws Exception {
        Intent intent = new Intent(context(), MaterialActivity.class);
        // The runtime type picks the putExtra overload; any type other than Bundle or String fails
        // the cast.
        if (extra instanceof Bundle) {
            intent.putExtra(UrlOpener.EXTRA_KEY, (Bundle) extra);
        } else {
            intent.putExtra(UrlOpener.EXTRA_KEY, (String) extra);
        }
        MaterialActivity activity = Robolectric.buildActivity(MaterialActivity.class, intent).setup().get();
        TextView hint = (TextView) activity.findViewById(R$id.material_hint);
        // Both end states count: the hint hidden once results exist, or the hint showing the empty
        // text.
        idleUntil(() -> hint.getVisibility() == View.GONE || text(hint).equals("暂时没有数据"));
        return activity;
    }
}
