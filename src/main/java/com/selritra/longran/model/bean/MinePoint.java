/*
 * Response for the user's points: result is one MinePointData, whose point holds a value and whose
 * points wraps a paged detail list. MinePointData and Points refer to each other, giving a
 * two-level structure in which each detail item has the same fields as the top.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 我的积分：总积分与积分明细（分页） */
public class MinePoint {
	private MinePointData result;

	public MinePointData getResult() {
		return result;
	}

	/** 总积分（result）与明细条目共用 */
	public static class MinePointData {
		private String name;
		private String time;
		private String point;
		private Points points;

		public String getName() {
			return name;
		}

		public String getTime() {
			return time;
		}

		public String getPoint() {
			return point;
		}

		public Points getPoints() {
			return points;
		}
	}

	public static class Points {
		private List<MinePointData> data;

		public List<MinePointData> getData() {
			return data;
		}
	}
}
