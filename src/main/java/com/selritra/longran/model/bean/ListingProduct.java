/*
 * Holds a listing-product response: a string success flag, a classify ID and one nested data
 * object whose money, length and width are kept as strings. Both the outer and inner class fix
 * serialVersionUID at 1, so serialized data still loads after changes that keep the fields
 * compatible.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;

public class ListingProduct implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Kept as text, not a boolean, so any test of success is a string comparison.
	 */
	private String success;

	private String classifyId;

	private ListingProductData data;

	public String getSuccess() {
		return success;
	}

	public void setSuccess(String success) {
		this.success = success;
	}

	public String getClassifyId() {
		return classifyId;
	}

	public void setClassifyId(String classifyId) {
		this.classifyId = classifyId;
	}

	public ListingProductData getData() {
		return data;
	}

	public void setData(ListingProductData data) {
		this.data = data;
	}

	public  class ListingProductData implements
			Serializable {

		private static final long serialVersionUID = 1L;

		private String UUID;

		private String money;

		private String length;

		private String width;

		private String setAttr;

		/**
		 * Stored both here and on the outer object; each setter sets its own copy independently.
		 */
		private String classifyId;

		public String getUUID() {
			return UUID;
		}

		public void setUUID(String uUID) {
			UUID = uUID;
		}

		public String getMoney() {
			return money;
		}

		public void setMoney(String money) {
			this.money = money;
		}

		public String getLength() {
			return length;
		}

		public void setLength(String length) {
			this.length = length;
		}

		public String getWidth() {
			return width;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public String getSetAttr() {
			return setAttr;
		}

		public void setSetAttr(String setAttr) {
			this.setAttr = setAttr;
		}

		public String getClassifyId() {
			return classifyId;
		}

		public void setClassifyId(String classifyId) {
			this.classifyId = classifyId;
		}

	}

}
