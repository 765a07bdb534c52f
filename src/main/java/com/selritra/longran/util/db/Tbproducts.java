/*
 * Holds one product style row, mapped by xUtils to the tbproducts table, and is passed around only
 * as a Serializable. Plain string columns describe the product, and ProductID carries a uniqueness
 * constraint. Five public foreign fields link columns of this table to columns of tbbrandSeries,
 * each typed as a whole TbbrandSeries object rather than as the single value stored in its column.
 * The methods are plain getters and setters over these fields.
 */
package com.selritra.longran.util.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Foreign;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

import java.io.Serializable;

/**
 * 
* @ClassName: Tbproducts
* @Description: 产品款式实体类
 */
@Table(name = "tbproducts")
public class Tbproducts implements Serializable{
	
	private static final long serialVersionUID = 1L;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getProductID() {
		return ProductID;
	}

	public void setProductID(String productID) {
		ProductID = productID;
	}

	public String getProductName() {
		return ProductName;
	}

	public void setProductName(String productName) {
		ProductName = productName;
	}

	public String getProductCode() {
		return ProductCode;
	}

	public void setProductCode(String productCode) {
		ProductCode = productCode;
	}

	public String getProductRule() {
		return ProductRule;
	}

	public void setProductRule(String productRule) {
		ProductRule = productRule;
	}

	public String getWidth() {
		return width;
	}

	public void setWidth(String width) {
		this.width = width;
	}

	public String getHeight() {
		return height;
	}

	public void setHeight(String height) {
		this.height = height;
	}

	public String getAppSpace() {
		return AppSpace;
	}

	public void setAppSpace(String appSpace) {
		AppSpace = appSpace;
	}

	public String getAppStyle() {
		return AppStyle;
	}

	public void setAppStyle(String appStyle) {
		AppStyle = appStyle;
	}

	public String getBack() {
		return Back;
	}

	public void setBack(String back) {
		Back = back;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getSpecification() {
		return specification;
	}

	public void setSpecification(String specification) {
		this.specification = specification;
	}

	public String getIncision() {
		return incision;
	}

	public void setIncision(String incision) {
		this.incision = incision;
	}

	/**
	 * Returns the linked TbbrandSeries object, not a name string, although the getter name
	 * suggests text; the same holds for the other foreign getters below.
	 */
	public TbbrandSeries getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(TbbrandSeries seriesName) {
		this.seriesName = seriesName;
	}

	public TbbrandSeries getBigSortName() {
		return BigSortName;
	}

	public void setBigSortName(TbbrandSeries bigSortName) {
		BigSortName = bigSortName;
	}

	public TbbrandSeries getBrandId() {
		return brandId;
	}

	public void setBrandId(TbbrandSeries brandId) {
		this.brandId = brandId;
	}

	public TbbrandSeries getBrandName() {
		return brandName;
	}

	public void setBrandName(TbbrandSeries brandName) {
		this.brandName = brandName;
	}

	public TbbrandSeries getSID() {
		return SID;
	}

	public void setSID(TbbrandSeries sID) {
		SID = sID;
	}

	/**
	 * The primary key is an Integer rather than an int, so it can be null on an instance that has
	 * not been stored.
	 */
	@Id(column = "id")
	private Integer id;
	
	/**
	 * At most one row may hold a given non-null ProductID.
	 */
	@Column(column="ProductID")
	@Unique
	private String ProductID;
	
	@Column(column="ProductName")
	private String ProductName;
	
	@Column(column="ProductCode")
	private String ProductCode;
	
	@Column(column="ProductRule")
	private String ProductRule;
	
	/**
	 * width and height are stored as strings, so any numeric use has to parse them and handle text
	 * that is not a number.
	 */
	@Column(column="width")
	private String width;
	
	@Column(column="height")
	private String height;
	
	@Column(column="AppSpace")
	private String AppSpace;
	
	@Column(column="AppStyle")
	private String AppStyle;
	
	@Column(column="Back")
	private String Back;
	
	@Column(column="Type")
	private String Type;
	
	@Column(column="specification")
	private String specification;
	
	@Column(column="incision")
	private String incision;
	
	/**
	 * Maps this table's seriesName column to the seriesName column of tbbrandSeries; the fields
	 * are public, so callers can set them directly as well as through the setters.
	 */
	@Foreign(column = "seriesName", foreign = "seriesName")
	public TbbrandSeries seriesName;
	
	@Foreign(column = "BigSortName", foreign = "BigSortName")
	public TbbrandSeries BigSortName;
	
	/**
	 * The local column is brandId while the referenced tbbrandSeries column is brandID; the two
	 * names differ only in letter case.
	 */
	@Foreign(column = "brandId", foreign = "brandID")
	public TbbrandSeries brandId;
	
	@Foreign(column = "brandName", foreign = "brandName")
	public TbbrandSeries brandName;
	
	/**
	 * Links by SID, the same column name on both tables.
	 */
	@Foreign(column = "SID", foreign = "SID")
	public TbbrandSeries SID;
	
}
