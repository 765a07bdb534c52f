/*
 * Mutable province record, built through setters with a name and a City list; the setter stores
 * the given list as is, with no check or copy.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** city.xml 中的省 */
public class Province {
	private String name;
	private List<City> cityList;

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	public List<City> getCityList() {
		return cityList;
	}
	public void setCityList(List<City> cityList) {
		this.cityList = cityList;
	}
}
