package com.valrovia.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valrovia.framework.bitmap.loader.ImageLoader;
import com.valrovia.framework.model.MutablePair;

import java.util.ArrayList;

/**
 * A list adapter over {@link MutablePair} items (first: a preview image address, second: a name):
 * every row is the given layout, whose title TextView shows the name and whose description
 * ImageView shows the preview.
 */
public abstract class SimpleListAdapter extends BaseAdapter {
    private final Context context;
    private final int layoutId;
    private final ArrayList<MutablePair> items = new ArrayList<MutablePair>();

    protected SimpleListAdapter(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
    }

    /** The id of the row's title TextView. */
    protected abstract int getTitleViewId();

    /** The id of the row's description ImageView. */
    protected abstract int getDescriptionViewId();

    /** Shows these items in place of the current ones. */
    public void setData(ArrayList<MutablePair> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        }
        MutablePair item = items.get(position);
        ((TextView) convertView.findViewById(getTitleViewId())).setText(item.getSecond());
        ImageLoader.getInstance(context).display(item.getFirst(),
                (ImageView) convertView.findViewById(getDescriptionViewId()));
        return convertView;
    }
}
