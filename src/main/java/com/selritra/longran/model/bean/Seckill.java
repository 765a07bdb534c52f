/*
 * Models the home seckill response. SeckillData holds pid, time_id, longtime, iscurrent and a
 * SeckillProduct list. Each product has an id, name, image, a promotion price, an old price and
 * two counts.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 首页秒杀 */
public class Seckill {
	private Integer code;
	private String message;
	private SeckillData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public SeckillData getResult() {
		return result;
	}

	public static class SeckillData {
		private Integer pid;
		private Integer time_id;
		/**
		 * Long rather than Integer, so it holds values past the int range; it is null when absent.
		 */
		private Long longtime;
		private Boolean iscurrent;
		private List<SeckillProduct> product;

		public Integer getPid() {
			return pid;
		}

		public Integer getTime_id() {
			return time_id;
		}

		public Long getLongtime() {
			return longtime;
		}

		public Boolean getIscurrent() {
			return iscurrent;
		}

		public List<SeckillProduct> getProduct() {
			return product;
		}

		public static class SeckillProduct {
			private Integer product_id;
			private String product_name;
			private String image_url;
			/**
			 * Both prices are Strings, so showing them needs no parsing, but any arithmetic does.
			 */
			private String promotion_price;
			private String old_price;
			private Integer promotion_num;
			private Integer sale_num;

			public Integer getProduct_id() {
				return product_id;
			}

			public String getProduct_name() {
				return product_name;
			}

			public String getImage_url() {
				return image_url;
			}

			public String getPromotion_price() {
				return promotion_price;
			}

			public String getOld_price() {
				return old_price;
			}

			public Integer getPromotion_num() {
				return promotion_num;
			}

			public Integer getSale_num() {
				return sale_num;
			}
		}
	}
}
