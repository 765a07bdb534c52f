/*
 * Holds one brand series row, mapped by xUtils to the tbbrandSeries table, that can also be passed
 * between Android components as a Parcelable or a Serializable. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, and neither covers id or
 * ProductList. The remaining methods are plain accessors over the annotated fields, and
 * ProductList holds related Tbproducts in memory.
 */
package com.selritra.longran.util.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Unique;

import java.io.Serializable;
import java.util.List;

@Table(name = "tbbrandSeries")
public class TbbrandSeries implements Serializable,Parcelable{
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * 
	 *******************************************************************************************
	 * Parcelable
	 *******************************************************************************************
	 */
	public  static final Creator<TbbrandSeries> CREATOR = new Creator<TbbrandSeries>() {		
		@Override
		public TbbrandSeries[] newArray(int size) {
			return new TbbrandSeries[size];
		}		
		@Override
		public TbbrandSeries createFromParcel(Parcel in) {
			// Parcelable rebuilds instances through the protected Parcel constructor below, so the
			// read order there decides which value lands in which field.
			return new TbbrandSeries(in);
		}

	};

	/**
	 * Reads SID, brandID, brandName, seriesName, URL, fileSize, FMD5, productCount, BigSortName,
	 * which is exactly the order writeToParcel writes them; an instance rebuilt from a parcel
	 * keeps id and ProductList null.
	 */
	protected TbbrandSeries(Parcel in) {
		this.SID = in.readString();
		this.brandID = in.readString();
		this.brandName = in.readString();
		this.seriesName = in.readString();
		this.URL = in.readString();
		// fileSize is the only long in the sequence; reading it with readString, or moving it,
		// would shift every later field onto the wrong value.
		this.fileSize = in.readLong();
		this.FMD5 = in.readString();
		this.productCount = in.readString();
		this.BigSortName = in.readString();
	}

	@Override
	public int describeContents() {
		// Returns 0 because the parcel holds only strings and a long, with no file descriptors.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Any field added here must be read at the same position in the Parcel constructor, or all
		// following fields are misread.
		dest.writeString(this.SID);
		dest.writeString(this.brandID);
		dest.writeString(this.brandName);
		dest.writeString(this.seriesName);
		dest.writeString(this.URL);
		dest.writeLong(this.fileSize);
		dest.writeString(this.FMD5);
		dest.writeString(this.productCount);
		dest.writeString(this.BigSortName);
	}
	
	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}
	public String getSID() {
		return SID;
	}

	public void setSID(String sID) {
		SID = sID;
	}

	public String getBrandID() {
		return brandID;
	}

	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}

	public String getBrandName() {
		return brandName;
	}

	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}

	public String getSeriesName() {
		return seriesName;
	}

	public void setSeriesName(String seriesName) {
		this.seriesName = seriesName;
	}

	public String getURL() {
		return URL;
	}

	public void setURL(String uRL) {
		URL = uRL;
	}

	public long getFileSize() {
		return fileSize;
	}

	public void setFileSize(long fileSize) {
		this.fileSize = fileSize;
	}

	public String getFMD5() {
		return FMD5;
	}

	public void setFMD5(String fMD5) {
		FMD5 = fMD5;
	}

	public String getProductCount() {
		return productCount;
	}

	public void setProductCount(String productCount) {
		this.productCount = productCount;
	}

	public List<Tbproducts> getProductList() {
		return ProductList;
	}

	public void setProductList(List<Tbproducts> productList) {
		ProductList = productList;
	}

	public String getBigSortName() {
		return BigSortName;
	}

	public void setBigSortName(String bigSortName) {
		BigSortName = bigSortName;
	}

	@Column(column = "id")
    private Integer id;
	
	@Column(column="SID")
	private String SID;
	
	@Column(column="brandID")
	private String brandID;
	
	@Column(column="brandName")
	private String brandName;
	
	@Column(column="seriesName")
	private String seriesName;
	
	@Column(column="URL")
	private String URL;
	
	@Column(column="fileSize")
	private long fileSize;
	
	/**
	 * The unique constraint allows at most one row per non-null FMD5 value; SQLite still permits
	 * several rows whose FMD5 is null.
	 */
	@Column(column="FMD5")
	@Unique
	private String FMD5;
	
	@Column(column="productCount")
	private String productCount;
	
	@Column(column="BigSortName")
	private String BigSortName;
	
	/**
	 * Filled only through setProductList or the full constructor, and left out of the parcel.
	 */
	private List<Tbproducts> ProductList;
	
	/**
	 * Stores productList by reference, so later changes made to that list are seen through
	 * getProductList.
	 */
	public TbbrandSeries(Integer id, String sID, String brandID,
			String brandName, String seriesName, String uRL, long fileSize,
			String fMD5, String productCount, String bigSortName,
			List<Tbproducts> productList) {
		super();
		this.id = id;
		SID = sID;
		this.brandID = brandID;
		this.brandName = brandName;
		this.seriesName = seriesName;
		URL = uRL;
		this.fileSize = fileSize;
		FMD5 = fMD5;
		this.productCount = productCount;
		BigSortName = bigSortName;
		ProductList = productList;
	}

	/**
	 * Leaves the reference fields null and fileSize at 0.
	 */
	public TbbrandSeries() {
		super();
	}

	

}
