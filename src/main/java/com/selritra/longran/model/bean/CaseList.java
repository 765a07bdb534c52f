/*
 * Models a list of cases, each with an id, a name and a list image URL, plus the usual status code
 * and message.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 案例列表 */
public class CaseList {
	private Integer code;
	private String message;
	private List<CaseListItem> result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public List<CaseListItem> getResult() {
		return result;
	}

	public static class CaseListItem {
		private Integer id;
		private String name;
		private String list_img;

		public Integer getId() {
			return id;
		}

		public String getName() {
			return name;
		}

		public String getList_img() {
			return list_img;
		}
	}
}
