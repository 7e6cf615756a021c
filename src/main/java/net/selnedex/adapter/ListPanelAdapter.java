/*
 * Supplies a row layout and the title and icon view ids to SimpleListAdapter, which does the
 * binding.
 */
package net.selnedex.adapter;

import android.content.Context;

import com.valrovia.framework.adapter.SimpleListAdapter;

import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;

import java.util.ArrayList;

/**
 * Binds the title and icon of each store_qq_item row.
 */
public class ListPanelAdapter extends SimpleListAdapter {

	public ListPanelAdapter(Context context) {
		super(context, R$layout.store_qq_item);
	}

	@Override
	protected int getTitleViewId() {
		return R$id.category_list_text;
	}

	@Override
	protected int getIconViewId() {
		return R$id.category_list_icon;
	}

	/**
	 * Forwards to setData so callers can replace the rows with a raw list.
	 */
	public void setItems(ArrayList items) {
		setData(items);
	}
	
}
