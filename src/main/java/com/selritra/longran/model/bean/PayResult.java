/*
 * Parses a raw payment result string of the form key={value};key={value} once, in the constructor,
 * into its resultStatus and result parts; a null string leaves both null.
 */
package com.selritra.longran.model.bean;

/** 支付宝返回的结果串 resultStatus={..};memo={..};result={..} */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (rawResult != null) {
			resultStatus = getValue(rawResult, "resultStatus");
			result = getValue(rawResult, "result");
		}
	}

	/**
	 * The ';' prefix lets a key at the very start match like later ones and stops a key from
	 * matching the tail of a longer key. For resultStatus={9000};result={ok}, the status gives
	 * from 14, end 18 and "9000". The result value has no "};" after it, so it ends at the last
	 * '}' and gives "ok".
	 */
	private static String getValue(String raw, String key) {
		int start = (";" + raw).indexOf(";" + key + "={");
		if (start < 0) {
			return null;
		}
		int from = start + key.length() + 2;
		int end = raw.indexOf("};", from);
		if (end < 0) {
			end = raw.lastIndexOf('}');
		}
		return end < from ? null : raw.substring(from, end);
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
