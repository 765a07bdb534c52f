/*
 * Holds a response with a code, a message, and a nested result giving an invite code string and an
 * invite count.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;

public class Invite implements Serializable{
	private Integer code;
	private String message;
	private InviteData result;
	
	public Integer getCode() {
		return code;
	}
	public void setCode(Integer code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public InviteData getResult() {
		return result;
	}
	public void setResult(InviteData result) {
		this.result = result;
	}
	
	/**
	 * Non-static, so each InviteData is bound to an Invite instance.
	 */
	public class InviteData implements Serializable{
		private String invite_code;
		/**
		 * Boxed, so it is null if unset; check it before any arithmetic.
		 */
		private Integer invite_count;

		public String getInvite_code() {
			return invite_code;
		}

		public void setInvite_code(String invite_code) {
			this.invite_code = invite_code;
		}

		public Integer getInvite_count() {
			return invite_count;
		}

		public void setInvite_count(Integer invite_count) {
			this.invite_count = invite_count;
		}

	}

}
