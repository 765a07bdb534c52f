/*
 * Response holder for WeChat Pay prepay data: code and message report the reply, and result
 * carries app id, merchant id, prepay id, nonce and timestamp, all as strings with getters only.
 */
package com.selritra.longran.model.bean;

/** 微信支付的预支付参数 */
public class WXEntity {
	private Integer code;
	private String message;
	private WXResult result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public WXResult getResult() {
		return result;
	}

	public static class WXResult {
		private String appid;
		private String mch_id;
		private String prepay_id;
		private String nonce_str;
		private String timestamp;

		public String getAppid() {
			return appid;
		}

		public String getMch_id() {
			return mch_id;
		}

		public String getPrepay_id() {
			return prepay_id;
		}

		public String getNonce_str() {
			return nonce_str;
		}

		public String getTimestamp() {
			return timestamp;
		}
	}
}
