/*
 * Models a paged list of collected products. Every field, including the total, the ids, the price
 * and the sale count, is a String, so any numeric use needs parsing and must handle null or
 * non-numeric values.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 收藏的商品分页 */
public class CollectProduct {
	private CollectProductResult result;

	public CollectProductResult getResult() {
		return result;
	}

	public static class CollectProductResult {
		private String total;
		private List<CollectProductData> data;

		public String getTotal() {
			return total;
		}

		public List<CollectProductData> getData() {
			return data;
		}
	}

	/**
	 * Declared beside the result class rather than inside it, so it is referred to as
	 * CollectProduct.CollectProductData.
	 */
	public static class CollectProductData {
		private String collect_id;
		private String product_id;
		private String product_name;
		private String image_url;
		private String min_prom_price;
		private String sale_num;

		public String getCollect_id() {
			return collect_id;
		}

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
	}
}
