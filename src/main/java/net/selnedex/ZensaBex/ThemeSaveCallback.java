/*
 * Download callback that, once the file is saved, returns the saved path to the caller under
 * UrlOpener.EXTRA_PATH with RESULT_OK and finishes the activity. ColorCompileCallback uses it
 * after fetching a compiled color file.
 */
package net.selnedex.ZensaBex;

import android.app.Activity;
import android.content.Intent;

import com.valrovia.framework.http.callback.FileCallback;
import com.valrovia.framework.util.UrlOpener;
import net.selnedex.zensabex.settings.SkinEditorFragment;

class ThemeSaveCallback extends FileCallback {

    private Activity activity;

    public ThemeSaveCallback(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    protected void onFileSaved(String path, boolean isMyDownload) {
        // isMyDownload is not read, so every completed save ends the activity.
        final Intent intent = new Intent(activity, SkinEditorFragment.class);
        intent.putExtra(UrlOpener.EXTRA_PATH, path);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
