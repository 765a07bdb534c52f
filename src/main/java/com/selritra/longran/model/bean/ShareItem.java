/*
 * Mutable share content with a title, content text, image url and link, each set and read through
 * its own accessor pair. Nothing here checks or defaults any of them, so unset ones stay null.
 */
package com.selritra.longran.model.bean;

/** 分享内容 */
public class ShareItem {
	private String title;
	private String content;
	private String image_url;
	private String link;

	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public String getImage_url() {
		return image_url;
	}
	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getLink() {
		return link;
	}
	public void setLink(String link) {
		this.link = link;
	}
}
