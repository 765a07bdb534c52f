/*
 * A mapped row that pairs a brand name with an image address in the brandLogo table. It has
 * setters for both fields, but only the image has a getter.
 */
package com.selritra.longran.util.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;

/**
 * 品牌 Logo，按品牌名查图片地址(DBHelper.getBrandLogoImg)。
 */
@Table(name = "brandLogo")
public class BrandLogo {

	@Column(column = "id")
	private int id;

	@Column(column = "brandName")
	private String brand_name;

	@Column(column = "brandImage")
	private String brand_image;

	/**
	 * An empty constructor for filling by setters, or a second one that sets name and image
	 * together.
	 */
	public BrandLogo() {
	}

	public BrandLogo(String brand_name, String brand_image) {
		this.brand_name = brand_name;
		this.brand_image = brand_image;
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
}
