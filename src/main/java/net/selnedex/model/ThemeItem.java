package net.selnedex.model;

import com.valrovia.framework.model.BaseBean;

public class ThemeItem extends BaseBean {
	private int position;
	private String name = "";
	private String author = "";
	private String preview = "";

	public String getName() {
		return this.name;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAuthor() {
		return this.author;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public String getPreview() {
		return this.preview;
	}

	public void setPreview(String preview) {
		this.preview = preview;
	}
}
