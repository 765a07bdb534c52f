/*
 * Checks and deletes local scene, design case and product library files. Every path is built
 * through SDCardUtils.getPath, which creates the folder if missing and ends it with a separator so
 * a file name appends directly.
 */
package com.selritra.longran.util;

import java.io.File;

/**
 * 场景、案例和产品库的本地文件
 */
public class FileUtils {

	/** 产品库目录存在且不为空 */
	public static boolean isProductLibExist(String type, String brandId) {
		// Because getPath creates the folder, checking a missing library leaves an empty directory
		// behind and then reports false.
		String[] files = new File(SDCardUtils.getPath(SDCardUtils.getProductPath(type, brandId))).list();
		return files != null && files.length > 0;
	}

	/** 设计案例文件是否已下载，案例都存放在 designCase/252 下 */
	public static boolean isfiaFileExist(String fileName) {
		return new File(SDCardUtils.getPath(SDCardUtils.getProductPath("designCase", "252")) + fileName).exists();
	}

	/** 样板间场景文件是否存在 */
	public static boolean isSceneExist(String spaceName, String fileName) {
		return new File(SDCardUtils.getPath("data" + File.separator + "scene" + File.separator + spaceName) + fileName).exists();
	}

	/** 删除 data/type/dir 下的文件 */
	public static boolean deleteFile(String type, String dir, String fileName) {
		return new File(SDCardUtils.getPath("data" + File.separator + type + File.separator + dir) + fileName).delete();
	}

	/** 删除整个目录（产品库），成功返回 true */
	public static boolean deleteFiaLibs2(String path) {
		return delete(new File(path));
	}

	/**
	 * Deletes depth-first. Child results are ignored and only the final delete of file is
	 * returned, which is false if anything inside remained.
	 */
	private static boolean delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		return file.delete();
	}
}
