/*
 * Models the points-mall response. PointmallResult carries a point total, a background image and a
 * Products wrapper whose data list holds one page of PointmallData items. There is no code or
 * message field, so nothing here reports a status.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 积分商城：我的积分与商品（分页） */
public class Pointmall {
	private PointmallResult result;

	public PointmallResult getResult() {
		return result;
	}

	public static class PointmallResult {
		private Integer point;
		private String bg_img;
		private Products products;

		public Integer getPoint() {
			return point;
		}

		public String getBg_img() {
			return bg_img;
		}

		public Products getProducts() {
			return products;
		}
	}

	public static class Products {
		private List<PointmallData> data;

		public List<PointmallData> getData() {
			return data;
		}
	}

	public static class PointmallData {
		private Integer id;
		/**
		 * Primitive, so a missing convert_type reads as 0, while convert_type_name beside it
		 * becomes null.
		 */
		private int convert_type;
		private String convert_type_name;
		private String product_title;
		private String product_img;
		private Integer point;
		private String price;

		public Integer getId() {
			return id;
		}

		public int getConvert_type() {
			return convert_type;
		}

		public String getConvert_type_name() {
			return convert_type_name;
		}

		public String getProduct_title() {
			return product_title;
		}

		public String getProduct_img() {
			return product_img;
		}

		public Integer getPoint() {
			return point;
		}

		public String getPrice() {
			return price;
		}
	}
}
