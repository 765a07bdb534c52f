/*
 * Response with one home page advertisement: result is a single AdResult holding an id, an image
 * address, an image link, a link type and a data param. MainLun carries the same fields for each
 * item, but as a list.
 */
package com.selritra.longran.model.bean;

/** 首页广告图 */
public class MainAd {
	private Integer code;
	private String message;
	private AdResult result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public AdResult getResult() {
		return result;
	}

	public static class AdResult {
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
