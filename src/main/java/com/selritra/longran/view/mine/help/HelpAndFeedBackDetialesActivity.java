/*
 * Shows one help and feedback question's detail page in a WebView. initView binds the views, reads
 * the question id from the launching intent, enables JavaScript and installs a client that shows a
 * progress dialog while a page loads. initData then loads the help page with that id as the ID
 * query parameter, so initView has to run first. The back image finishes the activity, and the
 * lifecycle overrides report each event to the tracing agent before calling super.
 */
package com.selritra.longran.view.mine.help;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.DialogUtils;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

/**
 * 帮助与反馈：常见问题详情
 */

@ContentView(R.layout.help_and_feedback_detiales_layout)
@NBSInstrumented
public class HelpAndFeedBackDetialesActivity extends BaseActivity implements TraceFieldInterface {

	/**
	 * Shared by onPageStarted and onPageFinished. It is replaced with a new dialog on every page
	 * start, so it only ever refers to the latest load.
	 */
	Dialog prograssDialog;

	@ViewInject(R.id.help_and_feedback_detiales_web)
	WebView feedbackDetialesWeb;

	/**
	 * Null when the intent has no "HelpDetialesId" extra. String concatenation then sends the
	 * literal text ID=null in the URL.
	 */
	String helpDetialesId;

	@Override
	public void initView(Bundle savedInstanceState) {
		// Binds the @ViewInject fields. feedbackDetialesWeb is null until this runs, so it has to
		// come before any WebView setup.
		ViewUtils.inject(this);

		// 获取帮助ID
		helpDetialesId = getIntent().getStringExtra("HelpDetialesId");

		// 初始化WebView
		feedbackDetialesWeb.getSettings().setJavaScriptEnabled(true);
		feedbackDetialesWeb.setWebViewClient(new NBSWebViewClient() {

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// 加载进度框
				if (prograssDialog != null && prograssDialog.isShowing()) {
					prograssDialog.dismiss();
				}
				prograssDialog = DialogUtils.MyProgressDialog(HelpAndFeedBackDetialesActivity.this);
				prograssDialog.show();
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// Relies on onPageStarted having run for this load. If it had not, prograssDialog
				// would still be null here.
				prograssDialog.dismiss();
			}

		});

	}

	@Override
	public void initData() {
		// The page is built from the id captured in initView; for example, an id of 12 is sent as
		// ?ID=12.
		feedbackDetialesWeb
				.loadUrl("http://www.shop.example/Hoplitosaurus2.0/native_web/personal_help.html?ID="
						+ helpDetialesId);
	}

	@Override
	public void setListener() {

	}

	@OnClick(R.id.help_and_feedback_detiales_back_imv)
	public void onClick(View v) {
		// The enter and exit calls bracket the whole switch so the tracing agent times the click
		// from start to end.
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.help_and_feedback_detiales_back_imv:
			finish();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}
}
