/*
 * Holds the two category lists from a single response.
 */
package com.selritra.longran.util.db;

import java.util.List;

/**
 * 方案分类接口(UrlTools.PROTOTYPEROOM_CATAGARY_URL)的返回：一级分类和二级分类。
 */
public class PrototyperRoomCategory {

	private List<RoomCategoryParent> parents;

	private List<RoomCategoryChildren> children;

	public List<RoomCategoryParent> getParents() {
		return parents;
	}

	public List<RoomCategoryChildren> getChildren() {
		return children;
	}
}
