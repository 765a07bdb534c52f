/*
 * Response listing followed brands, each with a String brand id, a brand name and an image
 * address, read through getters only.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 关注的品牌 */
public class Focusbrand {
	private List<FocusbrandResult> result;

	public List<FocusbrandResult> getResult() {
		return result;
	}

	public static class FocusbrandResult {
		private String brand_id;
		private String brand_name;
		private String imgurl;

		public String getBrand_id() {
			return brand_id;
		}

		public String getBrand_name() {
			return brand_name;
		}

		public String getImgurl() {
			return imgurl;
		}
	}
}
