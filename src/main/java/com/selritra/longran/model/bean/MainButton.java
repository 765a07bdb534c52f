/*
 * Response listing home page buttons: each MainButtonData has an image address, a column name and
 * an Integer link_type, which is null when absent and throws if unboxed.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 首页按钮 */
public class MainButton {
	private Integer code;
	private String message;
	private List<MainButtonData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<MainButtonData> getResult() {
		return result;
	}

	public static class MainButtonData {
		private String imgurl;
		private String column_name;
		private Integer link_type;

		public String getImgurl() {
			return imgurl;
		}

		public String getColumn_name() {
			return column_name;
		}

		public Integer getLink_type() {
			return link_type;
		}
	}
}
