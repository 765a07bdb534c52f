/*
 * Response for the home page hot-sale rows: result holds a total and a data list of
 * HotProductData, one per class, each with a class id and name, a display image, a background
 * color and its Products list. Products is the only mutable level, with setters for class_id,
 * image_url and flag, so calling code can build its own entries and place them in a row.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 首页热卖：每个分类一行商品 */
public class HotProduct {
	private Integer code;
	private String message;
	private HotProductResult result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public HotProductResult getResult() {
		return result;
	}

	public static class HotProductResult {
		private Integer total;
		private List<HotProductData> data;

		public Integer getTotal() {
			return total;
		}

		public List<HotProductData> getData() {
			return data;
		}

		public static class HotProductData {
			private Integer class_id;
			private String class_name;
			private String appshow_imgurl;
			private String bg_color;
			private List<Products> products;

			public Integer getClass_id() {
				return class_id;
			}

			public String getClass_name() {
				return class_name;
			}

			public String getAppshow_imgurl() {
				return appshow_imgurl;
			}

			public String getBg_color() {
				return bg_color;
			}

			public List<Products> getProducts() {
				return products;
			}

			/** product_id 为空的一项是首页插入的分类图 */
			public static class Products {
				/**
				 * Boxed Integer, so an entry built in code without a product_id returns null here;
				 * checks must compare against null rather than unbox it.
				 */
				private Integer product_id;
				private Integer class_id;
				private String image_url;
				private String min_prom_price;
				/**
				 * sale_num is an Integer here while min_prom_price is a String, unlike FootPrint,
				 * which stores both as Strings.
				 */
				private Integer sale_num;
				private List<Integer> promotion_types;
				private String flag;

				public Integer getProduct_id() {
					return product_id;
				}

				public Integer getClass_id() {
					return class_id;
				}
				public void setClass_id(Integer class_id) {
					this.class_id = class_id;
				}

				public String getImage_url() {
					return image_url;
				}
				public void setImage_url(String image_url) {
					this.image_url = image_url;
				}

				public String getMin_prom_price() {
					return min_prom_price;
				}

				public Integer getSale_num() {
					return sale_num;
				}

				public List<Integer> getPromotion_types() {
					return promotion_types;
				}

				public void setFlag(String flag) {
					this.flag = flag;
				}
			}
		}
	}
}
