/*
 * Models a points-product detail response. Its PointProductDetialsResult holds the product's
 * image, title, point cost, price, a start and end time, two counts, a description and a list of
 * PointProductDetialsShops. Unlike most responses here it has no code or message fields, and
 * nothing here assigns its fields, so absent values stay null.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 积分商品详情 */
public class PointProductDetials {
	private PointProductDetialsResult result;

	public PointProductDetialsResult getResult() {
		return result;
	}

	public static class PointProductDetialsResult {
		private String product_img;
		private String product_title;
		private Integer point;
		/**
		 * Price is a String while point is an Integer, so the price must be parsed before any
		 * arithmetic.
		 */
		private String price;
		private String start_time;
		private String end_time;
		private Integer convertedNo;
		private Integer product_num;
		private String description;
		private List<PointProductDetialsShops> shops;

		public String getProduct_img() {
			return product_img;
		}

		public String getProduct_title() {
			return product_title;
		}

		public Integer getPoint() {
			return point;
		}

		public String getPrice() {
			return price;
		}

		public String getStart_time() {
			return start_time;
		}

		public String getEnd_time() {
			return end_time;
		}

		public Integer getConvertedNo() {
			return convertedNo;
		}

		public Integer getProduct_num() {
			return product_num;
		}

		public String getDescription() {
			return description;
		}

		public List<PointProductDetialsShops> getShops() {
			return shops;
		}
	}

	public static class PointProductDetialsShops {
		private String shop_name;
		private String address;
		private String phone_num;
		/**
		 * Distance arrives as a String and is not parsed here.
		 */
		private String distance;

		public String getShop_name() {
			return shop_name;
		}

		public String getAddress() {
			return address;
		}

		public String getPhone_num() {
			return phone_num;
		}

		public String getDistance() {
			return distance;
		}
	}
}
