/*
 * Immutable pair of a district name and a postcode, set once in the constructor and read through
 * getters.
 */
package com.selritra.longran.model.bean;

/** city.xml 中的区县及邮编 */
public class District {
	private String name;
	private String postcode;

	public District(String name, String postcode) {
		this.name = name;
		this.postcode = postcode;
	}

	public String getName() {
		return name;
	}

	public String getPostcode() {
		return postcode;
	}
}
