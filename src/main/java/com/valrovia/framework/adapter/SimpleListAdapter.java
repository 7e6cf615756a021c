/*
 * Adapter for rows of an image and a name. setData replaces the shared item list. convert writes
 * the pair's second value into the title view and hands the first to the shared ImageLoader for
 * the icon view. Subclasses only supply the two view ids.
 */
package com.valrovia.framework.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.valrovia.framework.bitmap.loader.ImageLoader;
import com.valrovia.framework.model.MutablePair;

import java.util.ArrayList;

/**
 * A list adapter over {@link MutablePair} items (first: a preview image address, second: a name):
 * every row is the given layout, whose title TextView shows the name and whose icon
 * ImageView shows the preview.
 */
public abstract class SimpleListAdapter extends ItemAdapter<MutablePair> {

    protected SimpleListAdapter(Context context, int layoutId) {
        super(context, layoutId, new ArrayList<MutablePair>());
    }

    /** The id of the row's title TextView. */
    protected abstract int getTitleViewId();

    /** The id of the row's icon ImageView. */
    protected abstract int getIconViewId();

    /** Shows these items in place of the current ones. */
    public void setData(ArrayList<MutablePair> data) {
        // Clears and then copies, so the adapter keeps its own list and later changes to the
        // caller's list are not shown.
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    protected void convert(ItemHolder holder, int position, MutablePair item) {
        holder.setText(getTitleViewId(), item.getSecond());
        // Displays at the image's own size. On a cache miss the loader clears the icon first, so a
        // recycled row does not keep showing its previous image.
        ImageLoader.getInstance(context).display(item.getFirst(), (ImageView) holder.getView(getIconViewId()));
    }
}
