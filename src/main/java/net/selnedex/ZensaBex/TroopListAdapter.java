/*
 * List adapter for group numbers. convert casts each item to Long, and bindItem shows it as the
 * row name and gives the see and copy buttons each their own TroopClickListener for that number.
 * An item that is not a Long throws ClassCastException in convert.
 */
package net.selnedex.ZensaBex;

import android.content.Context;

import com.valrovia.framework.adapter.ItemAdapter;
import com.valrovia.framework.adapter.ItemHolder;

import java.util.List;

class TroopListAdapter extends ItemAdapter {

    final QqTroopActivity activity;

    TroopListAdapter(QqTroopActivity activity, Context context, int layoutId, List<Long> data) {
        super(context, layoutId, data);
        this.activity = activity;
    }

    protected void bindItem(ItemHolder holder, int position, Long groupId) {
        holder.setText(R$id.qq_troop_name, String.valueOf(groupId));
        // A new listener is made on every bind, so a recycled row always acts on the number of the
        // position it now shows.
        holder.setOnClick(R$id.qq_troop_see, new TroopClickListener(activity, groupId));
        holder.setOnClick(R$id.qq_troop_copy, new TroopClickListener(activity, groupId));
    }

    @Override
    protected void convert(ItemHolder holder, int position, Object item) {
        bindItem(holder, position, (Long) item);
    }
}
