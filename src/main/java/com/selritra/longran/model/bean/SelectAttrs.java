/*
 * Models the data for one chosen attribute combination: price, stock and color_url.
 */
package com.selritra.longran.model.bean;

/** 选中属性的价格、库存和图片 */
public class SelectAttrs {
	private Integer code;
	private String message;
	private SelectAttrsData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public SelectAttrsData getResult() {
		return result;
	}

	public static class SelectAttrsData {
		private String price;
		/**
		 * stock is a String, so checking it against a quantity needs a parse, which fails on
		 * non-numeric text.
		 */
		private String stock;
		private String color_url;

		public String getPrice() {
			return price;
		}

		public String getStock() {
			return stock;
		}

		public String getColor_url() {
			return color_url;
		}
	}
}
