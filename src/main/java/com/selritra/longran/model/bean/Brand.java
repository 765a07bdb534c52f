/*
 * Models brands grouped by first letter: the result is a list of letter groups, and each group
 * holds its letter string and the brands under it, each with an id, a name and an image. Groups
 * and brands keep the order the lists hold; nothing here sorts them.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 按首字母分组的品牌 */
public class Brand {
	private Integer code;
	private String message;
	private List<Letter> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<Letter> getResult() {
		return result;
	}

	public static class Letter {
		private String first_letter;
		private List<BrandData> brands;

		public String getFirst_letter() {
			return first_letter;
		}

		public List<BrandData> getBrands() {
			return brands;
		}

		public static class BrandData {
			private String brand_id;
			private String brand_name;
			private String brand_image;

			public String getBrand_id() {
				return brand_id;
			}

			public String getBrand_name() {
				return brand_name;
			}

			public String getBrand_image() {
				return brand_image;
			}
		}
	}
}
