/*
 * Extends ThemeAdapter for the screen that manages themes stored on the phone. Each row shows a
 * name, colored for .qqcolor entries, and three buttons whose ThemeActionListener applies, shares
 * or deletes that theme. The static shareToQQ sends a file or text to the QQ app and is called by
 * ShareConfirmAction. The activity field is used by the listener to apply themes and by
 * DeleteConfirmAction to show the empty hint.
 */
package net.selnedex.adapter;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.valrovia.framework.ui.MessageDialogs;
import com.valrovia.framework.util.PathUtils;

import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;
import net.selnedex.model.ThemeInfo;

import java.io.File;

public class ThemeManageAdapter extends ThemeAdapter {
	Activity activity;
	
	public ThemeManageAdapter(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	/**
	 * An existing file is sent as a stream with a generic application type; any other string is
	 * sent as plain text.
	 */
	public static void shareToQQ(Context context, String filePath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		
		if (PathUtils.exists(filePath)) {
			intent.setType("application/*");
			intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(filePath)));
		} else {
			intent.setType("text/*");
			intent.putExtra(Intent.EXTRA_TEXT, filePath);
		}
		// FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		
		// The explicit component targets QQ's JumpActivity. If it can't be started, the exception
		// is caught and a failure dialog is shown instead.
		ComponentName comp = new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity");
		intent.setComponent(comp);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		try {
			context.startActivity(intent);
		} catch (Exception e) {
			MessageDialogs.show(context, "很不幸，QQ分享失败！");
		}
	}
	
	@Override
	public View getView(final int pos, View convertView, ViewGroup parent) {
		ManageViewHolder holder = new ManageViewHolder(this);
		
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R$layout.deal_list_item, parent, false);
			
			holder.name = (TextView) convertView.findViewById(R$id.manager_list_name);
			holder.applyButton = (Button) convertView.findViewById(R$id.manager_list_use);
			holder.shareButton = (Button) convertView.findViewById(R$id.manager_list_share);
			holder.deleteButton = (Button) convertView.findViewById(R$id.manager_list_delete);
			
			convertView.setTag(holder);
		} else {
			holder = (ManageViewHolder) convertView.getTag();
		}
		
		ThemeInfo theme = getTheme(pos);
		String displayName = theme.getDisplayName();
		holder.name.setText(displayName);
		
		// A displayName such as "FF0000.qqcolor" becomes the color "#FF0000".
		if (displayName.endsWith(".qqcolor")) {
			String hexColor = "#" + PathUtils.getFileNameNoExt("/" + displayName);
			try {
				// An invalid hex value makes parseColor throw, and the name then falls back to
				// black.
				holder.name.setTextColor(Color.parseColor(hexColor));
			} catch (Exception e) {
				holder.name.setTextColor(Color.BLACK);
			}
		} else {
			// Black is set on every other row too, since a recycled row may still carry an earlier
			// .qqcolor color.
			holder.name.setTextColor(Color.BLACK);
		}
		
		// Listeners are replaced on every bind so a recycled row's buttons act on the current
		// position.
		holder.applyButton.setOnClickListener(new ThemeActionListener(this, pos));
		holder.shareButton.setOnClickListener(new ThemeActionListener(this,pos));
		holder.deleteButton.setOnClickListener(new ThemeActionListener(this,pos));
		return convertView;
	}
}
