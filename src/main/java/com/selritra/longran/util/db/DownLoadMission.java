/*
 * A mapped row for one download. Its string fields describe the series being fetched, and its
 * progress column is rewritten as the download advances. The product list and the HTTP handler
 * stay in memory only, so missions read back from the table have neither.
 */
package com.selritra.longran.util.db;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.annotation.Transient;
import com.lidroid.xutils.http.HttpHandler;

import java.io.File;
import java.util.List;

/**
 * 产品库下载任务(一个系列一个文件)，由 DownloadManager 存入数据库；fileName 是系列名。
 */
@Table(name = "downLoadMission")
public class DownLoadMission {

	@Column(column = "id")
	private int id;

	@Column(column = "url")
	private String url;

	@Column(column = "fileName")
	private String fileName;

	@Column(column = "SID")
	private String SID;

	@Column(column = "brandID")
	private String brandID;

	@Column(column = "brandName")
	private String brandName;

	@Column(column = "FMD5")
	private String FMD5;

	@Column(column = "productCount")
	private String productCount;

	@Column(column = "BigSortName")
	private String BigSortName;

	/**
	 * 下载进度 0-100
	 */
	@Column(column = "prograss")
	private int prograss;

	/**
	 * 该系列的产品，下载完成后写入数据库；不入库
	 */
	@Transient
	private List<Tbproducts> productList;

	@Transient
	private HttpHandler<File> handler;

	public DownLoadMission() {
	}

	/**
	 * Copies every argument; id and progress are left at 0.
	 */
	public DownLoadMission(String url, String fileName, String sID, String brandID, String brandName,
			String fMD5, String productCount, String bigSortName, List<Tbproducts> productList) {
		this.url = url;
		this.fileName = fileName;
		SID = sID;
		this.brandID = brandID;
		this.brandName = brandName;
		FMD5 = fMD5;
		this.productCount = productCount;
		BigSortName = bigSortName;
		this.productList = productList;
	}

	public int getId() {
		return id;
	}

	public String getUrl() {
		return url;
	}

	public String getFileName() {
		return fileName;
	}

	public String getSID() {
		return SID;
	}

	public String getBrandID() {
		return brandID;
	}

	public String getBrandName() {
		return brandName;
	}

	public String getFMD5() {
		return FMD5;
	}

	public String getProductCount() {
		return productCount;
	}

	public String getBigSortName() {
		return BigSortName;
	}

	public int getPrograss() {
		return prograss;
	}

	public void setPrograss(int prograss) {
		this.prograss = prograss;
	}

	public List<Tbproducts> getProductList() {
		return productList;
	}

	public HttpHandler<File> getHandler() {
		return handler;
	}

	public void setHandler(HttpHandler<File> handler) {
		this.handler = handler;
	}
}
