// Stand-in for the NetworkBench APM agent's NBSApplicationStateMonitor: the activity hooks do nothing.
package com.networkbench.agent.impl.background;

public class NBSApplicationStateMonitor {
	private static final NBSApplicationStateMonitor INSTANCE = new NBSApplicationStateMonitor();

	public static NBSApplicationStateMonitor getInstance() {
		return INSTANCE;
	}

	public void activityStarted(String className) {
	}

	public void activityStopped(String className) {
	}
}
