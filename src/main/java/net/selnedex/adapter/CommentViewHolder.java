/*
 * Caches the three text views of one comment row so CommentAdapter.getView need not look them up
 * again.
 */
package net.selnedex.adapter;

import android.widget.TextView;

class CommentViewHolder {
	TextView content;
	TextView author;
	TextView date;
	final CommentAdapter adapter;
	
	CommentViewHolder (CommentAdapter theAdapter) {
		adapter = theAdapter;
	}
	
}
