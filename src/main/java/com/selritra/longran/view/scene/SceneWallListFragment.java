/*
 * Sets the shared product list to walls: the CurrentWall brand key, the wall library folder, and
 * Const.SelritraWall as the default brand.
 */
package com.selritra.longran.view.scene;

import com.selritra.longran.util.Const;

/**
 * 场景中当前墙面(壁纸)品牌的产品列表
 */
public class SceneWallListFragment extends SceneProductListFragment {

	public static String TAG = "SceneWallListFragment";

	public static SceneWallListFragment getInstance() {
		return new SceneWallListFragment();
	}

	public SceneWallListFragment() {
		super("CurrentWall", "wall", Const.SelritraWall);
	}
}
