/*
 * Models a brand's red packet list: each entry has a coupon id, a string value and a state.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 品牌红包 */
public class BrandRedBag {
	private Integer code;
	private String message;
	private List<BrandRedBagData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<BrandRedBagData> getResult() {
		return result;
	}

	public static class BrandRedBagData {
		private Integer coupons_id;
		private String value;
		/**
		 * Boxed Integer, so it is null when absent; check before comparing or unboxing.
		 */
		private Integer state;

		public Integer getCoupons_id() {
			return coupons_id;
		}

		public String getValue() {
			return value;
		}

		public Integer getState() {
			return state;
		}
	}
}
