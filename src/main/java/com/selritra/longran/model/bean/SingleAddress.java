/*
 * Models one address response: receiver name, phone, address details, region code and a state
 * flag, with a code and message.
 */
package com.selritra.longran.model.bean;

/** 单个收货地址 */
public class SingleAddress {
	private Integer code;
	private String message;
	private AddressData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public AddressData getResult() {
		return result;
	}

	public static class AddressData {
		private String receiver_name;
		private String phone_num;
		private String address_details;
		private String region_code;
		/**
		 * state is a Boolean, so a missing value is null and must be checked before unboxing.
		 */
		private Boolean state;

		public String getReceiver_name() {
			return receiver_name;
		}

		public String getPhone_num() {
			return phone_num;
		}

		public String getAddress_details() {
			return address_details;
		}

		public String getRegion_code() {
			return region_code;
		}

		public Boolean getState() {
			return state;
		}
	}
}
