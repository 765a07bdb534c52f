/*
 * Response listing browsed products: each FootPrintResult holds a product id, a name, an image
 * address, a minimum promotional price and a sale count, all as Strings, plus an array of
 * promotion type strings.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 浏览足迹 */
public class FootPrint {
	private List<FootPrintResult> result;

	public List<FootPrintResult> getResult() {
		return result;
	}

	public static class FootPrintResult {
		private String product_id;
		private String product_name;
		private String image_url;
		private String min_prom_price;
		private String sale_num;
		/**
		 * The array is returned directly, so changes to its elements show in this object.
		 */
		private String[] promotion_types;

		public String getProduct_id() {
			return product_id;
		}

		public String getProduct_name() {
			return product_name;
		}

		public String getImage_url() {
			return image_url;
		}

		public String getMin_prom_price() {
			return min_prom_price;
		}

		public String getSale_num() {
			return sale_num;
		}

		public String[] getPromotion_types() {
			return promotion_types;
		}
	}
}
