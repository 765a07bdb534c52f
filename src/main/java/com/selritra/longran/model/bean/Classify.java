/*
 * Models the product category list: each entry has a primitive int id, a name, an image URL and
 * two selection flags.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 商品分类；check、choose 为界面选中状态 */
public class Classify {
	private Integer code;
	private String message;
	private List<ClassifyData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<ClassifyData> getResult() {
		return result;
	}

	public static class ClassifyData {
		/**
		 * Primitive int, so a missing id reads as 0.
		 */
		private int id;
		private String name;
		private String imgurl;
		private boolean isCheck;
		/**
		 * check and choose are separate; setting one leaves the other as it was.
		 */
		private boolean isChoose;

		public int getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getImgurl() {
			return imgurl;
		}

		public boolean getCheck() {
			return isCheck;
		}
		public void setCheck(boolean check) {
			isCheck = check;
		}

		public boolean getChoose() {
			return isChoose;
		}
		public void setChoose(boolean choose) {
			isChoose = choose;
		}
	}
}
