/*
 * Sets the shared product list to tiles: the CurrentTile brand key, the tile library folder, and
 * Const.SelritraTile as the default brand.
 */
package com.selritra.longran.view.scene;

import com.selritra.longran.util.Const;

/**
 * 场景中当前瓷砖品牌的产品列表
 */
public class SceneTileListFragment extends SceneProductListFragment {

	public static String TAG = "SceneTileListFragment";

	public static SceneTileListFragment getInstance() {
		return new SceneTileListFragment();
	}

	public SceneTileListFragment() {
		super("CurrentTile", "tile", Const.SelritraTile);
	}
}
