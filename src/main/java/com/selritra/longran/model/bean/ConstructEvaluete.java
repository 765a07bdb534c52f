/*
 * Response for reviews of a construction team: result wraps a list of ConstructEvalueteData, a
 * static member of the outer class, each with the reviewer name, text, time, image addresses and
 * an int score.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 施工队评价 */
public class ConstructEvaluete {
	private ConstructEvalueteResult result;

	public ConstructEvalueteResult getResult() {
		return result;
	}

	public static class ConstructEvalueteResult {
		private List<ConstructEvalueteData> data;

		public List<ConstructEvalueteData> getData() {
			return data;
		}
	}

	public static class ConstructEvalueteData {
		private String customer_name;
		private String evaluate_content;
		private String evaluate_time;
		/**
		 * The array is returned as is, so a caller that changes its elements changes this object's
		 * data.
		 */
		private String[] evaluate_imgs;
		private int score;

		public String getCustomer_name() {
			return customer_name;
		}

		public String getEvaluate_content() {
			return evaluate_content;
		}

		public String getEvaluate_time() {
			return evaluate_time;
		}

		public String[] getEvaluate_imgs() {
			return evaluate_imgs;
		}

		public int getScore() {
			return score;
		}
	}
}
