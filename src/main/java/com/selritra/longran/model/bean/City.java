/*
 * Holds one city's name and its district list, each stored by a setter; the list reference is kept
 * as given, not copied, so later changes to it show up here.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** city.xml 中的市 */
public class City {
	private String name;
	private List<District> districtList;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public List<District> getDistrictList() {
		return districtList;
	}
	public void setDistrictList(List<District> districtList) {
		this.districtList = districtList;
	}
}
