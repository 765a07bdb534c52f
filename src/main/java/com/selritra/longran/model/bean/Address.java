/*
 * Carries the address list response: a status code, a message and a list of address entries. The
 * fields have getters only, so callers can read them but never change them.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 收货地址列表 */
public class Address {
	private Integer code;
	private String message;
	private List<AddressData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<AddressData> getResult() {
		return result;
	}

	public static class AddressData {
		private Integer id;
		private String receiver_name;
		private String phone_num;
		private String address_details;
		private Integer isselfregion_area;
		/**
		 * Boxed Boolean, so it is null when the value is absent rather than false; check for null
		 * before unboxing it.
		 */
		private Boolean state;

		public Integer getId() {
			return id;
		}

		public String getReceiver_name() {
			return receiver_name;
		}

		public String getPhone_num() {
			return phone_num;
		}

		public String getAddress_details() {
			return address_details;
		}

		public Integer getIsselfregion_area() {
			return isselfregion_area;
		}

		public Boolean getState() {
			return state;
		}
	}
}
