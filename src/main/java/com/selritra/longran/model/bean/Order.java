/*
 * Response for a page of orders: result holds a total and a list of OrderData, each with an id,
 * order code, state code, price, deposit flag and deposit price, brand id, shop name and its
 * OrderProduct lines. Each line carries a buy type, name, image, info, quantity and a
 * SalesProperity holding a price; SalesProperity sits at the outer level rather than inside
 * OrderProduct.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 订单列表（分页） */
public class Order {
	private Integer code;
	private String message;
	private OrderResult result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public OrderResult getResult() {
		return result;
	}

	public static class OrderResult {
		private Integer total;
		private List<OrderData> data;

		public Integer getTotal() {
			return total;
		}

		public List<OrderData> getData() {
			return data;
		}

		public static class OrderData {
			private Integer id;
			private String order_code;
			private Integer order_state_code;
			private Double order_price;
			/**
			 * isdeposit is primitive and reads as false when absent, while deposit_price is a
			 * boxed Double that may be null, and unboxing a null one throws.
			 */
			private boolean isdeposit;
			private Double deposit_price;
			private String brand_id;
			private String shop_name;
			private List<OrderProduct> products;

			public Integer getId() {
				return id;
			}

			public String getOrder_code() {
				return order_code;
			}

			public Integer getOrder_state_code() {
				return order_state_code;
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

			public List<OrderProduct> getProducts() {
				return products;
			}

			public static class OrderProduct {
				/**
				 * buy_type is an int here but a Boolean in CommitProduct, so a value cannot pass
				 * between the two classes without conversion.
				 */
				private int buy_type;
				private String product_name;
				private String image_url;
				private String info;
				private Integer num;
				private SalesProperity sales_properity;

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
	}

	public static class SalesProperity {
		private Double price;

		public Double getPrice() {
			return price;
		}
	}
}
