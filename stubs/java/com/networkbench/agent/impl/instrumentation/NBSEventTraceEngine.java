// Stand-in for the NetworkBench APM agent's NBSEventTraceEngine: the event hooks do nothing.
package com.networkbench.agent.impl.instrumentation;

import android.view.View;

/**
 * No hook keeps state, so enter/exit pairs time nothing.
 */
public class NBSEventTraceEngine {
	public static void onClickEventEnter(View v, Object listener) {
	}

	public static void onClickEventExit() {
	}

	public static void onItemClickEnter(View v, int position, Object listener) {
	}

	public static void onItemClickExit() {
	}

	public static void onPageSelectedEnter(int position, Object listener) {
	}

	public static void onPageSelectedExit() {
	}

	public static void onPostCreateEvent(String className) {
	}

	public static void onPostResumeEvent(String className) {
	}
}
