/*
 * Shared static values: built-in brand ids, their icon URL, the lookup code and a first-visit
 * flag. None are final, so any code can reassign them.
 */
package com.selritra.longran.util;

/**
 * 常量：内置（魔方）产品库的品牌
 */
public class Const {
	/** 内置瓷砖、壁纸、地板品牌 id，与打开场景时给出的默认品牌一致 */
	public static int SelritraTile = 255;
	public static int SelritraWall = 252;
	public static int SelritraFloor = 256;
	/** 内置品牌的图标 */
	public static String magicLibUrl = UrlTools.SHARE_IMAGE_URL;
	/** 正品查询的厂商编号 */
	public static String LongRanCode = "longran";
	/** 品牌管理页是否首次进入 */
	public static boolean isFirst;
}
