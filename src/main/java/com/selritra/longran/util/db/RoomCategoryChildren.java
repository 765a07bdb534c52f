/*
 * A mapped second-level category row; only the name is exposed, while the parent link stays in its
 * column.
 */
package com.selritra.longran.util.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 方案二级分类，parentUuid 指向 RoomCategoryParent 的 uuid。
 */
@Table(name = "roomCategoryChildren")
public class RoomCategoryChildren {

	@Column(column = "id")
	private int id;

	@Column(column = "categoryName")
	private String categoryName;

	@Column(column = "parentUuid")
	private String parentUuid;

	public String getCategoryName() {
		return categoryName;
	}
}
