/*
 * Thin helpers for uploading photos in web reviews that delegate to SDCardUtils and
 * PopWindowUtils.
 */
package com.selritra.longran.util;

import android.content.Context;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseApplication;

/**
 * 网页评价上传图片的辅助方法
 */
public class CommentUtils {

	/** 确保拍照图片的保存目录存在 */
	public static void fixDirPath() {
		// The returned path is discarded; the call is made only for getPath's side effect of
		// creating the folder.
		SDCardUtils.getPath(BaseApplication.getContext().getString(R.string.file_path_name));
	}

	/** 设置选图弹窗的文字：true 为拍照/相册 */
	public static void setTvCamera(Context context, boolean isFirst) {
		PopWindowUtils.setTvCamera(context, isFirst);
	}
}
