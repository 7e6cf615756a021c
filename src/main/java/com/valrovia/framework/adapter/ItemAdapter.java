/*
 * Base list adapter. It inflates the row layout and keeps an ItemHolder in each row's tag. When
 * the list recycles a row, getView reuses that row's holder, and each row only goes through the
 * subclass's convert. The items list is shared with subclasses, which change it in place and then
 * call notifyDataSetChanged.
 */
package com.valrovia.framework.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * A list adapter over a list of items: every row is the given layout, and the subclass fills it
 * for its item in {@link #convert}.
 */
public abstract class ItemAdapter<T> extends BaseAdapter {
    protected final Context context;
    private final int layoutId;
    protected final List<T> items;

    protected ItemAdapter(Context context, int layoutId, List<T> items) {
        this.context = context;
        this.layoutId = layoutId;
        this.items = items;
    }

    /** Fills the row of the item at position. */
    protected abstract void convert(ItemHolder holder, int position, T item);

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when items are added, removed or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ItemHolder holder;
        // A null convertView means there is no row to recycle. The row is inflated against parent
        // without being attached, and its holder goes in the tag so a later reuse skips the child
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
            holder = new ItemHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ItemHolder) convertView.getTag();
        }
        convert(holder, position, getItem(position));
        return convertView;
    }
}
