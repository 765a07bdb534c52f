/*
 * Response listing hot brands: code and message come with a result list of HotBrandData, each
 * holding an Integer id, a brand name and an image address.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 热门品牌 */
public class HotBrand {
	private Integer code;
	private String message;
	private List<HotBrandData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<HotBrandData> getResult() {
		return result;
	}

	public static class HotBrandData {
		private Integer id;
		private String brand_name;
		private String imgurl;

		public Integer getId() {
			return id;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public String getImgurl() {
			return imgurl;
		}
	}
}
