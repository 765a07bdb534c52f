/*
 * Models a brand's earnest options as a list of entries, each an id and a value.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 品牌定金档位；check 为界面单选状态 */
public class BrandEarnest {
	private Integer code;
	private String message;
	private List<BrandEarnestData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<BrandEarnestData> getResult() {
		return result;
	}

	public static class BrandEarnestData {
		private Integer id;
		private String value;
		/**
		 * Primitive, so it starts false on every entry; keeping a single selection means clearing
		 * the other entries when one is set.
		 */
		private boolean isCheck;

		public Integer getId() {
			return id;
		}

		public String getValue() {
			return value;
		}

		public boolean getCheck() {
			return isCheck;
		}
		public void setCheck(boolean check) {
			isCheck = check;
		}
	}
}
