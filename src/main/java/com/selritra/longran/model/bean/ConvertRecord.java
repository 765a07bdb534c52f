/*
 * Response for points redemption records: result wraps a data list of ConvertRecordData, each with
 * a code, the points as a String, an integer state and type, an end time, and a product image and
 * title.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 积分兑换记录 */
public class ConvertRecord {
	private ConvertRecordResult result;

	public ConvertRecordResult getResult() {
		return result;
	}

	public static class ConvertRecordResult {
		private List<ConvertRecordData> data;

		public List<ConvertRecordData> getData() {
			return data;
		}
	}

	public static class ConvertRecordData {
		private String convert_code;
		private String convert_point;
		/**
		 * convert_state and convert_type are primitive, so an absent value reads as 0 and cannot
		 * be told apart from a real 0.
		 */
		private int convert_state;
		private int convert_type;
		private String end_time;
		private String product_img;
		private String product_title;

		public String getConvert_code() {
			return convert_code;
		}

		public String getConvert_point() {
			return convert_point;
		}

		public int getConvert_state() {
			return convert_state;
		}

		public int getConvert_type() {
			return convert_type;
		}

		public String getEnd_time() {
			return end_time;
		}

		public String getProduct_img() {
			return product_img;
		}

		public String getProduct_title() {
			return product_title;
		}
	}
}
