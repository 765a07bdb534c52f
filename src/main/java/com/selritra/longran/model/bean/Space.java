/*
 * Models a space list: SpaceResult wraps a spaces list of SpaceData entries, each an id and a
 * value string. The list sits one level down under result, unlike Style, where result is the list
 * itself.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 空间列表 */
public class Space {
	private Integer code;
	private String message;
	private SpaceResult result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public SpaceResult getResult() {
		return result;
	}

	public static class SpaceResult {
		private List<SpaceData> spaces;

		public List<SpaceData> getSpaces() {
			return spaces;
		}

		public static class SpaceData {
			private Integer id;
			private String value;

			public Integer getId() {
				return id;
			}

			public String getValue() {
				return value;
			}
		}
	}
}
