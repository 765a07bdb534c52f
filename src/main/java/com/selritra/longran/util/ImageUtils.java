/*
 * Image helpers for picking, resizing, cropping, saving and encoding pictures. The usual path runs
 * from getImageAbsolutePath, which turns a gallery Uri into a file path, to fitSizeImg, which
 * decodes it at reduced size; imgToBase64ByBitmap or saveImage then writes the result.
 * startPhotoZoom launches a system crop whose result returns to the caller's activity.
 */
package com.selritra.longran.util;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：取路径、缩放、裁剪、保存、Base64
 */
public class ImageUtils {
	/** 缩放后长边不超过该像素 */
	private static final int MAX_SIDE = 800;

	/**
	 * Decodes the file scaled down by a power of two until its longer side is at most 800 px.
	 */
	public static Bitmap fitSizeImg(String path) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		// The first pass reads only outWidth and outHeight without allocating pixels.
		options.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(path, options);
		int sample = 1;
		// Example: for a 3000x2000 image the loop tests 3000, 1500, then 750, so sample is 4 and
		// the bitmap decodes at about 750x500.
		while (Math.max(options.outWidth, options.outHeight) / sample > MAX_SIDE) {
			sample *= 2;
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = sample;
		return BitmapFactory.decodeFile(path, options);
	}

	/** JPEG 压缩后转 Base64 */
	public static String imgToBase64ByBitmap(Bitmap bitmap) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 80, out);
		// Base64.DEFAULT wraps the output with line breaks.
		return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
	}

	/** 保存剪切图片 */
	public static void saveImage(Bitmap bitmap, String path) {
		FileOutputStream out = null;
		try {
			out = new FileOutputStream(path);
			// Writes at full quality. The parent folder must already exist, and any failure is
			// logged rather than thrown.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (IOException e) {
			L.e("ImageUtils", "save " + path + " failed: " + e.getMessage());
		} finally {
			if (out != null) {
				try {
					out.close();
				} catch (IOException e) {
					L.e("ImageUtils", e.toString());
				}
			}
		}
	}

	/** 裁剪为 1:1 头像，结果以 data 返回，请求码 3 */
	public static void startPhotoZoom(Activity activity, Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 200);
		intent.putExtra("outputY", 200);
		// return-data makes the 200x200 result come back as a bitmap in the result Intent,
		// delivered to the caller's onActivityResult under request code 3.
		intent.putExtra("return-data", true);
		activity.startActivityForResult(intent, 3);
	}

	/**
	 * File path of an image Uri from the gallery: document Uris (media, downloads, external
	 * storage), content Uris and file Uris.
	 */
	public static String getImageAbsolutePath(Activity context, Uri uri) {
		if (uri == null) {
			return null;
		}
		if (DocumentsContract.isDocumentUri(context, uri)) {
			String docId = DocumentsContract.getDocumentId(uri);
			String authority = uri.getAuthority();
			if ("com.android.externalstorage.documents".equals(authority)) {
				// docId has the form volume:path. For example, primary:DCIM/a.jpg maps to the
				// external storage root plus /DCIM/a.jpg, and any other volume maps under
				// /storage/.
				String[] split = docId.split(":");
				if ("primary".equalsIgnoreCase(split[0])) {
					return Environment.getExternalStorageDirectory() + "/" + split[1];
				}
				return "/storage/" + split[0] + "/" + split[1];
			} else if ("com.android.providers.downloads.documents".equals(authority)) {
				// A raw: id already holds the file path, returned as the text after the prefix.
				if (docId.startsWith("raw:")) {
					return docId.substring(4);
				}
				try {
					// Other download ids must be numeric; a non-numeric id returns null instead of
					// querying.
					Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
					return getDataColumn(context, contentUri, null, null);
				} catch (NumberFormatException e) {
					return null;
				}
			} else if ("com.android.providers.media.documents".equals(authority)) {
				// A media id such as image:42 keeps only the part after the colon as the _ID
				// looked up in the external images table.
				String[] split = docId.split(":");
				return getDataColumn(context, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
						MediaStore.Images.Media._ID + "=?", new String[]{split[1]});
			}
		} else if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(context, uri, null, null);
		} else if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		// Document Uris from other authorities, and other schemes, end here with null.
		return null;
	}

	private static String getDataColumn(Activity context, Uri uri, String selection, String[] selectionArgs) {
		String[] projection = {MediaStore.Images.Media.DATA};
		Cursor cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
		if (cursor == null) {
			return null;
		}
		try {
			// An empty cursor gives null, and finally closes the cursor even when the column
			// lookup throws.
			return cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndexOrThrow(projection[0])) : null;
		} finally {
			cursor.close();
		}
	}
}
