/*
 * Models a cart response: the result is a list of ShopCarData groups, each holding a shop's
 * details, flags and ShopCarProduct list, plus a checked flag set on the client. ShopCarData,
 * ShopCarProduct and SalesProperty all implement Serializable because a ShopCarData is written out
 * with its whole object graph. Any field type in that graph that is not serializable makes the
 * write throw NotSerializableException. The outer ShopCar is not Serializable.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;
import java.util.List;

/** 购物车：按店铺分组的商品 */
public class ShopCar {
	private Integer code;
	private String message;
	private List<ShopCarData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<ShopCarData> getResult() {
		return result;
	}

	/** 勾选的组经 Intent 传给提交订单页 */
	public static class ShopCarData implements Serializable {
		private Integer shop_id;
		private String shop_name;
		private String brand_id;
		private String region_code;
		private Boolean haveCoupons;
		private Boolean haveRedbags;
		private Boolean promotion;
		private List<ShopCarProduct> products;
		/**
		 * Local selection state: false when a group arrives and changed only through setChecked;
		 * it is serialized along with the rest of the group.
		 */
		private boolean isChecked;

		public Integer getShop_id() {
			return shop_id;
		}
		public void setShop_id(Integer shop_id) {
			this.shop_id = shop_id;
		}

		public String getShop_name() {
			return shop_name;
		}
		public void setShop_name(String shop_name) {
			this.shop_name = shop_name;
		}

		public String getBrand_id() {
			return brand_id;
		}
		public void setBrand_id(String brand_id) {
			this.brand_id = brand_id;
		}

		public String getRegion_code() {
			return region_code;
		}
		public void setRegion_code(String region_code) {
			this.region_code = region_code;
		}

		public Boolean getHaveCoupons() {
			return haveCoupons;
		}
		public void setHaveCoupons(Boolean haveCoupons) {
			this.haveCoupons = haveCoupons;
		}

		public Boolean getHaveRedbags() {
			return haveRedbags;
		}
		public void setHaveRedbags(Boolean haveRedbags) {
			this.haveRedbags = haveRedbags;
		}

		public Boolean getPromotion() {
			return promotion;
		}
		public void setPromotion(Boolean promotion) {
			this.promotion = promotion;
		}

		public List<ShopCarProduct> getProducts() {
			return products;
		}
		public void setProducts(List<ShopCarProduct> products) {
			this.products = products;
		}

		public boolean getChecked() {
			return isChecked;
		}
		public void setChecked(boolean checked) {
			isChecked = checked;
		}

		/**
		 * Reads products directly, so it throws NullPointerException when the group has no product
		 * list. For example, a group of three products returns 3, and getChildItem then accepts
		 * indexes 0 to 2.
		 */
		public int getChildrenCount() {
			return products.size();
		}

		/**
		 * Throws IndexOutOfBoundsException outside 0 to getChildrenCount() - 1 and returns the
		 * list's own instance, so changes to it show in the group.
		 */
		public ShopCarProduct getChildItem(int index) {
			return products.get(index);
		}

		public static class ShopCarProduct implements Serializable {
			private Integer product_id;
			private String product_name;
			private String imgurl;
			private String info;
			private Integer num;
			private Integer price_type;
			/**
			 * buy_type is a Boolean here, unlike the int buy_type in OrderDetails; it is null when
			 * absent.
			 */
			private Boolean buy_type;
			private Integer person_product_num;
			private Boolean percentPay;
			private Integer type_value;
			private SalesProperty sales_property;
			/**
			 * Per-product selection state, independent of the group's isChecked; keeping the two
			 * in step is up to the caller.
			 */
			private boolean isChecked;

			public Integer getProduct_id() {
				return product_id;
			}

			public String getProduct_name() {
				return product_name;
			}

			public String getImgurl() {
				return imgurl;
			}

			public String getInfo() {
				return info;
			}

			public Integer getNum() {
				return num;
			}
			/**
			 * num is the only product field besides isChecked with a setter, so quantity changes
			 * are made on this object in place.
			 */
			public void setNum(Integer num) {
				this.num = num;
			}

			public Integer getPrice_type() {
				return price_type;
			}

			public Boolean getBuy_type() {
				return buy_type;
			}

			public Integer getPerson_product_num() {
				return person_product_num;
			}

			public Boolean getPercentPay() {
				return percentPay;
			}

			public Integer getType_value() {
				return type_value;
			}

			public SalesProperty getSales_property() {
				return sales_property;
			}

			public boolean getChecked() {
				return isChecked;
			}
			public void setChecked(boolean checked) {
				isChecked = checked;
			}
		}
	}

	/**
	 * Declared on ShopCar but used by ShopCarProduct, so it must stay Serializable along with it.
	 */
	public static class SalesProperty implements Serializable {
		private Integer id;
		private Double price;
		private Double new_price;
		private Integer stock;

		public Integer getId() {
			return id;
		}

		public Double getPrice() {
			return price;
		}

		public Double getNew_price() {
			return new_price;
		}

		public Integer getStock() {
			return stock;
		}
	}
}
