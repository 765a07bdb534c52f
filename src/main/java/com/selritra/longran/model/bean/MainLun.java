/*
 * Response with the home page carousel: result is a list of AdverData, each with an id, an image
 * address, an image link, a link type and a data param, the same shape as the single AdResult in
 * MainAd.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 首页轮播图 */
public class MainLun {
	private Integer code;
	private String message;
	private List<AdverData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<AdverData> getResult() {
		return result;
	}

	public static class AdverData {
		private Integer id;
		private String image_url;
		private String image_link;
		private Integer link_type;
		private String data_param;

		public Integer getId() {
			return id;
		}

		public String getImage_url() {
			return image_url;
		}

		public String getImage_link() {
			return image_link;
		}

		public Integer getLink_type() {
			return link_type;
		}

		public String getData_param() {
			return data_param;
		}
	}
}
