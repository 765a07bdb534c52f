package com.selritra.longran.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.format.DateFormat;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseApplication;

import java.io.File;
import java.util.Calendar;
import java.util.Locale;

/**
 * 网页选图：拍照文件路径和所选图片的路径
 */
public class WebImageUtil {

	/** 新拍照片的路径，如 .../shop/image/20170101_120000.jpg */
	public static String getNewPhotoPath() {
		Context context = BaseApplication.getContext();
		return SDCardUtils.getPath(context.getString(R.string.file_path_name))
				+ DateFormat.format(context.getString(R.string.file_name_format), Calendar.getInstance(Locale.CHINA))
				+ context.getString(R.string.file_end_text);
	}

	public static Uri newPictureUri(String path) {
		return Uri.fromFile(new File(path));
	}

	/**
	 * Path of the picked image: the result's data Uri when there is one, otherwise the camera
	 * output Uri given in the source intent. null when neither is known.
	 */
	public static String retrievePath(Activity activity, Intent sourceIntent, Intent dataIntent) {
		if (dataIntent != null && dataIntent.getData() != null) {
			return ImageUtils.getImageAbsolutePath(activity, dataIntent.getData());
		}
		if (sourceIntent != null) {
			Uri output = sourceIntent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
			if (output != null) {
				return output.getPath();
			}
		}
		return null;
	}
}
