/*
 * Holds a response with a code, a message, and a nested result carrying a path string and a state
 * code. All values are boxed types or strings, so any of them may be null.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;

public class H5Result implements Serializable{
	private Integer code;
	private String message;
	private H5ResultData result;
	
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
	public H5ResultData getResult() {
		return result;
	}
	public void setResult(H5ResultData result) {
		this.result = result;
	}
	
	/**
	 * Inner class, so each instance needs an enclosing H5Result.
	 */
	public class H5ResultData implements Serializable{
		private String path;
		/**
		 * Separate from the outer code; the two are set independently.
		 */
		private Integer state_code;
		
		public String getPath() {
			return path;
		}
		public void setPath(String path) {
			this.path = path;
		}
		public Integer getState_code() {
			return state_code;
		}
		public void setState_code(Integer state_code) {
			this.state_code = state_code;
		}
	}

}
