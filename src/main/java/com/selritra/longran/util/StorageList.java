package com.selritra.longran.util;

import android.content.Context;
import android.os.Environment;
import android.os.storage.StorageManager;

/**
 * 存储卷路径（内置卡、外置卡）
 */
public class StorageList {
	private StorageManager mStorageManager;

	public StorageList(Context context) {
		mStorageManager = (StorageManager) context.getSystemService(Context.STORAGE_SERVICE);
	}

	/**
	 * All mounted volume paths through StorageManager's hidden getVolumePaths. Where the system
	 * lacks it, only the primary external storage is returned.
	 */
	public String[] getVolumePaths() {
		try {
			return (String[]) StorageManager.class.getMethod("getVolumePaths").invoke(mStorageManager);
		} catch (Exception e) {
			L.e("StorageList", "getVolumePaths: " + e);
			return new String[]{Environment.getExternalStorageDirectory().getPath()};
		}
	}
}
