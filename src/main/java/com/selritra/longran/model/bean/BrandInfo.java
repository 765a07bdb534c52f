/*
 * Wraps a single list whose element type is a table class from the db package.
 */
package com.selritra.longran.model.bean;

import com.selritra.longran.util.db.BrandParentTable;
import java.util.List;

/** 样板间品牌列表 */
public class BrandInfo {
	private List<BrandParentTable> result;

	public List<BrandParentTable> getResult() {
		return result;
	}
}
