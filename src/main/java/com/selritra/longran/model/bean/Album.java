/*
 * Models an album response in three nested levels: the album's name and top image, then a paged
 * block with a total count, then the article items on the current page. Readers walk getResult,
 * getAtricles and getData in that order, and any level is null when it was never filled.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 专辑及其文章分页；文章键名为 atricles */
public class Album {
	private Integer code;
	private String message;
	private AlbumResult result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public AlbumResult getResult() {
		return result;
	}

	public static class AlbumResult {
		private String name;
		private String top_img_url;
		private AlbumNewResult atricles;

		public String getName() {
			return name;
		}

		public String getTop_img_url() {
			return top_img_url;
		}

		public AlbumNewResult getAtricles() {
			return atricles;
		}

		public static class AlbumNewResult {
			private Integer total;
			private List<AlbumData> data;

			public Integer getTotal() {
				return total;
			}

			public List<AlbumData> getData() {
				return data;
			}

			public static class AlbumData {
				private Integer id;
				private String title;
				private String digest;
				private String image;
				/**
				 * Both times are kept as strings, so any formatting or comparison is left to the
				 * caller.
				 */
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
