/*
 * Builds a texture path "brand/name/face.jpg", omitting the brand part when it is empty, and
 * passes it to Native.replaceWallTexture.
 */
package com.fentatra.magicwall.sdk;

import android.text.TextUtils;

public class TextureManager 
{ 
	public static void AssignTexture(String name, String face, String brand)
	{
		String path = new String();
		if (!TextUtils.isEmpty(brand))
			path += brand + '/';
		path += name + '/' + face + ".jpg";
		Native.replaceWallTexture(path);
	}
}
