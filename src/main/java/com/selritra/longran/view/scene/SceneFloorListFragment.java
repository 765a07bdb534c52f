/*
 * Sets the shared product list to floors: the CurrentFloor brand key, the floor library folder,
 * and Const.SelritraFloor as the default brand.
 */
package com.selritra.longran.view.scene;

import com.selritra.longran.util.Const;

/**
 * 场景中当前地板品牌的产品列表
 */
public class SceneFloorListFragment extends SceneProductListFragment {

	public static String TAG = "SceneFloorListFragment";

	public static SceneFloorListFragment getInstance() {
		return new SceneFloorListFragment();
	}

	public SceneFloorListFragment() {
		super("CurrentFloor", "floor", Const.SelritraFloor);
	}
}
