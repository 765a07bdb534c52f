/*
 * Response listing messages: code and message wrap MessageData items, each with an id, a type, a
 * title, content and a creation time. setState is the only setter, so state is the one field a
 * caller can change once the object is filled.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 消息列表；type 1 订单、2 预约、3 系统，state 为是否已读 */
public class Message {
	private Integer code;
	private String message;
	private List<MessageData> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<MessageData> getResult() {
		return result;
	}

	public static class MessageData {
		private Integer id;
		private Integer type;
		private String title;
		private String content;
		private String create_time;
		/**
		 * Primitive boolean, so an absent value reads as false.
		 */
		private boolean state;

		public Integer getId() {
			return id;
		}

		public Integer getType() {
			return type;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getCreate_time() {
			return create_time;
		}

		public boolean getState() {
			return state;
		}
		public void setState(boolean state) {
			this.state = state;
		}
	}
}
