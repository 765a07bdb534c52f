/*
 * Payment option row: the content text and isEarnest can be set, while isCheck has only a getter
 * and stays false unless it is changed by reflection.
 */
package com.selritra.longran.model.bean;

/** 付款方式一行：全款或定金 */
public class Earnest {
	private String content;
	private boolean isEarnest;
	private boolean isCheck;

	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}

	public boolean getEarnest() {
		return isEarnest;
	}
	public void setEarnest(boolean earnest) {
		isEarnest = earnest;
	}

	public boolean getCheck() {
		return isCheck;
	}
}
