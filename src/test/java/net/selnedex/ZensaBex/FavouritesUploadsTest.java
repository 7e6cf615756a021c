package net.selnedex.ZensaBex;

import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.GridView;
import android.widget.RadioGroup;
import android.widget.TextView;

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
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** J17: a collected theme and an uploaded one are listed by the manage tab's favourites and uploads entries. */
public class FavouritesUploadsTest extends AppTestBase {

    @Test
    public void favouritesAndUploadsListWhatTheDeviceCollectedAndUploaded() throws Exception {
        licensed();
        // collect "橙色暖阳" with the detail screen's button
        MaterialActivity market = Robolectric.buildActivity(MaterialActivity.class,
                new Intent().putExtra(UrlOpener.EXTRA_KEY, "橙色")).setup().get();
        GridView grid = (GridView) market.findViewById(R$id.material_list);
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        shadowOf(grid).performItemClick(0);
        ThemeDetailActivity detail = Robolectric.buildActivity(ThemeDetailActivity.class,
                shadowOf(market).getNextStartedActivity()).setup().get();
        View collect = detail.findViewById(R$id.qqtheme_detail_collect);
        idleUntil(collect::isEnabled);
        collect.performClick();
        idleUntil(() -> "已加入收藏！".equals(ShadowToast.getTextOfLatestToast()));

        // upload "我的主题" to the upload endpoint as UploadActivity sends it
        File pkg = new File(context().getCacheDir(), "我的主题.zip");
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(pkg))) {
            zip.putNextEntry(new ZipEntry("drawable-xhdpi/skin_chat_background.png"));
            zip.write(1);
        }
        File preview = new File(context().getCacheDir(), "preview.jpg");
        try (FileOutputStream out = new FileOutputStream(preview)) {
            Bitmap.createBitmap(24, 32, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        RequestParams params = new RequestParams();
        params.put("name", EncodeUtils.urlEncode("我的主题"));
        params.put("deviceId", PrefsUtil.getString(context(), "uid"));
        params.put("package", pkg);
        params.put("preview", preview);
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
        idleUntil(() -> reply[0] != null);

        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R$id.main_tab_host)).getChildAt(2).performClick();
        idleUntil(() -> main.findViewById(R$id.manage_qq_collect) != null);
        assertEquals("橙色暖阳", listed(main, R$id.manage_qq_collect));
        assertEquals("我的主题", listed(main, R$id.manage_qq_upload_list));
    }

    /** Taps a manage entry and returns the names that the MaterialActivity it opens lists from the server. */
    private static String listed(MainActivity main, int entry) throws Exception {
        main.findViewById(entry).performClick();
        MaterialActivity list = Robolectric.buildActivity(MaterialActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        GridView grid = (GridView) list.findViewById(R$id.material_list);
        idleUntil(() -> grid.getAdapter().getCount() > 0);
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View row = grid.getAdapter().getView(i, null, grid);
            names.append(i > 0 ? " " : "").append(((TextView) row.findViewById(R$id.material_list_name)).getText());
        }
        return names.toString();
    }
}
