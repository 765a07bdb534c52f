/*
 * Shows the renovation case list and opens a chosen case as an H5 web page. initData creates the
 * progress dialog and two presenters, then asks CasePresenter for cases in the stored region. The
 * reply arrives in setCaseList, which binds the RecyclerView and hands the adapter this activity
 * as its CaseInterFace. checkCase asks H5Presenter for a link, and setJumpConnection turns that
 * reply into an intent for H5WebViewActivity. showLoading and hideLoading share one dialog, and
 * the NBS lifecycle overrides report each event before passing it to the base class.
 */
package com.selritra.longran.view.home.web;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CaseListAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.CaseList;
import com.selritra.longran.model.bean.H5Result;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.CasePresenter;
import com.selritra.longran.presenter.H5Presenter;
import com.selritra.longran.presenter.impl.CasePresenterImpl;
import com.selritra.longran.presenter.impl.H5PresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.view.interview.CaseView;
import com.selritra.longran.view.interview.H5View;
import com.selritra.longran.view.listener.inteface.CaseInterFace;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 装修案例页面
 **/
@ContentView(R.layout.activity_case)
@NBSInstrumented
public class CaseActivity extends BaseActivity implements H5View,
		CaseView, CaseInterFace, TraceFieldInterface {

	@ViewInject(R.id.case_list_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.case_list_rv)
	private RecyclerView recyclerView;
	private CaseListAdapter adapter;
	//presenter
	private H5Presenter h5Presenter;
	private CasePresenter casePresenter;
	//progressdialog
	private Dialog dialog;
	@Override
	public void initView(Bundle savedInstanceState) {
		initTitleBar(mTitleBar, R.string.case_title_text);
	}

	@Override
	public void setListener() {

		
	}

	@Override
	public void initData() {
		// The dialog is built first because showLoading and hideLoading use it without a null
		// check.
		dialog=DialogUtils.MyProgressDialog(context);
		h5Presenter=new H5PresenterImpl(this);
		casePresenter=new CasePresenterImpl(this);
		try {
			// The request body holds only region_code, taken from the saved area code; if building
			// it throws, the catch only logs, no request is sent and the list stays empty.
			casePresenter.getCaseList(new JSONObject().put("region_code", SharedUtils.getInstance().getAdCode()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void checkCase(Integer case_id) {
		JSONObject  case_params=PublicUtils.getH5Params();
		// The case id goes in as a string alongside the shared H5 parameters and the fixed value
		// 35; the link comes back through setJumpConnection.
		h5Presenter.getJumpConnection(PublicUtils.getFinalParams(35, null, case_id.toString(), true, case_params));
	}

	@Override
	public void showLoading() {
		// Both loading callbacks touch the dialog only when isValidContext accepts the context.
		if(isValidContext(context)){
			dialog.show();
		}
	}

	@Override
	public void hideLoading() {
		if(isValidContext(context)){
			PublicUtils.dismisProgressDialog(dialog);
		}
	}

	@Override
	public void showError(String error, String url) {
		 L.d(TAG, "=======url=======>"+url+"=======error=======>"+error);
		
	}

	@Override
	public void setCaseList(CaseList caseList) {
		// A null result leaves the RecyclerView with no adapter, so nothing is drawn; otherwise a
		// fresh adapter gets the list, the item layout and this activity as its click callback.
		if(caseList.getResult()!=null){
			adapter=new CaseListAdapter(caseList.getResult(), context, R.layout.case_list_item, this);
			recyclerView.setLayoutManager(new LinearLayoutManager(context));
			recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL,R.drawable.case_item_diver));
			recyclerView.setAdapter(adapter);
		}
	}

	@Override
	public void setJumpUrl(H5Result h5Result) {
		
		
	}

	@Override
	public void setJumpConnection(Result result) {
		// Only a non-null result opens the page; its toString becomes the link_url extra that
		// H5WebViewActivity reads in initData.
		if(result.getResult()!=null){
			Intent intent=new Intent(context, H5WebViewActivity.class);
			intent.putExtra("link_url", result.getResult().toString());
			startActivity(intent);
		}
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each NBS hook reports the event with the class name before calling super.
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
