/*
 * Calls three remote services through one RPC proxy factory: fetching an app-list command,
 * reporting device data, and sending compressed log text. A single instance is created on the
 * first call of the static factory, using the context passed then; contexts passed later are
 * ignored. The proxies are built once in the constructor, and a failure there is only logged,
 * which leaves the later proxy fields null.
 */
package com.alipay.security.mobile.module.a;

import android.content.Context;

import com.alipay.android.phone.mrpc.core.aa;
import com.alipay.android.phone.mrpc.core.h;
import com.alipay.android.phone.mrpc.core.w;
import com.alipay.security.mobile.module.a.a.a;
import com.alipay.security.mobile.module.commonutils.CommonUtils;
import com.alipay.security.mobile.module.commonutils.LOG;
import com.alipay.tscenter.biz.rpc.deviceFp.BugTrackMessageService;
import com.alipay.tscenter.biz.rpc.vkeydfp.AppListCmdService;
import com.alipay.tscenter.biz.rpc.vkeydfp.DeviceDataReportService;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.AppListCmdRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.request.DeviceDataReportRequest;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListCmdResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.AppListResult;
import com.alipay.tscenter.biz.rpc.vkeydfp.result.DeviceDataReportResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 远程服务的调用类
 */
public final class b_2 implements a_2 {

	private static b_2 f = null;

	private Context a_4 = null;

	private w b = null;

	private BugTrackMessageService c = null;

	DeviceDataReportService d = null;

	/**
	 * Static and shared; report calls are serialized on the instance.
	 */
	static DeviceDataReportResult g;

	private AppListCmdService e = null;

	private b_2(Context context) {
		this.a_4 = context;
		try {
			aa rpcConfig = new aa();
			rpcConfig.a(a.a());
			b = new h(context);

			c = b.a(
					BugTrackMessageService.class, rpcConfig);
			d = b.a(
					DeviceDataReportService.class, rpcConfig);
			this.e = b
					.a(AppListCmdService.class, rpcConfig);
		} catch (Exception e) {
			LOG.logException(e);
		}
	}

	public static synchronized b_2 a(
			Context mContext) {
		if (null == f) {
			f = new b_2(mContext);
		}

		return f;
	}

	@Override
	public final AppListResult a(String os, String umidToken, String tokenKey, String apdid) {

		AppListCmdResult r = null;

		try {

			AppListCmdRequest request = new AppListCmdRequest();
			request.apdid = apdid;
			request.os = os;
			request.userId = umidToken;
			request.token = tokenKey;

			// If the constructor failed, e is null; the resulting exception is logged and the
			// method returns null.
			r = this.e.getAppListCmd(request);
		} catch (Exception t) {
			LOG.logException(t);
		}

		return r;
	}

	@Override
	public final synchronized DeviceDataReportResult a(DeviceDataReportRequest request) {
		// Without a report proxy, the previous shared result is returned unchanged.
		if (null == d) {
			return g;
		}

		try {

			// Clears the shared result and hands the request to a c_2 worker thread. It then polls
			// every 50 ms while g stays null: starting from 300000 ms, the loop sleeps at most
			// 6001 times, about five minutes, and then returns whatever g holds, which may still
			// be null.
			g = null;
			new Thread(new c_2(this, request)).start();
			final int TIMEOUT = 300000;
			final int SPACING = 50;
			int timeout = TIMEOUT;
			while (null == g && timeout >= 0) {
				Thread.sleep(SPACING);
				timeout = timeout - SPACING;
			}

		} catch (Exception t) {
			LOG.logException(t);
		}

		return g;
	}

	@Override
	public final boolean a(String logInfo) {

		boolean ret = false;

		if (CommonUtils.isBlank(logInfo)) {
			return ret;
		}

		if (c == null) {
			return ret;
		}

		String deviceInfoResult = null;

		try {
			String logInfoEncoded = CommonUtils.textCompress(logInfo); // 使用压缩方式
			deviceInfoResult = c
					.logCollect(logInfoEncoded);
		} catch (Exception t) {
			LOG.logException(t);
		}

		if (CommonUtils.isBlank(deviceInfoResult)) {
			return ret;
		}

		try {
			JSONObject jsonObject = NBSJSONObjectInstrumentation.init(deviceInfoResult);

			// A reply without a "success" key throws JSONException, which is logged and leaves the
			// result false.
			if ((Boolean) jsonObject.get("success")) {
				ret = true;
			}

		} catch (JSONException e) {
			LOG.logException(e);
		}

		return ret;

	}

}
