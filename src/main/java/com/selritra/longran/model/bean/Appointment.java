/*
 * Collects the choices made for one appointment: category, brand, shop, style, space, time window,
 * price range and needs, each set one by one. It implements Serializable, so the whole object can
 * go into an Intent extra. Every field is a String or an Integer, and both are serializable; a
 * field of a non-serializable type would make that fail at runtime.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;

/** 一个分类的预约信息，在预约页面之间经 Intent 传递 */
public class Appointment implements Serializable {
	private Integer class_id;
	private String class_name;
	/**
	 * Brand and shop ids are strings, while the class, style and space ids are Integer; keep these
	 * types when copying values in from response beans.
	 */
	private String brand_id;
	private String brand_name;
	private String shop_id;
	private String shop_name;
	private Integer style_id;
	private String style_name;
	private Integer space_id;
	private String space_name;
	/**
	 * Start and end times are plain strings, and nothing here checks that the end comes after the
	 * start.
	 */
	private String start_time;
	private String end_time;
	/**
	 * Prices are strings too, so a minimum above the maximum is not rejected here.
	 */
	private String min_price;
	private String max_price;
	private String needs;

	public Integer getClass_id() {
		return class_id;
	}
	public void setClass_id(Integer class_id) {
		this.class_id = class_id;
	}

	public String getClass_name() {
		return class_name;
	}
	public void setClass_name(String class_name) {
		this.class_name = class_name;
	}

	public String getBrand_id() {
		return brand_id;
	}
	public void setBrand_id(String brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}
	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getShop_id() {
		return shop_id;
	}
	public void setShop_id(String shop_id) {
		this.shop_id = shop_id;
	}

	public String getShop_name() {
		return shop_name;
	}
	public void setShop_name(String shop_name) {
		this.shop_name = shop_name;
	}

	public Integer getStyle_id() {
		return style_id;
	}
	public void setStyle_id(Integer style_id) {
		this.style_id = style_id;
	}

	public String getStyle_name() {
		return style_name;
	}
	public void setStyle_name(String style_name) {
		this.style_name = style_name;
	}

	public Integer getSpace_id() {
		return space_id;
	}
	public void setSpace_id(Integer space_id) {
		this.space_id = space_id;
	}

	public String getSpace_name() {
		return space_name;
	}
	public void setSpace_name(String space_name) {
		this.space_name = space_name;
	}

	public String getStart_time() {
		return start_time;
	}
	public void setStart_time(String start_time) {
		this.start_time = start_time;
	}

	public String getEnd_time() {
		return end_time;
	}
	public void setEnd_time(String end_time) {
		this.end_time = end_time;
	}

	public String getMin_price() {
		return min_price;
	}
	public void setMin_price(String min_price) {
		this.min_price = min_price;
	}

	public String getMax_price() {
		return max_price;
	}
	public void setMax_price(String max_price) {
		this.max_price = max_price;
	}

	public String getNeeds() {
		return needs;
	}
	public void setNeeds(String needs) {
		this.needs = needs;
	}
}
