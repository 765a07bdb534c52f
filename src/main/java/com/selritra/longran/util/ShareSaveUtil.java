package com.selritra.longran.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.selritra.longran.base.BaseApplication;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in SharedPreferences ("share_save") as Base64 of their serialized
 * form. Saving null clears the key.
 */
public class ShareSaveUtil {
	private static final String TAG = "ShareSaveUtil";

	private static SharedPreferences getPreferences() {
		return BaseApplication.getContext().getSharedPreferences("share_save", Context.MODE_PRIVATE);
	}

	public static void saveObject(String key, Object object) {
		if (object == null) {
			getPreferences().edit().remove(key).commit();
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			out.close();
			getPreferences().edit().putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT)).commit();
		} catch (Exception e) {
			L.e(TAG, "save " + key + " failed: " + e);
		}
	}

	/** 读取对象，没有或读取失败返回 null */
	public static Object readObject(String key) {
		String value = getPreferences().getString(key, null);
		if (value == null) {
			return null;
		}
		try {
			ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(value, Base64.DEFAULT)));
			Object object = in.readObject();
			in.close();
			return object;
		} catch (Exception e) {
			L.e(TAG, "read " + key + " failed: " + e);
			return null;
		}
	}
}
