/*
 * Models a paged list of new-arrival groups for a brand: each group carries its time as a string
 * and a list of products, each with an id, a name, an image, a minimum price, a sale count and a
 * list of integer promotion type codes. Groups come exactly as the list holds them; nothing here
 * merges groups that share a time across pages.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 品牌上新，按上新时间分组 */
public class BrandNew {
	private Integer code;
	private String message;
	private BrandNewResult result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public BrandNewResult getResult() {
		return result;
	}

	public static class BrandNewResult {
		private Integer total;
		private List<BrandNewData> data;

		public Integer getTotal() {
			return total;
		}

		public List<BrandNewData> getData() {
			return data;
		}

		public static class BrandNewData {
			private String new_time;
			private List<BrandNewProduct> products;

			public String getNew_time() {
				return new_time;
			}

			public List<BrandNewProduct> getProducts() {
				return products;
			}

			public static class BrandNewProduct {
				private Integer product_id;
				private String product_name;
				private String image_url;
				/**
				 * A Double, not a string as in several other beans, and null when absent.
				 */
				private Double min_price;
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

				public Double getMin_price() {
					return min_price;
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
