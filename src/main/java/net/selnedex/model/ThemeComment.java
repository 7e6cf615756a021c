/*
 * Holds one comment on a theme as plain fields filled through setters. The text fields start as
 * empty strings rather than null, so their getters return non-null values even on a comment that
 * was never filled.
 */
package net.selnedex.model;

import com.valrovia.framework.model.BaseBean;

public class ThemeComment extends BaseBean {
	private int commentId;
	private String name = "";
	private String commentText = "";
	private String postDate = "";

	public String getName() {
		return this.name;
	}

	public void setCommentId(int commentId) {
		this.commentId = commentId;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCommentText() {
		return this.commentText;
	}

	public void setCommentText(String commentText) {
		this.commentText = commentText;
	}

	public String getPostDate() {
		return this.postDate;
	}

	public void setPostDate(String postDate) {
		this.postDate = postDate;
	}
}
