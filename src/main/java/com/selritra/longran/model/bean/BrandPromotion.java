/*
 * Models a paged brand promotion response with the same shape as the brand product bean. Its item
 * is a separate empty subclass of the category product item, so the two item lists cannot be
 * swapped by type.
 */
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

		/** 商品项，与分类商品列表的相同 */
		public static class BrandPromotionProduct extends Product.PageData.PageResult.ProductData {
		}
	}
}
