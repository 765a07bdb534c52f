/*
 * Response holder for a joint promotion's details: a status code and message wrap a result that
 * carries the promotion's text, images, time strings, cash and price figures, and a list of
 * participating brands with id and image. Every field is read through getters only.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 联合促销详情 */
public class UniteDetail {
	private Integer code;
	private String message;
	private UniteDetailData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public UniteDetailData getResult() {
		return result;
	}

	public static class UniteDetailData {
		private String name;
		private List<String> topImages;
		private String start_time;
		private String end_time;
		private String rule;
		/**
		 * Numeric and flag fields use wrapper types (Long, Double, Boolean), so a value absent
		 * from the data reads as null and must be checked before unboxing.
		 */
		private Long cash_time;
		private Double cash_value;
		private Double price;
		private Double discount;
		private Boolean cash_state;
		private List<UniteBrandData> brands;

		public String getName() {
			return name;
		}

		public List<String> getTopImages() {
			return topImages;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public String getRule() {
			return rule;
		}

		public Long getCash_time() {
			return cash_time;
		}

		public Double getCash_value() {
			return cash_value;
		}

		public Double getPrice() {
			return price;
		}

		public Double getDiscount() {
			return discount;
		}

		public Boolean getCash_state() {
			return cash_state;
		}

		public List<UniteBrandData> getBrands() {
			return brands;
		}

		public static class UniteBrandData {
			private Integer brand_id;
			private String brand_image;

			public Integer getBrand_id() {
				return brand_id;
			}

			public String getBrand_image() {
				return brand_image;
			}
		}
	}
}
