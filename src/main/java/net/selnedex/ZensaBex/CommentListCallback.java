/*
 * Loads a theme's comments over HTTP, shows them in the detail screen's comment list, and opens a
 * dialog with a comment's full text when a row is tapped. onStart makes a fresh CommentAdapter.
 * onSuccess fills that adapter from the parsed response and attaches it to the list, and
 * onItemClick reads back from the same adapter.
 */
package net.selnedex.ZensaBex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valrovia.framework.http.callback.HttpCallback;
import com.valrovia.framework.http.RequestParams;
import com.valrovia.framework.ui.MessageDialogs;

import net.selnedex.adapter.CommentAdapter;
import net.selnedex.model.ThemeComment;
import net.selnedex.json.CommentListParser;

import java.util.ArrayList;

class CommentListCallback extends HttpCallback<String> implements AdapterView.OnItemClickListener {
	final ThemeDetailActivity activity;
	/**
	 * Replaced in every onStart, so onSuccess and onItemClick use the adapter made by the most
	 * recent onStart.
	 */
	private CommentAdapter commentAdapter;
	
	CommentListCallback (ThemeDetailActivity theActivity) {
		activity = theActivity;
	}
	
	@Override
	public void onStart(RequestParams requestParams) {
		commentAdapter = new CommentAdapter(activity.activity);
	}
	
	@Override
	public void onSuccess(String result) {
		ArrayList<ThemeComment> newComments = CommentListParser.parseList(result);
		// The hint view is passed so setComments can show its empty-list text when parsing yields
		// no comments.
		commentAdapter.setComments(newComments, activity.contextHelper.selectView(R$id.qqtheme_detail_comment_hint).getTextView());
		
		ListView commentPanel = activity.contextHelper.selectView(R$id.qqtheme_detail_comment_list).setAdapter(commentAdapter)
		.getListView();
		commentPanel.setOnItemClickListener(this);
		
		//set ListView height
		int totalHeight = 0;   
		// Each row is inflated fresh with a null convertView and measured unconstrained. For 3
		// rows of 100px and a 2px divider the list gets 300 + 2 × 2 = 304px; with no rows, max(0,
		// …) keeps the divider term at 0.
		for (int i = 0; i < commentAdapter.getCount(); i++) {     
			View listItem = commentAdapter.getView(i, null, commentPanel);     
			listItem.measure(0, 0);            //计算子项View 的宽高     
			totalHeight += listItem.getMeasuredHeight();            //统计所有子项的总高度     
		}   
		// Fixing the height to this total gives the list room for every row at once.
		ViewGroup.LayoutParams params = commentPanel.getLayoutParams();   
		params.height = totalHeight + (commentPanel.getDividerHeight() * Math.max(0, commentAdapter.getCount() - 1));   
		commentPanel.setLayoutParams(params);
	}
	
	@Override
	public void onFailure(Throwable e, int statusCode, String responseMsg) {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes the adapter directly, matching getItemId, which also returns the
		// position.
		ThemeComment ti = commentAdapter.getComment(position);
		MessageDialogs.show(activity.activity, ti.getName() + "说：", "\t" + ti.getCommentText());
	}
	
}
