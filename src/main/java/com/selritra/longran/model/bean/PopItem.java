/*
 * Mutable holder for one menu entry, filled through setters; has can be set, but no getter reads
 * it.
 */
package com.selritra.longran.model.bean;

/** 商品详情右上角菜单的一项 */
public class PopItem {
	private int drawId;
	private String name;
	private boolean has;

	public int getDrawId() {
		return drawId;
	}
	public void setDrawId(int drawId) {
		this.drawId = drawId;
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public void setHas(boolean has) {
		this.has = has;
	}
}
