/*
 * Builds a province, city and district tree as SAX reports start tags. The province and city
 * fields hold the element opened last, so each child attaches to it. Only start tags are handled,
 * and getDataList hands back the list itself, to be read once parsing is done.
 */
package com.selritra.longran.util;

import com.selritra.longran.model.bean.City;
import com.selritra.longran.model.bean.District;
import com.selritra.longran.model.bean.Province;

import org.xml.sax.Attributes;
import org.xml.sax.helpers.DefaultHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * SAX handler for the city.xml asset:
 * {@code <root><province name=".."><city name=".."><district name=".." zipcode=".."/></city></province></root>}
 */
public class XmlParserHandler extends DefaultHandler {
	private List<Province> provinceList = new ArrayList<Province>();
	private Province province;
	private City city;

	/** 获取解析出来的数据 */
	public List<Province> getDataList() {
		return provinceList;
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) {
		if (qName.equals("province")) {
			province = new Province();
			province.setName(attributes.getValue("name"));
			province.setCityList(new ArrayList<City>());
			provinceList.add(province);
		} else if (qName.equals("city")) {
			city = new City();
			city.setName(attributes.getValue("name"));
			city.setDistrictList(new ArrayList<District>());
			// Needs a province tag to come before any city tag, since province is null until one
			// does.
			province.getCityList().add(city);
		} else if (qName.equals("district")) {
			// Districts have no children, so no field keeps them; a missing name or zipcode
			// attribute comes through as null from getValue.
			city.getDistrictList().add(new District(attributes.getValue("name"), attributes.getValue("zipcode")));
		}
	}
}
