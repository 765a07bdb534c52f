package com.selritra.longran.model.bean;

import java.util.List;

/** 品牌首页：轮播与商品 */
public class BrandIndex {
	private Integer code;
	private String message;
	private BrandIndexData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public BrandIndexData getResult() {
		return result;
	}

	public static class BrandIndexData {
		private List<BrandBunner> banner;
		private List<BrandIndexProduct> productList;

		public List<BrandBunner> getBanner() {
			return banner;
		}

		public List<BrandIndexProduct> getProductList() {
			return productList;
		}

		public static class BrandBunner {
			private Integer id;
			private String imgurl;
			private String link;
			private Integer link_type;
			private String data_param;

			public Integer getId() {
				return id;
			}

			public String getImgurl() {
				return imgurl;
			}

			public String getLink() {
				return link;
			}

			public Integer getLink_type() {
				return link_type;
			}

			public String getData_param() {
				return data_param;
			}
		}

		public static class BrandIndexProduct {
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
