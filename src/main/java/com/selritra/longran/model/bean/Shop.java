/*
 * Models a list of ShopData entries with shop id, name, address, telephone and distance, plus a
 * code and message.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 可预约的门店 */
public class Shop {
	private Integer code;
	private String message;
	private List<ShopData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<ShopData> getResult() {
		return result;
	}

	public static class ShopData {
		/**
		 * shop_id is a String here while ShopCar uses an Integer shop_id, so matching the two
		 * needs a conversion.
		 */
		private String shop_id;
		private String shop_name;
		private String address;
		private String telephone;
		/**
		 * distance stays a String; sorting by it needs a parse.
		 */
		private String distance;

		public String getShop_id() {
			return shop_id;
		}

		public String getShop_name() {
			return shop_name;
		}

		public String getAddress() {
			return address;
		}

		public String getTelephone() {
			return telephone;
		}

		public String getDistance() {
			return distance;
		}
	}
}
