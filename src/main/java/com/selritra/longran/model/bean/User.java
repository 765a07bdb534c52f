/*
 * Response holder for a user reply: code and message report the outcome, and result carries the
 * profile as UserData.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;

/** 用户信息 */
public class User {
	private Integer code;
	private String message;
	private UserData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public UserData getResult() {
		return result;
	}

	/** 登录后保存在本地（ShareSaveUtil），也存入 Bundle */
	public static class UserData implements Serializable {
		/**
		 * UserData is stored through Java serialization without an explicit serialVersionUID, so
		 * adding, removing or retyping these fields changes the computed class version. Bytes
		 * saved earlier then fail to read, and ShareSaveUtil.readObject returns null.
		 */
		private Integer customer_id;
		private String customer_phone;
		private String customer_name;
		private String customer_head;
		private String customer_point;
		private String gender;
		private String birthday;
		private String email;
		private String flow;
		/**
		 * This is a primitive boolean, unlike the boxed fields above, so it reads false rather
		 * than null when absent.
		 */
		private boolean flow_used_state;

		public Integer getCustomer_id() {
			return customer_id;
		}

		public String getCustomer_phone() {
			return customer_phone;
		}

		public String getCustomer_name() {
			return customer_name;
		}
		/**
		 * Only the editable profile fields (name, head, gender, birthday, email) have setters; id,
		 * phone, point and flow stay as received.
		 */
		public void setCustomer_name(String customer_name) {
			this.customer_name = customer_name;
		}

		public String getCustomer_head() {
			return customer_head;
		}
		public void setCustomer_head(String customer_head) {
			this.customer_head = customer_head;
		}

		public String getCustomer_point() {
			return customer_point;
		}

		public String getGender() {
			return gender;
		}
		public void setGender(String gender) {
			this.gender = gender;
		}

		public String getBirthday() {
			return birthday;
		}
		public void setBirthday(String birthday) {
			this.birthday = birthday;
		}

		public String getEmail() {
			return email;
		}
		public void setEmail(String email) {
			this.email = email;
		}

		public String getFlow() {
			return flow;
		}

		public boolean getFlow_used_state() {
			return flow_used_state;
		}
	}
}
