/*
 * Models a paged comment response: a total, then top-level comments, each with its author,
 * content, time, like count, a liked flag and a list of replies. Only the like count, the liked
 * flag and three reply id fields have setters; every other field is read-only once filled.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 文章评论分页；回复的 main_id、parent_id、parent_main_id 由列表适配器填写 */
public class ArticleComment {
	private Integer code;
	private String message;
	private ArticleCommentResult result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ArticleCommentResult getResult() {
		return result;
	}

	public static class ArticleCommentResult {
		private Integer total;
		private List<ArticleCommentData> data;

		public Integer getTotal() {
			return total;
		}

		public List<ArticleCommentData> getData() {
			return data;
		}

		public static class ArticleCommentData {
			private Integer id;
			private Integer customer_id;
			private String customer_name;
			private String head_url;
			private String content;
			private String create_time;
			/**
			 * Boxed, so it may be null; code that adds to it for a new like must handle null
			 * before unboxing.
			 */
			private Integer like_num;
			/**
			 * Primitive boolean, so an absent value means false.
			 */
			private boolean hasZan;
			private List<Reply> replies;

			public Integer getId() {
				return id;
			}

			public Integer getCustomer_id() {
				return customer_id;
			}

			public String getCustomer_name() {
				return customer_name;
			}

			public String getHead_url() {
				return head_url;
			}

			public String getContent() {
				return content;
			}

			public String getCreate_time() {
				return create_time;
			}

			public Integer getLike_num() {
				return like_num;
			}
			public void setLike_num(Integer like_num) {
				this.like_num = like_num;
			}

			public boolean getHasZan() {
				return hasZan;
			}
			public void setHasZan(boolean hasZan) {
				this.hasZan = hasZan;
			}

			/**
			 * May be null when a comment came with no replies; check before iterating.
			 */
			public List<Reply> getReplies() {
				return replies;
			}

			/**
			 * Apart from main_id, parent_id and parent_main_id, a reply's fields are read-only, so
			 * code working on a reply can set only those three link ids.
			 */
			public static class Reply {
				private Integer id;
				private Integer main_id;
				private Integer parent_id;
				private Integer parent_main_id;
				private Integer customer_id;
				private String customer_name;
				private Integer parent_cus_id;
				private String parent_cus_name;
				private String content;
				private String create_time;

				public Integer getId() {
					return id;
				}

				public Integer getMain_id() {
					return main_id;
				}
				/**
				 * Setting these only stores the value; it does not add the reply to any comment's
				 * replies list.
				 */
				public void setMain_id(Integer main_id) {
					this.main_id = main_id;
				}

				public Integer getParent_id() {
					return parent_id;
				}
				public void setParent_id(Integer parent_id) {
					this.parent_id = parent_id;
				}

				public Integer getParent_main_id() {
					return parent_main_id;
				}
				public void setParent_main_id(Integer parent_main_id) {
					this.parent_main_id = parent_main_id;
				}

				public Integer getCustomer_id() {
					return customer_id;
				}

				public String getCustomer_name() {
					return customer_name;
				}

				public Integer getParent_cus_id() {
					return parent_cus_id;
				}

				public String getParent_cus_name() {
					return parent_cus_name;
				}

				public String getContent() {
					return content;
				}

				public String getCreate_time() {
					return create_time;
				}
			}
		}
	}
}
