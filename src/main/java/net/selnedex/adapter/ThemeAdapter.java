/*
 * Backs a ListView of themes. setThemes replaces the held list and toggles an optional empty-state
 * hint, and getView binds each row's preview image, name and formatted package size through
 * ThemeViewHolder. ThemeManageAdapter reuses the list and lookup methods but binds its own row
 * layout.
 */
package net.selnedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;
import net.selnedex.model.ThemeInfo;

import java.util.ArrayList;

public class ThemeAdapter extends BaseAdapter {
	/**
	 * Raw list that must hold only ThemeInfo objects, since getTheme and getView cast its
	 * elements. DeleteConfirmAction changes it directly through a ThemeManageAdapter.
	 */
	protected ArrayList items = new ArrayList();
	protected Context context;

	public ThemeAdapter(Context context) {
		this.context = context;
	}

	public ThemeInfo getTheme(int position) {
		return (ThemeInfo) items.get(position);
	}

	/**
	 * Copies the given elements into items. A null tip is left alone, an empty list shows it with
	 * a no-data message, and a non-empty list hides it.
	 */
	public void setThemes(ArrayList themes, TextView tip) {
		items.clear();
		items.addAll(themes);
		notifyDataSetChanged();
		if (null != tip) {
			if (getCount() == 0) {
				tip.setText("暂时没有数据");
				tip.setVisibility(View.VISIBLE);
			} else {
				tip.setVisibility(View.GONE);
			}
		}
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return getTheme(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The position serves as the id, so ids shift when items are removed.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		ThemeViewHolder holder = new ThemeViewHolder(this);

		// New rows get their holder stored as the view tag and recycled rows read it back, so
		// convertView must come from material_item.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R$layout.material_item, parent, false);

			holder.preview = (ImageView) convertView
					.findViewById(R$id.material_list_preview);
			holder.name = (TextView) convertView
					.findViewById(R$id.material_list_name);
			holder.size = (TextView) convertView
					.findViewById(R$id.material_list_size);

			convertView.setTag(holder);
		} else {
			holder = (ThemeViewHolder) convertView.getTag();
		}
		// getPreviewUrl supplies the preview image source, requested at 240 by 320.
		com.valrovia.framework.bitmap.loader.ImageLoader.getInstance(context).display(
				((ThemeInfo) items.get(pos)).getPreviewUrl(), holder.preview, 240, 320);
		holder.name.setText(((ThemeInfo) items.get(pos)).getDisplayName());
		
		// getPackageSize is formatted as the size text.
		String size = com.valrovia.framework.util.ConvertUtils.formatSize(((ThemeInfo) items.get(pos))
				.getPackageSize());
		holder.size.setText(size);
		
		return convertView;
	}
}
