/*
 * Models the brand list under one card category: each entry has an Integer brand id and a name.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 某分类下的卡券品牌 */
public class CardBrand {
	private Integer code;
	private String message;
	private List<CardBrandData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<CardBrandData> getResult() {
		return result;
	}

	public static class CardBrandData {
		/**
		 * Integer here, while the brand list bean and the appointment bean keep brand_id as a
		 * string.
		 */
		private Integer brand_id;
		private String brand_name;

		public Integer getBrand_id() {
			return brand_id;
		}

		public String getBrand_name() {
			return brand_name;
		}
	}
}
