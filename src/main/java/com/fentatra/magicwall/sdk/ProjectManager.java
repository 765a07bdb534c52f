/*
 * Thin static wrappers over Native for environment setup, opening, closing and snapshotting
 * scenes, template import and tile listing.
 */
package com.fentatra.magicwall.sdk;

public class ProjectManager 
{
	public static void InitEnv(String apppath, String datapath, String userpath)
	{
		Native.initEnv(apppath, datapath, userpath);
	}
	
	public static void OpenScene(String type, String name, String classify, 
			String tilefile, String floorfile, String wallfile)
	{
		// The boolean success result of openScene is discarded here.
		Native.openScene(type, name, classify, tilefile, floorfile, wallfile);
	}
	
	public static void CloseCurScene()
	{
		Native.closeCurScene();
	}
	
	public static void SnapShot(String savepath)
	{
		Native.snapshot(savepath);
	}	
	
	public static void ImportFromTemlateFile(String path)
	{
		Native.importFromTemlateFile(path);
	}

	public static String[] GetTileList()
	{
		return Native.getTileList();
	}	
}
