/*
 * saveObject writes a serialized, encoded value that only readObject turns back into an object.
 * Both go through the SharedUtils singleton.
 */
package com.selritra.longran.util;

import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

/**
 * Keeps Serializable objects in SharedUtils as Base64 of their serialized form. Saving null
 * clears the key.
 */
public class ShareSaveUtil {
	private static final String TAG = "ShareSaveUtil";

	public static void saveObject(String key, Object object) {
		if (object == null) {
			SharedUtils.getInstance().setString(key, null);
			return;
		}
		try {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			ObjectOutputStream out = new ObjectOutputStream(bytes);
			out.writeObject(object);
			// Closing before toByteArray flushes the stream's buffered data; reading the bytes
			// earlier could give a truncated record.
			out.close();
			SharedUtils.getInstance().setString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
		} catch (Exception e) {
			// Failures such as a non-Serializable field are only logged, and the key keeps its
			// previous value.
			L.e(TAG, "save " + key + " failed: " + e);
		}
	}

	/** 读取对象，没有或读取失败返回 null */
	public static Object readObject(String key) {
		String value = SharedUtils.getInstance().getString(key, null);
		if (value == null) {
			return null;
		}
		try {
			// A corrupted value or a changed class lands in the catch and yields null; callers
			// cast the result themselves.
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
