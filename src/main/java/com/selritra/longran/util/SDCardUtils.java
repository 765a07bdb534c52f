package com.selritra.longran.util;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储路径
 */
public class SDCardUtils {

	/**
	 * Folder dir under the external storage root, created when missing, with a trailing
	 * separator so a file name can be appended.
	 */
	public static String getPath(String dir) {
		File file = new File(Environment.getExternalStorageDirectory(), dir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return file.getAbsolutePath() + File.separator;
	}

	/** 产品库目录（相对），如 data/tile/252，与下载时的目录一致 */
	public static String getProductPath(String type, String brandId) {
		return "data" + File.separator + type + File.separator + brandId;
	}
}
