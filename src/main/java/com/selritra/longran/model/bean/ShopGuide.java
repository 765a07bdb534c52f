/*
 * Models a response whose data holds one account string; it has no code or message.
 */
package com.selritra.longran.model.bean;

/** 在线导购的客服账号 */
public class ShopGuide {
	private ShopGuideData result;

	public ShopGuideData getResult() {
		return result;
	}

	public static class ShopGuideData {
		private String account;

		public String getAccount() {
			return account;
		}
	}
}
