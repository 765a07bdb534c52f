/*
 * Models the products of an order to be commented on: each TransferData has an id, name, image,
 * info, a pingjia flag and a SalesProperity.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 待评价订单的商品 */
public class Transfer {
	private Integer code;
	private String message;
	private List<TransferData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<TransferData> getResult() {
		return result;
	}

	public static class TransferData {
		private Integer product_id;
		private String product_name;
		private String image_url;
		private String info;
		/**
		 * Primitive boolean, so a missing pingjia reads as false.
		 */
		private boolean pingjia;
		private SalesProperity sales_properity;

		public Integer getProduct_id() {
			return product_id;
		}

		public String getProduct_name() {
			return product_name;
		}

		public String getImage_url() {
			return image_url;
		}

		public String getInfo() {
			return info;
		}

		public boolean getPingjia() {
			return pingjia;
		}

		public SalesProperity getSales_properity() {
			return sales_properity;
		}
	}

	/**
	 * This SalesProperity is Transfer's own and holds only an id, distinct from
	 * OrderDetails.SalesProperity, which holds only a price.
	 */
	public static class SalesProperity {
		private Integer id;

		public Integer getId() {
			return id;
		}
	}
}
