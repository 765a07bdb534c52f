/*
 * Response listing home page article entries: each HomeArticleData has an id, an image address, a
 * link type, a String data_param and an album id. The link_type and data_param pair has the same
 * shape as the fields in LinkData, MainAd and MainLun.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 首页文章入口 */
public class HomeArticle {
	private Integer code;
	private String message;
	private List<HomeArticleData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<HomeArticleData> getResult() {
		return result;
	}

	public static class HomeArticleData {
		private Integer id;
		private String img_url;
		private Integer link_type;
		private String data_param;
		private Integer album_id;

		public Integer getId() {
			return id;
		}

		public String getImg_url() {
			return img_url;
		}

		public Integer getLink_type() {
			return link_type;
		}

		public String getData_param() {
			return data_param;
		}

		public Integer getAlbum_id() {
			return album_id;
		}
	}
}
