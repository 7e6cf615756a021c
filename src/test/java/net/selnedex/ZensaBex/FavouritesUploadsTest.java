/*
 * Fills the backend through the app's own clients: it collects a searched theme from its detail
 * screen, then posts an upload the way UploadActivity does. It then checks that the manage tab's
 * favourites and uploads entries list exactly those two names. Both lists are read from
 * MaterialActivity screens built from the intents the main screen starts.
 */
package net.selnedex.ZensaBex;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.http.callback.TextCallback;
import com.valrovia.framework.util.EncodeUtils;
import com.valrovia.framework.util.PrefsUtil;
import com.valrovia.framework.util.UrlOpener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A collected theme and an uploaded one are listed by the manage tab's favourites and uploads entries. */
public class FavouritesUploadsTest extends AppTestBase {

    @Test
    public void favouritesAndUploadsListWhatTheDeviceCollectedAndUploaded() throws Exception {
        // licensed stores the uid that the upload below sends as deviceId.
        licensed();
        // collect "橙色暖阳" with the detail screen's button
        MaterialActivity market = Robolectric.buildActivity(MaterialActivity.class,
                new Intent().putExtra(UrlOpener.EXTRA_KEY, "橙色")).setup().get();
        GridView grid = (GridView) market.findViewById(R$id.material_list);
        // The grid fills once the search reply arrives.
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        shadowOf(grid).performItemClick(0);
        // The detail screen is built from the intent the grid click started.
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                shadowOf(market).getNextStartedActivity()).setup().get();
        View collect = detail.findViewById(R$id.qqtheme_detail_collect);
        // Collect is pressed only once it is enabled.
        idleUntil(collect::isEnabled);
        collect.performClick();
        idleUntil(() -> "已加入收藏！".equals(ShadowToast.getTextOfLatestToast()));

        // upload "我的主题" to the upload endpoint as UploadActivity sends it
        RequestParams params = new RequestParams();
        // The name is URL-encoded before it is put, as UploadActivity sends it; the uploads list
        // is expected to show it plain.
        params.put("name", EncodeUtils.urlEncode("我的主题"));
        params.put("deviceId", PrefsUtil.getString(context(), "uid"));
        File cache = context().getCacheDir();
        params.put("package", zip(new File(cache, "我的主题.zip"), "drawable-xhdpi/skin_chat_background.png"));
        params.put("preview", png(new File(cache, "preview.png"), 24, 32));
        String[] reply = new String[1];
        HttpClient.getInstance().post("http://portal.example/api/mobileqq/upload.php", params, new TextCallback() {
            @Override
            public void onSuccess(Object result) {
                reply[0] = (String) result;
            }

            @Override
            public void onFailure(Throwable error, int code, String message) {
                reply[0] = message;
            }
        });
        // The wait ends on success or failure alike; the uploads listing below is what shows
        // whether the upload arrived.
        idleUntil(() -> reply[0] != null);

        MainActivity main = mainTab(2);
        // Each result is List.toString of the row names, so a single row reads [name].
        assertEquals("[橙色暖阳]", listed(main, R$id.manage_qq_collect));
        assertEquals("[我的主题]", listed(main, R$id.manage_qq_upload_list));
    }

    /** Taps a manage entry and returns the names that the MaterialActivity it opens lists from the server. */
    private static String listed(MainActivity main, int entry) throws Exception {
        main.findViewById(entry).performClick();
        MaterialActivity list = Robolectric.buildActivity(MaterialActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) list.findViewById(R$id.material_list);
        // The list fills once the server's reply arrives; an empty reply runs out idleUntil's 5 s
        // and yields [].
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        return rowTexts(grid, R$id.material_list_name).toString();
    }
}
