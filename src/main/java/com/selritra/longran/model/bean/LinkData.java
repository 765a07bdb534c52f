/*
 * Mutable link target with setters for id, image address, image link, link type and data param.
 * Only image_link, link_type and data_param have getters, so the id and the image address can be
 * written here but not read back through this class.
 */
package com.selritra.longran.model.bean;

/** 首页各类点击入口统一成的跳转数据 */
public class LinkData {
	private Integer id;
	private String image_url;
	private String image_link;
	private Integer link_type;
	private String data_param;

	public void setId(Integer id) {
		this.id = id;
	}

	public void setImage_url(String image_url) {
		this.image_url = image_url;
	}

	public String getImage_link() {
		return image_link;
	}
	public void setImage_link(String image_link) {
		this.image_link = image_link;
	}

	public Integer getLink_type() {
		return link_type;
	}
	public void setLink_type(Integer link_type) {
		this.link_type = link_type;
	}

	public String getData_param() {
		return data_param;
	}
	public void setData_param(String data_param) {
		this.data_param = data_param;
	}
}
