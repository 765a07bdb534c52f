// Stand-in for the NetworkBench (Tingyun) APM agent's NBSAppAgent: start-up and crash notes do nothing.
package com.networkbench.agent.impl;

import android.content.Context;

public class NBSAppAgent {
	private static final NBSAppAgent AGENT = new NBSAppAgent();

	public static NBSAppAgent setLicenseKey(String key) {
		return AGENT;
	}

	public NBSAppAgent withLocationServiceEnabled(boolean enabled) {
		return this;
	}

	public void start(Context context) {
	}

	public static void setUserCrashMessage(String key, String value) {
	}
}
