/*
 * Models a brand home response with two lists: banner entries, each with an image, a link, a link
 * type and a data parameter, and products. Products use a subclass of the category product item
 * that adds nothing, so every field read on them comes from that parent type.
 */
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
			/**
			 * Boxed Integer; a null link type must be handled before branching on it.
			 */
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

		/** 商品项，与分类商品列表的相同 */
		public static class BrandIndexProduct extends Product.PageData.PageResult.ProductData {
		}
	}
}
