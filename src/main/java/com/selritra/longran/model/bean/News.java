/*
 * Response for home page headlines: result holds one headline image address and a list of NewsData
 * items, each with an id, a title, an int tag, a link type and a data param.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 首页头条 */
public class News {
	private Integer code;
	private String message;
	private NewsResult result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public NewsResult getResult() {
		return result;
	}

	public static class NewsResult {
		private String headline_img;
		private List<NewsData> headline_news;

		public String getHeadline_img() {
			return headline_img;
		}

		public List<NewsData> getHeadline_news() {
			return headline_news;
		}

		public static class NewsData {
			private Integer id;
			private String title;
			/**
			 * tag is a primitive int and reads as 0 when absent, while link_type is boxed and may
			 * be null.
			 */
			private int tag;
			private Integer link_type;
			private String data_param;

			public Integer getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}

			public int getTag() {
				return tag;
			}

			public Integer getLink_type() {
				return link_type;
			}

			public String getData_param() {
				return data_param;
			}
		}
	}
}
