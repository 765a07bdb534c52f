/*
 * A mapped row for one brand category. Rows are built from a name and an id, and the category's
 * brand list is kept out of the table.
 */
package com.selritra.longran.util.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.util.List;

/**
 * 品牌父分类(瓷砖、壁纸、地板)及其品牌列表，字段名与服务器 JSON 的键相同。
 */
@Table(name = "brandParent")
public class BrandParentTable {

	@Column(column = "id")
	private int id;

	@Column(column = "className")
	private String class_name;

	@Column(column = "classId")
	private int class_id;

	/**
	 * 只来自服务器，不入库
	 */
	@Transient
	private List<BrandChildTable> brands;

	public BrandParentTable() {
	}

	public BrandParentTable(String class_name, int class_id) {
		this.class_name = class_name;
		this.class_id = class_id;
	}

	public String getClass_name() {
		return class_name;
	}

	public int getClass_id() {
		return class_id;
	}

	public List<BrandChildTable> getBrands() {
		return brands;
	}
}
