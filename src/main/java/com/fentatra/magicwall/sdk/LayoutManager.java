/*
 * Forwards camera-view and layout queries and next/previous stepping straight to the matching
 * Native calls, adding no logic of its own.
 */
package com.fentatra.magicwall.sdk;

public class LayoutManager 
{
	public static String GetCameraName()
	{
		return Native.getCameraName();
	}	
	
	public static String GetLayoutName()
	{
		return Native.getLayoutName();
	}	

	public static void ShowPreCameraView()
	{
		Native.showPreCameraView();
	}
	
	public static void ShowNextCameraView()
	{
		Native.showNextCameraView();
	}
	
	public static void ShowPreLayout()
	{
		Native.showPreLayout();
	}	
	
	public static void ShowNextLayout()
	{
		Native.showNextLayout();
	}
}
