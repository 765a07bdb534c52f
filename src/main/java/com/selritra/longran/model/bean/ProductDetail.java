/*
 * Models a product-detail response. ProductDetailData holds the product's id, name, brand, hot
 * line, image list, prices, unit, counts, collect state, promotion data and an evaluation count,
 * plus one Evaluation record. Only getters exist, so every value is fixed by whatever filled the
 * object, and wrapper and list fields are null when absent.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 商品详情 */
public class ProductDetail {
	private Integer code;
	private String message;
	private ProductDetailData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public ProductDetailData getResult() {
		return result;
	}

	public static class ProductDetailData {
		private Integer product_id;
		private String product_name;
		private Integer brand_id;
		private String hot_line;
		private List<String> images;
		/**
		 * price and min_promotion_price are Strings, unlike the Double prices in other responses
		 * here, so they must be parsed before comparing or summing.
		 */
		private String price;
		private String min_promotion_price;
		private String unit;
		private Integer sales_num;
		private Integer person_product_num;
		private Integer collect_state;
		/**
		 * Integer codes with no mapping in this class; the list is null when absent.
		 */
		private List<Integer> promotion_types;
		private Integer union_promotion_id;
		private String union_title;
		/**
		 * evaluation_num is kept apart from the single Evaluation record, so it is a count, not
		 * the size of any list here.
		 */
		private Integer evaluation_num;
		private Evaluation evaluation;

		public Integer getProduct_id() {
			return product_id;
		}

		public String getProduct_name() {
			return product_name;
		}

		public Integer getBrand_id() {
			return brand_id;
		}

		public String getHot_line() {
			return hot_line;
		}

		public List<String> getImages() {
			return images;
		}

		public String getPrice() {
			return price;
		}

		public String getMin_promotion_price() {
			return min_promotion_price;
		}

		public String getUnit() {
			return unit;
		}

		public Integer getSales_num() {
			return sales_num;
		}

		public Integer getPerson_product_num() {
			return person_product_num;
		}

		public Integer getCollect_state() {
			return collect_state;
		}

		public List<Integer> getPromotion_types() {
			return promotion_types;
		}

		public Integer getUnion_promotion_id() {
			return union_promotion_id;
		}

		public String getUnion_title() {
			return union_title;
		}

		public Integer getEvaluation_num() {
			return evaluation_num;
		}

		public Evaluation getEvaluation() {
			return evaluation;
		}
	}

	/** 最新一条评价 */
	public static class Evaluation {
		/**
		 * One review with its author name, time, content, the chosen color, model and standard,
		 * and its image list.
		 */
		private String customer_name;
		private String create_time;
		private String eva_content;
		private String color;
		private String model;
		private String standard;
		private List<String> eva_images;

		public String getCustomer_name() {
			return customer_name;
		}

		public String getCreate_time() {
			return create_time;
		}

		public String getEva_content() {
			return eva_content;
		}

		public String getColor() {
			return color;
		}

		public String getModel() {
			return model;
		}

		public String getStandard() {
			return standard;
		}

		public List<String> getEva_images() {
			return eva_images;
		}
	}
}
