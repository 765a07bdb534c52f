/*
 * Response with help topics grouped by question type: result lists HelpAndFeedbackResult groups,
 * each with a type name and its questions, and each HelpAndFeedback question has a String id and a
 * title.
 */
package com.selritra.longran.model.bean;

import java.util.List;

/** 帮助与反馈：按问题类型分组的问题列表 */
public class JHelpAndFeedback {
	private List<HelpAndFeedbackResult> result;

	public List<HelpAndFeedbackResult> getResult() {
		return result;
	}

	public static class HelpAndFeedbackResult {
		private String question_type;
		private List<HelpAndFeedback> questions;

		public String getQuestion_type() {
			return question_type;
		}

		public List<HelpAndFeedback> getQuestions() {
			return questions;
		}

		public static class HelpAndFeedback {
			private String id;
			private String title;

			public String getId() {
				return id;
			}

			public String getTitle() {
				return title;
			}
		}
	}
}
