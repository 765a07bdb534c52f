/*
 * Mutable record for one item on the order submission page, with a setter for every field and
 * getters for most; the nested CommitSales carries the chosen sales property. Both classes
 * implement Serializable, and because sales_property is a field here, CommitSales must stay
 * Serializable or serializing a CommitProduct throws NotSerializableException.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;

/** 提交订单页的一件商品，由购物车商品复制而来 */
public class CommitProduct implements Serializable {
	private Integer product_id;
	private String product_name;
	private String imgurl;
	private String info;
	private Integer num;
	/**
	 * Boxed Boolean, so it is null until set; a condition such as if (getPercentPay()) would throw
	 * in that state.
	 */
	private Boolean percentPay;
	private Boolean buy_type;
	private Integer type_value;
	private Integer person_product_num;
	/**
	 * Primitive, so it starts as false; setChecked writes it, but this class has no getter for it.
	 */
	private boolean isChecked;
	private CommitSales sales_property;

	public Integer getProduct_id() {
		return product_id;
	}
	public void setProduct_id(Integer product_id) {
		this.product_id = product_id;
	}

	public String getProduct_name() {
		return product_name;
	}
	public void setProduct_name(String product_name) {
		this.product_name = product_name;
	}

	public String getImgurl() {
		return imgurl;
	}
	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getInfo() {
		return info;
	}
	public void setInfo(String info) {
		this.info = info;
	}

	public Integer getNum() {
		return num;
	}
	public void setNum(Integer num) {
		this.num = num;
	}

	public Boolean getPercentPay() {
		return percentPay;
	}
	public void setPercentPay(Boolean percentPay) {
		this.percentPay = percentPay;
	}

	public Boolean getBuy_type() {
		return buy_type;
	}
	public void setBuy_type(Boolean buy_type) {
		this.buy_type = buy_type;
	}

	public Integer getType_value() {
		return type_value;
	}
	public void setType_value(Integer type_value) {
		this.type_value = type_value;
	}

	public void setPerson_product_num(Integer person_product_num) {
		this.person_product_num = person_product_num;
	}

	public void setChecked(boolean checked) {
		isChecked = checked;
	}

	public CommitSales getSales_property() {
		return sales_property;
	}
	public void setSales_property(CommitSales sales_property) {
		this.sales_property = sales_property;
	}
}
