/*
 * Mutable pair of int values for an icon and a name, each with a getter and a setter; both start
 * at 0.
 */
package com.selritra.longran.model.bean;

/** 我的页面功能格子：图标和名称的资源 id */
public class Operate {
	private int img;
	private int name;

	public int getImg() {
		return img;
	}
	public void setImg(int img) {
		this.img = img;
	}

	public int getName() {
		return name;
	}
	public void setName(int name) {
		this.name = name;
	}
}
