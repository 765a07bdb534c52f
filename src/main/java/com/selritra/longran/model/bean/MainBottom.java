/*
 * Holds a bottom-bar configuration response: a code, a message, one color value shared by all
 * bottom-bar labels, and a list of entries, each with two image URLs and a column name.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;
import java.util.List;

public class MainBottom implements Serializable{
	private Integer code;
	private String message;
	private String column_value;	//所有底栏文本颜色的value值 
	/**
	 * Keeps the order supplied; null until set, so iterating an unset result throws
	 * NullPointerException.
	 */
	private List<MainBottomData> result;
	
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
	public String getColumn_value() {
		return column_value;
	}
	public void setColumn_value(String column_value) {
		this.column_value = column_value;
	}
	public List<MainBottomData> getResult() {
		return result;
	}
	public void setResult(List<MainBottomData> result) {
		this.result = result;
	}
	
	/**
	 * Inner class, so each instance keeps a reference to its MainBottom.
	 */
	public class MainBottomData implements Serializable{
		private String select_url;
		private String selected_url;
		private String column_name;
		
		public String getSelect_url() {
			return select_url;
		}
		public void setSelect_url(String select_url) {
			this.select_url = select_url;
		}
		public String getSelected_url() {
			return selected_url;
		}
		public void setSelected_url(String selected_url) {
			this.selected_url = selected_url;
		}
		public String getColumn_name() {
			return column_name;
		}
		public void setColumn_name(String column_name) {
			this.column_name = column_name;
		}
	}
}
