/*
 * Construction type with a service code, a type name and a unit, all settable; the code and type
 * name can be read back, while the unit can only be written through this class.
 */
package com.selritra.longran.model.bean;

/** 施工类型 */
public class ConstructTypeInfo {
	private String service_code;
	private String service_type;
	private String unit;

	public String getService_code() {
		return service_code;
	}
	public void setService_code(String service_code) {
		this.service_code = service_code;
	}

	public String getService_type() {
		return service_type;
	}
	public void setService_type(String service_type) {
		this.service_type = service_type;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}
}
