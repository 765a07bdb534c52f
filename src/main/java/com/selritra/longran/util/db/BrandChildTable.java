/*
 * A Serializable record of one brand within a category, mapped by annotations onto the brandChild
 * table. It has accessors for everything except id, plus a selection flag that is kept out of
 * storage.
 */
package com.selritra.longran.util.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;

import java.io.Serializable;

/**
 * 品牌(子分类)：存入数据库，也整体存入缓存(CurrentTile/CurrentWall/CurrentFloor)。
 * 字段名与服务器 JSON 的键相同(brand_id, brand_name, brand_image, class_id)。
 */
@Table(name = "brandChild")
public class BrandChildTable implements Serializable {

	/**
	 * A fixed version id, so serialized copies keep the same class identity across builds.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Has no accessor in this class.
	 */
	@Column(column = "id")
	private int id;

	@Column(column = "brandId")
	private int brand_id;

	@Column(column = "brandName")
	private String brand_name;

	@Column(column = "brandImage")
	private String brand_image;

	/**
	 * 1 瓷砖, 2 壁纸, 3 地板
	 */
	@Column(column = "classId")
	private int class_id;

	/**
	 * 界面选中状态，不入库
	 */
	@Transient
	private boolean selecter;

	public int getBrand_id() {
		return brand_id;
	}

	public void setBrand_id(int brand_id) {
		this.brand_id = brand_id;
	}

	public String getBrand_name() {
		return brand_name;
	}

	public void setBrand_name(String brand_name) {
		this.brand_name = brand_name;
	}

	public String getBrand_image() {
		return brand_image;
	}

	public void setBrand_image(String brand_image) {
		this.brand_image = brand_image;
	}

	public int getClass_id() {
		return class_id;
	}

	public void setClass_id(int class_id) {
		this.class_id = class_id;
	}

	public boolean isSelecter() {
		return selecter;
	}

	public void setSelecter(boolean selecter) {
		this.selecter = selecter;
	}
}
