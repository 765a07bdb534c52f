/*
 * Models a paged product list: the result holds a class_name and a PageResult whose total and data
 * list give the count and the current page's ProductData items. Callers reach an item through
 * getResult().getResultPage().getData(), and any step of that chain may be null when the response
 * omits it.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 商品列表（分页） */
public class Product {
	private Integer code;
	private String message;
	private PageData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public PageData getResult() {
		return result;
	}

	public static class PageData {
		private String class_name;
		private PageResult resultPage;

		public String getClass_name() {
			return class_name;
		}

		public PageResult getResultPage() {
			return resultPage;
		}

		public static class PageResult {
			private Integer total;
			private List<ProductData> data;

			public Integer getTotal() {
				return total;
			}

			public List<ProductData> getData() {
				return data;
			}

			/**
			 * Selection.SelectionProduct extends this class without adding members, so a change
			 * here changes both lists.
			 */
			public static class ProductData {
				private Integer product_id;
				private String product_name;
				private String image_url;
				private Double min_prom_price;
				private Integer sale_num;
				private List<Integer> promotion_types;

				public Integer getProduct_id() {
					return product_id;
				}

				public String getProduct_name() {
					return product_name;
				}

				public String getImage_url() {
					return image_url;
				}

				public Double getMin_prom_price() {
					return min_prom_price;
				}

				public Integer getSale_num() {
					return sale_num;
				}

				public List<Integer> getPromotion_types() {
					return promotion_types;
				}
			}
		}
	}
}
