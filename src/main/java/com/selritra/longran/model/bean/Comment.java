/*
 * Wraps one page of product reviews: code and message describe the response, and result carries a
 * total beside a data list with one CommentData per review. None of the classes has a setter or
 * constructor, so their fields can only be filled by reflection.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 商品评价分页 */
public class Comment {
	private Integer code;
	private String message;
	private CommentResult result;

	public Integer getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public CommentResult getResult() {
		return result;
	}

	public static class CommentResult {
		private Integer total;
		private List<CommentData> data;

		public Integer getTotal() {
			return total;
		}

		public List<CommentData> getData() {
			return data;
		}

		public static class CommentData {
			private String customer_name;
			/**
			 * Boxed, so getEvaluation_level returns null when the value is absent, and unboxing it
			 * to an int would then throw.
			 */
			private Integer evaluation_level;
			private String create_time;
			private String eva_content;
			private String color;
			private String model;
			private String standard;
			private List<String> eva_images;

			public String getCustomer_name() {
				return customer_name;
			}

			public Integer getEvaluation_level() {
				return evaluation_level;
			}

			public String getCreate_time() {
				return create_time;
			}

			public String getEva_content() {
				return eva_content;
			}

			public String getColor() {
				return color;
			}

			public String getModel() {
				return model;
			}

			public String getStandard() {
				return standard;
			}

			public List<String> getEva_images() {
				return eva_images;
			}
		}
	}
}
