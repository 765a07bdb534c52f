/*
 * Response for one product awaiting review: code and message wrap a CommentProductData that holds
 * only a product name and an image address, both read-only.
 */
package com.selritra.longran.model.bean;

/** 待评价的商品 */
public class CommentProduct {
	private Integer code;
	private String message;
	private CommentProductData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public CommentProductData getResult() {
		return result;
	}

	public static class CommentProductData {
		private String product_name;
		private String image_url;

		public String getProduct_name() {
			return product_name;
		}

		public String getImage_url() {
			return image_url;
		}
	}
}
