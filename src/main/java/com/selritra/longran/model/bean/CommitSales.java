/*
 * Sales property of one submitted item: an id, two boxed Double prices that stay null until set,
 * and a primitive stock that starts at 0 and can be written but not read through this class. It
 * stays Serializable because CommitProduct holds it as a field.
 */
package com.selritra.longran.model.bean;

import java.io.Serializable;

/** 提交订单商品的销售属性 */
public class CommitSales implements Serializable {
	private Integer id;
	private Double new_price;
	private Double price;
	private int stock;

	public Integer getId() {
		return id;
	}
	public void setId(Integer id) {
		this.id = id;
	}

	public Double getNew_price() {
		return new_price;
	}
	public void setNew_price(Double new_price) {
		this.new_price = new_price;
	}

	public Double getPrice() {
		return price;
	}
	public void setPrice(Double price) {
		this.price = price;
	}

	public void setStock(int stock) {
		this.stock = stock;
	}
}
