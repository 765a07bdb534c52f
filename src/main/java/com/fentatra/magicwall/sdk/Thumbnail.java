/*
 * Loads a thumbnail image in the native MagicTile library and exposes its width, height, bpp value
 * and a fill of its data into a ByteBuffer.
 */
package com.fentatra.magicwall.sdk;

import android.text.TextUtils;

import java.nio.ByteBuffer;

public class Thumbnail 
{	
	static {
        System.loadLibrary("MagicTile");
    }

	public static boolean load(int type, String name, String face, String brand, int d)
	{
		// An empty brand or name is skipped: brand "b", name "" and face "f" give the path
		// "b/f.jpg".
		String path = new String();
		if (!TextUtils.isEmpty(brand))
			path += brand + '/';
		if (!TextUtils.isEmpty(name))
			path += name + '/';
		path += face + ".jpg";
		
		return loadbypath(path, d, type);
	}

	public native static boolean loadbypath(String path, int d, int type);
	public native static int width();
	public native static int height();
	public native static int bpp();
    public native static boolean fill(ByteBuffer buf);
}
