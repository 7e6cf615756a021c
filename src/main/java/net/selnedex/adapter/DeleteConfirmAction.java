/*
 * Runs after the user confirms deleting a managed theme. It deletes the file at path, removes the
 * theme from the adapter's list and refreshes the list.
 */
package net.selnedex.adapter;

import android.view.View;

import com.valrovia.framework.ui.DialogCallback;
import com.valrovia.framework.ui.Toasts;
import com.valrovia.framework.util.PathUtils;

import net.selnedex.ZensaBex.R$id;
import net.selnedex.model.ThemeInfo;

class DeleteConfirmAction extends DialogCallback {
	final ThemeActionListener listener;
	final String path;
	final ThemeInfo theme;
	
	DeleteConfirmAction (ThemeActionListener theListener, String thePath, ThemeInfo theTheme) {
		listener = theListener;
		path = thePath;
		theme = theTheme;
	}
	
	@Override
	public void onConfirm() {
		PathUtils.delete(path);
		// remove(Object) drops the first element equal to theme, not the row at a position.
		listener.adapter.items.remove(theme);
		listener.adapter.notifyDataSetChanged();
		// When the last theme is removed, the screen's empty hint is shown and no toast appears;
		// otherwise a toast names the deleted theme.
		if (listener.adapter.getCount() == 0) {
			listener.adapter.activity.findViewById(R$id.deal_hint).setVisibility(View.VISIBLE);
		} else {
			Toasts.show(listener.adapter.context, "已删除：" + theme.getDisplayName());
		}
	}
	
}
