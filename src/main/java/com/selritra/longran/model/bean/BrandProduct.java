/*
 * Models a paged brand product response: a total and the items on the current page. Each item is
 * an empty subclass of the category product item, so it carries exactly that item's fields.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 品牌商品分页 */
public class BrandProduct {
	private Integer code;
	private String message;
	private BrandPageData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public BrandPageData getResult() {
		return result;
	}

	public static class BrandPageData {
		private Integer total;
		private List<BrandProductData> data;

		public Integer getTotal() {
			return total;
		}

		public List<BrandProductData> getData() {
			return data;
		}

		/** 商品项，与分类商品列表的相同 */
		public static class BrandProductData extends Product.PageData.PageResult.ProductData {
		}
	}
}
