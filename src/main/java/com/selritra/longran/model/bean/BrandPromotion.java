package com.selritra.longran.model.bean;

import java.util.List;

/** 品牌特卖商品分页 */
public class BrandPromotion {
	private Integer code;
	private String message;
	private BrandPromotionData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public BrandPromotionData getResult() {
		return result;
	}

	public static class BrandPromotionData {
		private Integer total;
		private List<BrandPromotionProduct> data;

		public Integer getTotal() {
			return total;
		}

		public List<BrandPromotionProduct> getData() {
			return data;
		}

		public static class BrandPromotionProduct {
			private Integer product_id;
			private String product_name;
			private String image_url;
			private Double min_prom_price;
			private Integer sale_num;
			private List<Integer> promotion_types;

			public Integer getProduct_id() {
				return product_id;
			}

			public String getProduct_name() {
				return product_name;
			}

			public String getImage_url() {
				return image_url;
			}

			public Double getMin_prom_price() {
				return min_prom_price;
			}

			public Integer getSale_num() {
				return sale_num;
			}

			public List<Integer> getPromotion_types() {
				return promotion_types;
			}
		}
	}
}
