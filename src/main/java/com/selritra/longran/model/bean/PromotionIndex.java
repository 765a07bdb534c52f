/*
 * Models a response whose data gives a visibility flag and a url. visible is a Boolean, so a
 * missing value is null, and unboxing it in a condition throws NullPointerException.
 */
package com.selritra.longran.model.bean;

/** 首页车友会/众筹按钮：是否显示及跳转地址 */
public class PromotionIndex {
	private Integer code;
	private String message;
	private PromotionIndexData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public PromotionIndexData getResult() {
		return result;
	}

	public static class PromotionIndexData {
		private Boolean visible;
		private String url;

		public Boolean getVisible() {
			return visible;
		}

		public String getUrl() {
			return url;
		}
	}
}
