/*
 * Holds one option of the card filter popup: an id, a name and a check flag.
 */
package com.selritra.longran.model.bean;

/** 卡券筛选弹窗的一项 */
public class CardChild {
	private Integer id;
	private String name;
	private boolean isCheck;

	public CardChild(Integer id, String name) {
		this.id = id;
		this.name = name;
	}

	/**
	 * Calls the two-argument constructor, then sets check; the other constructor leaves it false.
	 */
	public CardChild(Integer id, String name, boolean check) {
		this(id, name);
		isCheck = check;
	}

	public Integer getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public boolean getCheck() {
		return isCheck;
	}
	public void setCheck(boolean check) {
		isCheck = check;
	}
}
