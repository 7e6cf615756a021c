/*
 * Background thread that exports the four tab icons drawn in IconGenerateActivity's charContainer
 * into the workspace drawable-xhdpi folder. It then returns that folder to the caller as an
 * activity result. Children 0 to 3 map in order to the conversation, contact, plugin and setup
 * icons. Each icon is saved as the normal PNG and copied to its selected variant, and the setup
 * icon is also copied to vip and svip variants. The activity finishes after the last file is
 * written.
 */
package net.selnedex.ZensaBex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.valrovia.framework.util.BitmapUtils;
import com.valrovia.framework.util.ConvertUtils;
import com.valrovia.framework.util.PathUtils;
import com.valrovia.framework.util.ThemeDirs;
import com.valrovia.framework.util.UrlOpener;
import net.selnedex.zensabex.settings.SkinEditorFragment;

class IconExportThread extends Thread {

    final IconGenerateActivity activity;

    IconExportThread(IconGenerateActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void run() {
        // The argument carries a trailing slash, and the file names below are appended to the
        // result with no other separator.
        final String workspace = ThemeDirs.getAppDir(activity.activity, "workspace/drawable-xhdpi/");

        // Requires charContainer to hold at least four ImageView children in this order; another
        // view type throws ClassCastException, and a missing child makes getChildAt return null.
        ImageView imageView = (ImageView) activity.charContainer.getChildAt(0);
        Bitmap bitmap = ConvertUtils.toBitmap(imageView.getDrawable());
        BitmapUtils.saveAsPng(workspace + "skin_tab_icon_conversation_normal.png", bitmap);
        // Copying the file that was just saved gives the selected state the same image as the
        // normal state.
        PathUtils.copyFile(workspace + "skin_tab_icon_conversation_normal.png", workspace + "skin_tab_icon_conversation_selected.png");

        imageView = (ImageView) activity.charContainer.getChildAt(1);
        bitmap = ConvertUtils.toBitmap(imageView.getDrawable());
        BitmapUtils.saveAsPng(workspace + "skin_tab_icon_contact_normal.png", bitmap);
        PathUtils.copyFile(workspace + "skin_tab_icon_contact_normal.png", workspace + "skin_tab_icon_contact_selected.png");

        imageView = (ImageView) activity.charContainer.getChildAt(2);
        bitmap = ConvertUtils.toBitmap(imageView.getDrawable());
        BitmapUtils.saveAsPng(workspace + "skin_tab_icon_plugin_normal.png", bitmap);
        PathUtils.copyFile(workspace + "skin_tab_icon_plugin_normal.png", workspace + "skin_tab_icon_plugin_selected.png");

        imageView = (ImageView) activity.charContainer.getChildAt(3);
        bitmap = ConvertUtils.toBitmap(imageView.getDrawable());
        BitmapUtils.saveAsPng(workspace + "skin_tab_icon_setup_normal.png", bitmap);
        PathUtils.copyFile(workspace + "skin_tab_icon_setup_normal.png", workspace + "skin_tab_icon_setup_selected.png");
        // The one setup bitmap fills six files: normal and selected, plus normal and selected for
        // both vip and svip.
        PathUtils.copyFile(workspace + "skin_tab_icon_setup_normal.png", workspace + "skin_tab_icon_setup_vip_normal.png");
        PathUtils.copyFile(workspace + "skin_tab_icon_setup_normal.png", workspace + "skin_tab_icon_setup_vip_selected.png");
        PathUtils.copyFile(workspace + "skin_tab_icon_setup_normal.png", workspace + "skin_tab_icon_setup_svip_normal.png");
        PathUtils.copyFile(workspace + "skin_tab_icon_setup_normal.png", workspace + "skin_tab_icon_setup_svip_selected.png");

        // The workspace path goes under UrlOpener.EXTRA_PATH, the same extra ThemeSaveCallback
        // uses for a downloaded file, so the caller reads both results the same way.
        final Intent intent = new Intent(activity.activity, SkinEditorFragment.class);
        intent.putExtra(UrlOpener.EXTRA_PATH, workspace);
        activity.activity.setResult(Activity.RESULT_OK, intent);
        activity.activity.finish();
    }
}
