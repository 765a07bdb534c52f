/*
 * Models a paged list of collected articles: each item has an id, an abum_id, a title, a digest,
 * an image and two time strings. Each item also carries check and visible flags that start false.
 * The flags live only in memory on each item.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 收藏的文章分页；check、visible 为编辑状态 */
public class CollectArticle {
	private Integer code;
	private String message;
	private CollectArticleResult result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public CollectArticleResult getResult() {
		return result;
	}

	public static class CollectArticleResult {
		private Integer total;
		private List<CollectArticleData> data;

		public Integer getTotal() {
			return total;
		}

		public List<CollectArticleData> getData() {
			return data;
		}

		public static class CollectArticleData {
			private Integer id;
			private Integer abum_id;
			private String title;
			private String digest;
			private String image;
			private String seen_time;
			private String create_time;
			private boolean isCheck;
			/**
			 * visible and check are set independently; hiding the check box does not clear check,
			 * so clear both when leaving edit mode.
			 */
			private boolean isVisible;

			public Integer getId() {
				return id;
			}

			public Integer getAbum_id() {
				return abum_id;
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

			public boolean getCheck() {
				return isCheck;
			}
			public void setCheck(boolean check) {
				isCheck = check;
			}

			public boolean getVisible() {
				return isVisible;
			}
			public void setVisible(boolean visible) {
				isVisible = visible;
			}
		}
	}
}
