/*
 * A mapped first-level category row whose uuid links the second-level rows to it.
 */
package com.selritra.longran.util.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 方案一级分类：按名称(parentCategory)查出 uuid，再用 uuid 查子分类。
 */
@Table(name = "roomCategoryParent")
public class RoomCategoryParent {

	@Column(column = "id")
	private int id;

	@Column(column = "uuid")
	private String uuid;

	@Column(column = "parentCategory")
	private String parentCategory;

	public String getUuid() {
		return uuid;
	}
}
