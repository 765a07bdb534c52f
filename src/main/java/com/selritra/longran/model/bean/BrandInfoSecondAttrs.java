/*
 * Models a list of images, each with a URL and a size.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 品牌介绍的二级图片，宽高用于瀑布流 */
public class BrandInfoSecondAttrs {
	private Integer code;
	private String message;
	private List<SecondAttrs> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<SecondAttrs> getResult() {
		return result;
	}

	public static class SecondAttrs {
		private String img_url;
		/**
		 * Primitive doubles default to 0, so a height-to-width ratio must guard against a zero
		 * width.
		 */
		private double width;
		private double height;

		public String getImg_url() {
			return img_url;
		}

		public double getWidth() {
			return width;
		}

		public double getHeight() {
			return height;
		}
	}
}
