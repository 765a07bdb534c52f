/*
 * Models a list of ProductBrandData entries, each a brand id and name, returned with a code and
 * message.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 商品筛选的品牌 */
public class ProductBrand {
	private Integer code;
	private String message;
	private List<ProductBrandData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<ProductBrandData> getResult() {
		return result;
	}

	public static class ProductBrandData {
		private Integer brand_id;
		private String brand_name;
		/**
		 * The only field with a setter; it holds the selection state, which is false until
		 * setCheck is called.
		 */
		private boolean isCheck;

		public Integer getBrand_id() {
			return brand_id;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public boolean getCheck() {
			return isCheck;
		}
		public void setCheck(boolean check) {
			isCheck = check;
		}
	}
}
