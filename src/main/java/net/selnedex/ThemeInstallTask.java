/*
 * Download callback for installTheme. Once the file is saved, it visits a fixed URL carrying the
 * URL-encoded theme address and charges the price when the theme is priced. It then either returns
 * the saved path to the calling activity for the DIY editor or applies the theme directly.
 */
package net.selnedex;

import android.app.Activity;
import android.content.Intent;

import com.valrovia.framework.http.HttpClient;
import com.valrovia.framework.http.callback.FileCallback;
import com.valrovia.framework.util.EncodeUtils;
import com.valrovia.framework.util.UrlOpener;
import com.zensabex.Heitfx;

import net.selnedex.zensabex.settings.SkinEditorFragment;

class ThemeInstallTask extends FileCallback {
	private Activity activity;
	private boolean forDiyEditor;
	private String themePath;
	private int price;

	public ThemeInstallTask(Activity act, boolean isDiyTheme, String path, int cost) {
		super(act);
		activity = act;
		forDiyEditor = isDiyTheme;
		themePath = path;
		price = cost;
	}

	@Override
	protected void onFileSaved(String path, boolean resume) {
		StringBuilder sb = new StringBuilder();
		sb.append("http://api.example/api/mobileqq/popular.php?url=");
		sb.append(EncodeUtils.urlEncode(themePath));
		HttpClient.getInstance().visit(sb.toString());
		// The spend is started and not waited on before the theme is handed on.
		if (price > 0) {
			Heitfx.spendMoney(activity, price, new SpendListener(this));
		}
		// In DIY mode the saved path goes back to the calling activity as a result extra and that
		// activity finishes; otherwise applyThemeFile asks the user to confirm applying it.
		if (forDiyEditor) {
			Intent intent = new Intent(activity, SkinEditorFragment.class);

			intent.putExtra(UrlOpener.EXTRA_PATH, path);
			activity.setResult(Activity.RESULT_OK, intent);
			activity.finish();
		} else {
			QqThemeHelper.applyThemeFile(activity, path);
		}
	}
}
