package net.selnedex.model;

import com.valrovia.framework.model.BaseBean;

public class ThemeInfo extends BaseBean {
	private int kind;
	private String caption = "主题DIY大师推荐主题";
	private String subtitle = "";
	private String homepage = "http://www.skinstudio.example";
	private long timestamp = 0L;
	private int version = 0;
	private String author = "";
	private String description = "";

	public int getKind() {
		return this.kind;
	}

	public void setKind(int kind) {
		this.kind = kind;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getCaption() {
		return this.caption;
	}

	public void setSubtitle(String subtitle) {
		this.subtitle = subtitle;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	public String getSubtitle() {
		return this.subtitle;
	}

	public void setHomepage(String homepage) {
		this.homepage = homepage;
	}

	public String getHomepage() {
		return this.homepage;
	}

	public void setAuthor(String author) {
		this.author = author;
	}

	public long getTimestamp() {
		return this.timestamp;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getVersion() {
		return this.version;
	}

	public String getAuthor() {
		return this.author;
	}

	public String getDescription() {
		return this.description;
	}
}
