/*
 * Holds one row's view and caches its children by id in a SparseArray, so findViewById runs once
 * per child per row however often the adapter refills the row. setText and setOnClick both go
 * through that cache.
 */
package com.valrovia.framework.adapter;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

/**
 * One row of an {@link ItemAdapter}: fills the row's child views by id, looking each one up once.
 */
public class ItemHolder {
    private final View itemView;
    private final SparseArray<View> views = new SparseArray<View>();

    ItemHolder(View itemView) {
        this.itemView = itemView;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    public void setOnClick(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
    }

    /** The row's child view with this id. */
    public View getView(int viewId) {
        View view = views.get(viewId);
        // A miss runs findViewById and caches what it returns, even null. A cached null reads as a
        // miss, so that id is looked up again on the next call.
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return view;
    }
}
