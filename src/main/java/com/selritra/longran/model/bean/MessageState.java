/*
 * Response with three message receiving switches, for orders, appointments and notes. Each is a
 * boxed Boolean, so a getter returns null when the value is absent, and using that result directly
 * in an if condition throws a NullPointerException.
 */
package com.selritra.longran.model.bean;

/** 消息接收开关 */
public class MessageState {
	private Integer code;
	private String message;
	private MessageStateData result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public MessageStateData getResult() {
		return result;
	}

	public static class MessageStateData {
		private Boolean isreceive_message_order;
		private Boolean isreceive_message_appointment;
		private Boolean isreceive_message_note;

		public Boolean getIsreceive_message_order() {
			return isreceive_message_order;
		}

		public Boolean getIsreceive_message_appointment() {
			return isreceive_message_appointment;
		}

		public Boolean getIsreceive_message_note() {
			return isreceive_message_note;
		}
	}
}
