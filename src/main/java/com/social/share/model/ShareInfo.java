/*
 * Plain mutable holder for shared content; no field is validated. An unset field stays null, and a
 * null image makes ShareTimelineClickListener share text instead of a web page.
 */
package com.social.share.model;

import android.graphics.Bitmap;

/**
 * 分享的内容：标题、描述、缩略图和链接。
 */
public class ShareInfo {

	private String title;

	private String description;

	private Bitmap image;

	private String url;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public Bitmap getImage() {
		return image;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
