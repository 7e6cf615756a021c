/*
 * Holds the descriptive fields of one downloadable theme as a plain bean with one getter and one
 * setter per field. Nothing here validates or converts values, so each field keeps exactly what a
 * caller last stored, or its initial value.
 */
package net.selnedex.model;

import com.valrovia.framework.model.BaseBean;

public class ThemeInfo extends BaseBean {
	private int themeId;
	/**
	 * The display title defaults to a fixed Chinese phrase, so an entry whose name was never set
	 * still shows text.
	 */
	private String displayName = "主题DIY大师推荐主题";
	private String authorName = "";
	private String packageLocation = "http://www.skinstudio.example";
	/**
	 * The size is a long and the price an int; both stay zero until their setter runs.
	 */
	private long packageSize = 0L;
	private int price = 0;
	private String previewUrl = "";
	/**
	 * The publish date is kept as an unparsed string and is empty by default.
	 */
	private String publishDate = "";

	public int getThemeId() {
		return this.themeId;
	}

	public void setThemeId(int themeId) {
		this.themeId = themeId;
	}

	public void setPackageSize(long packageSize) {
		this.packageSize = packageSize;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public String getDisplayName() {
		return this.displayName;
	}

	public void setAuthorName(String authorName) {
		this.authorName = authorName;
	}

	public void setPrice(int price) {
		this.price = price;
	}

	public String getAuthorName() {
		return this.authorName;
	}

	public void setPackageLocation(String packageLocation) {
		this.packageLocation = packageLocation;
	}

	public String getPackageLocation() {
		return this.packageLocation;
	}

	public void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}

	public long getPackageSize() {
		return this.packageSize;
	}

	public void setPublishDate(String publishDate) {
		this.publishDate = publishDate;
	}

	public int getPrice() {
		return this.price;
	}

	public String getPreviewUrl() {
		return this.previewUrl;
	}

	public String getPublishDate() {
		return this.publishDate;
	}
}
