/*
 * Models a paged article response: the result wraps a block that holds a total count and the
 * article items on the current page. It has the same inner page shape as the album bean, without
 * the album name or image. Its item type is a separate class, so a list of one cannot be passed
 * where the other is expected.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 文章分页；键名为 atricles */
public class Article {
	private Integer code;
	private String message;
	private ArticleResult result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ArticleResult getResult() {
		return result;
	}

	public static class ArticleResult {
		private Articles atricles;

		public Articles getAtricles() {
			return atricles;
		}

		public static class Articles {
			/**
			 * Boxed Integer; check it for null before unboxing it for paging arithmetic.
			 */
			private Integer total;
			private List<ArticleData> data;

			public Integer getTotal() {
				return total;
			}

			public List<ArticleData> getData() {
				return data;
			}

			public static class ArticleData {
				private Integer id;
				private String title;
				private String digest;
				private String image;
				private String seen_time;
				private String create_time;

				public Integer getId() {
					return id;
				}

				public String getTitle() {
					return title;
				}

				public String getDigest() {
					return digest;
				}

				public String getImage() {
					return image;
				}

				public String getSeen_time() {
					return seen_time;
				}

				public String getCreate_time() {
					return create_time;
				}
			}
		}
	}
}
