/*
 * Base for the statistics events that are written as JSON. The constructor records the context, a
 * timestamp in seconds, the session id and the app key, channel and version from StatConfig, and
 * replaces each with the value in a given StatSpecifyReportedInfo when that value passes k.c. b
 * fills the keys common to every event and then calls the subclass a(JSONObject), while the
 * subclass a() supplies the event type. g turns the result into a string.
 */
package com.tencent.wxop.stat.a;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.tencent.wxop.stat.StatConfig;
import com.tencent.wxop.stat.StatSpecifyReportedInfo;
import com.tencent.wxop.stat.au;
import com.tencent.wxop.stat.common.k;
import com.tencent.wxop.stat.common.q;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class e {
	/**
	 * Static, so one mid value is shared by every event instance and written into each payload
	 * under "mid".
	 */
	protected static String j = null;
	protected String b = null;
	protected Context l;
	protected int d;
	protected long c;
	protected int f_2;
	protected com.tencent.wxop.stat.common.a e = null;
	protected String g = null;
	protected String h_2 = null;
	protected String i = null;
	protected boolean k_2 = false;
	private StatSpecifyReportedInfo a = null;

	e(Context context, int sessionId, StatSpecifyReportedInfo reportedInfo) {
		this.l = context;
		// Seconds, not milliseconds: 12,345 ms becomes 12.
		this.c = (System.currentTimeMillis() / 1000L);
		this.d = sessionId;
		this.h_2 = StatConfig.getInstallChannel(context);
		this.i = k.j(context);
		this.b = StatConfig.getAppKey(context);
		if (reportedInfo != null) {
			this.a = reportedInfo;
			if (k.c(reportedInfo.getAppKey()))
				this.b = reportedInfo.getAppKey();
			if (k.c(reportedInfo.getInstallChannel()))
				this.h_2 = reportedInfo.getInstallChannel();
			if (k.c(reportedInfo.getVersion()))
				this.i = reportedInfo.getVersion();
			this.k_2 = reportedInfo.isImportant();
		}
		this.g = StatConfig.getCustomUserId(context);
		this.e = au.a(context).b(context);
		// Network-detector events store the negated type code in idx in place of the value from
		// k.s.
		if (a() != f.NETWORK_DETECTOR)
		{
			this.f_2 = k.s(context);
		} else
		{
			this.f_2 = (-f.NETWORK_DETECTOR.a());
		}
		// the cached mid is loaded once; "0" when no valid local mid exists
		if (com.tencent.a.a.a.a.h.c(j))
		{
			return;
		}else if (!k.c(j = StatConfig.getLocalMidOnly(context))){
			j = "0";
		}
	}

	public abstract boolean a(JSONObject json)
			throws JSONException;

	/**
	 * Any Throwable makes the result false; json may then be partly filled.
	 */
	public boolean b(JSONObject json) {
		boolean result = false;
		try {
			q.a(json, "ky", this.b);
			json.put("et", a().a());
			if (this.e != null) {
				json.put("ui", this.e.b());
				q.a(json, "mc", this.e.c());
				int userType = this.e.d();
				json.put("ut", userType);
				if ((userType == 0) && (k.w(this.l) == 1))
					json.put("ia", 1);
			}
			q.a(json, "cui", this.g);
			// Session-environment events omit the version and channel keys.
			if (a() != f.SESSION_ENV) {
				q.a(json, "av", this.i);
				q.a(json, "ch", this.h_2);
			}
			if (this.k_2)
				json.put("impt", 1);
			q.a(json, "mid", j);
			json.put("idx", this.f_2);
			json.put("si", this.d);
			json.put("ts", this.c);
			json.put("dts", k.a(this.l, false));
			result = a(json);
		} catch (Throwable ignored) {
			result = false;
		}
		return result;
	}

	public abstract f a();

	public long c() {
		return this.c;
	}

	public StatSpecifyReportedInfo d() {
		return this.a;
	}

	public Context e() {
		return this.l;
	}

	public boolean f() {
		return this.k_2;
	}

	/**
	 * Returns the string form of whatever b managed to write, even if b reported false.
	 */
	public String g() {
		String str = "";
		try {
			JSONObject json = new JSONObject();
			b(json);
			if (json instanceof JSONObject)
				str = NBSJSONObjectInstrumentation.toString(json);
			else
				str = json.toString();
		} catch (Throwable ignored) {
		}
		return str;
	}
}
