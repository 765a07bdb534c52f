/*
 * Response whose result is a list of ConstructTypeInfo entries.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 施工类型列表 */
public class ConstructType {
	private List<ConstructTypeInfo> result;

	public List<ConstructTypeInfo> getResult() {
		return result;
	}
}
