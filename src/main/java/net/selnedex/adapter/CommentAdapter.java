/*
 * Backs a ListView of theme comments. setComments replaces the held list and toggles an optional
 * empty-state hint, and getView inflates or reuses comment rows through CommentViewHolder.
 * CommentListCallback also calls getView with a null convertView to measure each row.
 */
package net.selnedex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import net.selnedex.ZensaBex.R$id;
import net.selnedex.ZensaBex.R$layout;
import net.selnedex.model.ThemeComment;

import java.util.ArrayList;

public class CommentAdapter extends BaseAdapter {
	/**
	 * Raw list that must hold only ThemeComment objects, since getComment casts each element.
	 */
	protected ArrayList items = new ArrayList();
	protected Context context;
	
	public CommentAdapter(Context context) {
		this.context = context;
	}

	public ThemeComment getComment(int position) {
		return (ThemeComment) items.get(position);
	}

	@SuppressWarnings("unchecked")
	public void setComments(ArrayList comments, TextView commentListTip) {
		items.clear();
		items.addAll(comments);
		notifyDataSetChanged();
		if (null != commentListTip) {
			if (getCount() == 0) {
				commentListTip.setText("暂时没有小伙伴点评该主题");
				commentListTip.setVisibility(View.VISIBLE);
			} else {
				commentListTip.setVisibility(View.GONE);
			}
		}
	}
	
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return getComment(pos);
	}

	@Override
	public long getItemId(int pos) {
		// Rows have no stable ids, so the position doubles as the id.
		return pos;
	}

	@Override
	public View getView(int pos, View convertView, ViewGroup parent) {
		CommentViewHolder holder = new CommentViewHolder(this);

		// A null convertView inflates a new row and stores its holder as the tag. A recycled view
		// reuses that tag, so recycled rows must come from this layout.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R$layout.qqtheme_detail_comment_item, parent, false);

			holder.author = (TextView) convertView
					.findViewById(R$id.qqtheme_detail_comment_nick);
			holder.content = (TextView) convertView
					.findViewById(R$id.qqtheme_detail_comment_content);
			holder.date = (TextView) convertView
					.findViewById(R$id.qqtheme_detail_comment_timeline);

			convertView.setTag(holder);
		} else {
			holder = (CommentViewHolder) convertView.getTag();
		}
		// getName fills the author view, getCommentText fills the content view and getPostDate fills the
		// date view.
		ThemeComment item = getComment(pos);
		holder.author.setText(item.getName());
		
		String content = item.getCommentText();
		holder.content.setText(content);
		
		String date = item.getPostDate();
		holder.date.setText(date);
		
		return convertView;
	}
}
