/*
 * Holds a comment-count response: a code, a message, and a nested result with a total and four
 * separate counts. The total is stored as received, not computed from the other counts, so nothing
 * here keeps them consistent.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;

public class CommentNum implements Serializable{
	private Integer code;
	private String message;
	private CommentNumResult result;
	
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
	public CommentNumResult getResult() {
		return result;
	}
	public void setResult(CommentNumResult result) {
		this.result = result;
	}
	
	/**
	 * Inner, not static: instances are tied to an enclosing CommentNum, and serializing one also
	 * serializes that outer object.
	 */
	public class CommentNumResult implements Serializable{
		/**
		 * Null until set; callers that unbox it must check for null first.
		 */
		private Integer total;
		private Integer good_num;
		private Integer general_num;
		private Integer bad_num;
		private Integer img_num;
		
		public Integer getTotal() {
			return total;
		}
		public void setTotal(Integer total) {
			this.total = total;
		}
		public Integer getGood_num() {
			return good_num;
		}
		public void setGood_num(Integer good_num) {
			this.good_num = good_num;
		}
		public Integer getGeneral_num() {
			return general_num;
		}
		public void setGeneral_num(Integer general_num) {
			this.general_num = general_num;
		}
		public Integer getBad_num() {
			return bad_num;
		}
		public void setBad_num(Integer bad_num) {
			this.bad_num = bad_num;
		}
		public Integer getImg_num() {
			return img_num;
		}
		public void setImg_num(Integer img_num) {
			this.img_num = img_num;
		}
	}
}
