package net.selnedex.adapter;

import android.content.Context;

import com.valrovia.framework.adapter.SimpleListAdapter;

import net.selnedex.ZensaBex.R;

import java.util.ArrayList;

/**
 * Binds title and description rows from the listpanel_row layout.
 */
public class ListPanelAdapter extends SimpleListAdapter {

	public ListPanelAdapter(Context context) {
		super(context, R.layout.listpanel_row);
	}

	/**
	 * These IDs tell the base class which views to fill.
	 */
	@Override
	protected int getTitleViewId() {
		return R.id.title;
	}

	@Override
	protected int getDescriptionViewId() {
		return R.id.description;
	}

	public void setItems(ArrayList items) {
		setData(items);
	}
	
}
