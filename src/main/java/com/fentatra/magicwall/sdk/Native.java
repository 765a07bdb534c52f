/*
 * Declares the Java entry points into the native MagicTile library. These cover environment and
 * scene setup, rendering and resizing, touch handling by pointer id and coordinates, snapshots,
 * templates, wall textures, the reflection ratio, and stepping through camera views and layouts.
 * All methods are static natives, so the other SDK classes call them directly and keep no state of
 * their own.
 */
package com.fentatra.magicwall.sdk;

public class Native {
	static {
        System.loadLibrary("MagicTile");
    }

    public native static void resize(int w, int h);
    public native static void render();
	public native static void newContext();
    public native static void initEnv(String apppath, String datapath, String userpath);
    public native static boolean openScene(String type, String name, String classify, String tilefile, String floorfile, String wallfile);
    public native static boolean needRender();
    public native static String[] getTileList();
    public native static boolean closeCurScene();
    public native static void handleActionDown(int id, float x, float y);
    public native static void handleActionUp(int id, float x, float y);
    public native static void handleActionMove(int id, float x, float y);
    public native static void snapshot(final String path);
    public native static void importFromTemlateFile(String filepath);
    public native static void replaceWallTexture(String filepath);
	public native static int getReflectRatio();
	public native static void setReflectRatio(int ratio);
	public native static String getCameraName();
	public native static String getLayoutName();
	public native static void showPreCameraView();
	public native static void showNextCameraView();
	public native static void showPreLayout();
	public native static void showNextLayout();
	
	/**
	 * Integer codes 0 to 13 for editing actions on segments, products and single items, plus undo
	 * and redo; no shown code reads them.
	 */
	static class Status {
        public static final int s_CreateHoriSegment = 0;
        public static final int s_CreateVertSegment = 1;
        public static final int s_HideSegment = 2;
        public static final int s_MoveSegment = 3;
        public static final int s_DeleteSegment = 4;
        public static final int s_ProductMove = 5;
        public static final int s_ProductRotate = 6;
        public static final int s_ProductClear = 7;
        public static final int s_Undo = 8;
        public static final int s_Redo = 9;
        public static final int s_SingleAdd = 10;
        public static final int s_SingleDelete = 11;
        public static final int s_SingleMove = 12;
        public static final int s_SingleRotate = 13;	
    }
}
