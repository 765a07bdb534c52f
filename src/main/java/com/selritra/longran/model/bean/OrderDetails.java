/*
 * Models an order-detail response: a code and message beside one Details record. Details holds the
 * order's header values, a receiver address, a tracing entry, coupon and red-bag lists and the
 * ordered products. Only getters exist and nothing here assigns a field, so every value is
 * whatever was written in from outside. Wrapper and list fields stay null when a response leaves
 * them out. DetailsAddress, DetailsTracing, DetailsCoupon and SalesProperity are nested in
 * OrderDetails rather than in Details, yet Details and DetailsProduct refer to them.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 订单详情 */
public class OrderDetails {
	private Integer code;
	private String message;
	private Details result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public Details getResult() {
		return result;
	}

	public static class Details {
		private Integer id;
		private String order_code;
		private Integer order_state_code;
		private String create_time;
		private Double order_price;
		/**
		 * Primitive, so a missing flag reads as false and getIsdeposit can never return null,
		 * unlike deposit_price beside it.
		 */
		private boolean isdeposit;
		private Double deposit_price;
		private String brand_id;
		private String shop_name;
		private DetailsAddress address;
		private DetailsTracing tracing;
		/**
		 * Both lists use DetailsCoupon, which holds only a value, so a coupon and a red bag are
		 * told apart only by the list they sit in.
		 */
		private List<DetailsCoupon> couponsList;
		private List<DetailsCoupon> redbagList;
		private List<DetailsProduct> products;

		public Integer getId() {
			return id;
		}

		public String getOrder_code() {
			return order_code;
		}

		public Integer getOrder_state_code() {
			return order_state_code;
		}

		public String getCreate_time() {
			return create_time;
		}

		public Double getOrder_price() {
			return order_price;
		}

		public boolean getIsdeposit() {
			return isdeposit;
		}

		public Double getDeposit_price() {
			return deposit_price;
		}

		public String getBrand_id() {
			return brand_id;
		}

		public String getShop_name() {
			return shop_name;
		}

		public DetailsAddress getAddress() {
			return address;
		}

		public DetailsTracing getTracing() {
			return tracing;
		}

		public List<DetailsCoupon> getCouponsList() {
			return couponsList;
		}

		public List<DetailsCoupon> getRedbagList() {
			return redbagList;
		}

		public List<DetailsProduct> getProducts() {
			return products;
		}

		public static class DetailsProduct {
			private Integer product_id;
			/**
			 * Primitive int, so an absent buy_type reads as 0, unlike the Integer fields around
			 * it.
			 */
			private int buy_type;
			private String product_name;
			private String image_url;
			private String info;
			private Integer num;
			/**
			 * Points to the outer SalesProperity, which carries only a price.
			 */
			private SalesProperity sales_properity;

			public Integer getProduct_id() {
				return product_id;
			}

			public int getBuy_type() {
				return buy_type;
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

			public Integer getNum() {
				return num;
			}

			public SalesProperity getSales_properity() {
				return sales_properity;
			}
		}
	}

	public static class DetailsAddress {
		private String receiver_name;
		private String phone_num;
		private String address_details;

		public String getReceiver_name() {
			return receiver_name;
		}

		public String getPhone_num() {
			return phone_num;
		}

		public String getAddress_details() {
			return address_details;
		}
	}

	public static class DetailsTracing {
		private String time;
		private String description;

		public String getTime() {
			return time;
		}

		public String getDescription() {
			return description;
		}
	}

	/** 优惠券或红包 */
	public static class DetailsCoupon {
		private Double value;

		public Double getValue() {
			return value;
		}
	}

	public static class SalesProperity {
		private Double price;

		public Double getPrice() {
			return price;
		}
	}
}
