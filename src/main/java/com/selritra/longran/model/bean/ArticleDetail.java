/*
 * Holds one article-detail response: a numeric code, a message, and a nested result with the
 * reader's like, dislike and collect states, the like count and a list of comment strings. Every
 * field is a boxed type or a list, so each stays null until its setter runs.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;
import java.util.List;

public class ArticleDetail implements Serializable{
	private Integer code;
	private String message;
	private ArticleDetailResult result;
	
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}
	public String getMessage() {
		return message;
	}  
	public void setMessage(String message) {
		this.message = message;
	}
	public ArticleDetailResult getResult() {
		return result;
	}
	public void setResult(ArticleDetailResult result) {
		this.result = result;
	}
	
	/**
	 * A non-static inner class, so each instance keeps a reference to an ArticleDetail and can
	 * only be created through one; serializing it also serializes that outer object.
	 */
	public class ArticleDetailResult implements Serializable{
		private Boolean likes_state;	//点赞状态
		private Boolean dislikes_state;	//点踩状态
		/**
		 * Boxed count, null when absent, so unboxing it into an int throws NullPointerException.
		 */
		private Integer likes_num;		//点赞数
		private Boolean collect_state;	//收藏状态
		
		/**
		 * One string per entry, in the order supplied; null until set, so iterating an unset list
		 * throws.
		 */
		private List<String> scrollComments;

		public Boolean getLikes_state() {
			return likes_state;
		}
		public void setLikes_state(Boolean likes_state) {
			this.likes_state = likes_state;
		}
		public Boolean getDislikes_state() {
			return dislikes_state;
		}
		public void setDislikes_state(Boolean dislikes_state) {
			this.dislikes_state = dislikes_state;
		}
		public Integer getLikes_num() {
			return likes_num;
		}
		public void setLikes_num(Integer likes_num) {
			this.likes_num = likes_num;
		}
		public Boolean getCollect_state() {
			return collect_state;
		}
		public void setCollect_state(Boolean collect_state) {
			this.collect_state = collect_state;
		}
		public List<String> getScrollComments() {
			return scrollComments;
		}
		public void setScrollComments(List<String> scrollComments) {
			this.scrollComments = scrollComments;
		}
	}
}
