/*
 * Holds a points response: a code, a message, and a nested result with four separate integer point
 * counts. No total is stored or computed, so a caller that wants one sums the four getters and
 * must handle null for any unset count.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;

public class Point implements Serializable{
	private Integer code;
	private String message;
	private PointData result;
	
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
	public PointData getResult() {
		return result;
	}
	public void setResult(PointData result) {
		this.result = result;
	}
	
	/**
	 * Non-static inner class, so a PointData exists only with an enclosing Point.
	 */
	public class PointData implements Serializable{
		/**
		 * Boxed, so it is null until set.
		 */
		private Integer appointment_point;
		private Integer expand_point;
		private Integer order_point;
		private Integer share_point;
		
		public Integer getAppointment_point() {
			return appointment_point;
		}
		public void setAppointment_point(Integer appointment_point) {
			this.appointment_point = appointment_point;
		}
		public Integer getExpand_point() {
			return expand_point;
		}
		public void setExpand_point(Integer expand_point) {
			this.expand_point = expand_point;
		}
		public Integer getOrder_point() {
			return order_point;
		}
		public void setOrder_point(Integer order_point) {
			this.order_point = order_point;
		}
		public Integer getShare_point() {
			return share_point;
		}
		public void setShare_point(Integer share_point) {
			this.share_point = share_point;
		}
	}

}
