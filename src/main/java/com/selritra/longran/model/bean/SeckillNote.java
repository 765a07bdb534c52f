/*
 * Holds a flash-sale notice response: a code, a message, and a list of time groups, each with a
 * time string and its own list of products. Both nested levels are static, so groups and products
 * can be built and serialized without an enclosing SeckillNote.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Silences the missing serialVersionUID warning for this class and its nested classes, so each
 * gets a serialization ID computed from its structure.
 */
@SuppressWarnings("serial")
public class SeckillNote implements Serializable {

	private Integer code;
	private String message;
	private List<SeckillNoteData> result;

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

	public List<SeckillNoteData> getResult() {
		return result;
	}

	public void setResult(List<SeckillNoteData> result) {
		this.result = result;
	}

	/**
	 * Static nested class, so it needs no SeckillNote instance to exist.
	 */
	public static class SeckillNoteData implements Serializable {
		/**
		 * Kept as raw text; nothing here parses it.
		 */
		private String strtime;
		private List<SeckillNoteProduct> product;

		public String getStrtime() {
			return strtime;
		}

		public void setStrtime(String strtime) {
			this.strtime = strtime;
		}

		public List<SeckillNoteProduct> getProduct() {
			return product;
		}

		public void setProduct(List<SeckillNoteProduct> product) {
			this.product = product;
		}

		/**
		 * Nested two levels deep, so outside code refers to it as
		 * SeckillNote.SeckillNoteData.SeckillNoteProduct.
		 */
		public static class SeckillNoteProduct implements Serializable {
			private Integer product_id;
			private Integer promotion_id;
			private String image_url;
			private String product_name;
			private String model;
			/**
			 * Both prices are strings, so any arithmetic needs parsing first; the counts below are
			 * boxed Integers and may be null.
			 */
			private String old_price;
			private String promotion_price;
			/**
			 * sale_num and promotion_num are stored separately, and nothing here checks that one
			 * stays within the other.
			 */
			private Integer sale_num;
			private Integer promotion_num;
			/**
			 * note_id and note_count are stored as received; no method here derives or updates
			 * them.
			 */
			private Integer note_id;
			private Integer note_count;
			private String title;

			public Integer getProduct_id() {
				return product_id;
			}

			public void setProduct_id(Integer product_id) {
				this.product_id = product_id;
			}

			public Integer getPromotion_id() {
				return promotion_id;
			}

			public void setPromotion_id(Integer promotion_id) {
				this.promotion_id = promotion_id;
			}

			public String getImage_url() {
				return image_url;
			}

			public void setImage_url(String image_url) {
				this.image_url = image_url;
			}

			public String getProduct_name() {
				return product_name;
			}

			public void setProduct_name(String product_name) {
				this.product_name = product_name;
			}

			public String getModel() {
				return model;
			}

			public void setModel(String model) {
				this.model = model;
			}

			public String getOld_price() {
				return old_price;
			}

			public void setOld_price(String old_price) {
				this.old_price = old_price;
			}

			public String getPromotion_price() {
				return promotion_price;
			}

			public void setPromotion_price(String promotion_price) {
				this.promotion_price = promotion_price;
			}

			public Integer getSale_num() {
				return sale_num;
			}

			public void setSale_num(Integer sale_num) {
				this.sale_num = sale_num;
			}

			public Integer getPromotion_num() {
				return promotion_num;
			}

			public void setPromotion_num(Integer promotion_num) {
				this.promotion_num = promotion_num;
			}

			public Integer getNote_id() {
				return note_id;
			}

			public void setNote_id(Integer note_id) {
				this.note_id = note_id;
			}

			public Integer getNote_count() {
				return note_count;
			}

			public void setNote_count(Integer note_count) {
				this.note_count = note_count;
			}

			public String getTitle() {
				return title;
			}

			public void setTitle(String title) {
				this.title = title;
			}
		}
	}
}
