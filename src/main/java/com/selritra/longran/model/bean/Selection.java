/*
 * Models a paged selection list with a total and a data list of SelectionProduct items.
 * SelectionProduct adds nothing to Product's ProductData, so both lists share fields and getters,
 * and a change to ProductData reaches both.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 精选商品（分页） */
public class Selection {
	private Integer code;
	private String message;
	private SelectionData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public SelectionData getResult() {
		return result;
	}

	public static class SelectionData {
		private Integer total;
		private List<SelectionProduct> data;

		public Integer getTotal() {
			return total;
		}

		public List<SelectionProduct> getData() {
			return data;
		}

		/** 商品项，与分类商品列表的相同 */
		public static class SelectionProduct extends Product.PageData.PageResult.ProductData {
		}
	}
}
