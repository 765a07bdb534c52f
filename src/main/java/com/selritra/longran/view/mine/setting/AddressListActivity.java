/*
 * Lists the signed-in user's saved addresses in a RecyclerView and lets the user add, edit, delete
 * or pick a default address. Every request goes through AddressPresenter, which calls back the
 * AddressView methods here: setAddressList fills the rows, and setUpdateAddress and
 * setRemoveAddress reload the list. Row actions arrive through AddressInterFace. Adding or editing
 * opens AddressModifyActivity with request code 61, and the list is fetched again only when that
 * screen returns result code 62. The delete-confirm dialog reports its button clicks to this
 * activity's onClick, using the id stored by the last row callback.
 */
package com.selritra.longran.view.mine.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.AddressAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Address;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SingleAddress;
import com.selritra.longran.presenter.AddressPresenter;
import com.selritra.longran.presenter.impl.AddressPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.view.interview.AddressView;
import com.selritra.longran.view.listener.inteface.AddressInterFace;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_address_list)
@NBSInstrumented
public class AddressListActivity extends BaseActivity implements AddressView, AddressInterFace, View.OnClickListener,
		TraceFieldInterface {

	@ViewInject(R.id.address_list_title)
	private TitleBar mTitleBar;

	@ViewInject(R.id.address_list_add)
	private Button mAddBtn;

	@ViewInject(R.id.address_list_rv)
	private RecyclerView mRecyclerView;

	private Dialog mProgressDialog;

	/**
	 * Rows currently shown; reassigned to the list carried by each response that has one.
	 */
	private List<Address.AddressData> addressList;

	private AddressPresenter addressPresenter;

	/** 为1时不按地区筛选地址 */
	private int clickFlag = 0;

	private AddressAdapter adapter;

	/**
	 * True until the first list response arrives; it decides whether setAddressList sets up the
	 * adapter and RecyclerView or only refills the existing adapter.
	 */
	private boolean isFirst = true;

	private Dialog mChooseDialog;

	/**
	 * Id of the address the last row callback acted on; the delete confirmation reads it, so
	 * checkRemove must store it before the dialog is shown.
	 */
	private int addressId;





	@Override
	public void initView(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		initTitleBar(mTitleBar,R.string.address_list_title);
	}

	@Override
	public void setListener() {
		mAddBtn.setOnClickListener(this);
	}

	@Override
	public void initData() {
		// Read before the first request because getAddressList checks it to decide whether to send
		// region_code; it is also handed to the adapter.
		clickFlag = getIntent().getIntExtra("click", 0);
		mProgressDialog = DialogUtils.MyProgressDialog(context);
		// The confirm dialog takes this activity as its click listener, so its cancel and sure
		// buttons arrive in onClick below.
		mChooseDialog = DialogUtils.MyChoseDialog(this,this,R.string.delete_address_text);
		addressList = new ArrayList<>();
		addressPresenter = new AddressPresenterImpl(this);
		getAddressList();
	}

	/**
	 * The request uses the stored user id and, unless clickFlag is 1, the stored area code; the
	 * answer comes back through setAddressList or showError. If a JSONException is thrown, only
	 * its trace is printed and no request is sent.
	 */
	private void getAddressList(){
		try {
			JSONObject param = new JSONObject();
			param.put("customer_id", SharedUtils.getInstance().getUserID());
			if(clickFlag != 1){
				param.put("region_code", SharedUtils.getInstance().getAdCode());
			}
			addressPresenter.getAddressList(param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}





	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.address_list_add:
				Intent intent = new Intent(context, AddressModifyActivity.class);
				// Flag 2 opens the editor in add mode; request code 61 pairs with the result code
				// 62 checked in onActivityResult.
				intent.putExtra("operate_flag", 2);
				startActivityForResult(intent, 61);
				break;
			/** 删除地址dialog **/
			case R.id.choose_dialog_cancle_tv:
				mChooseDialog.dismiss();
				break;
			case R.id.choose_dialog_sure_tv:
				mChooseDialog.dismiss();
				try {
					// Uses the id stored by checkRemove; success arrives in setRemoveAddress,
					// which reloads the list.
					addressPresenter.getRemoveAddress(new JSONObject().put("id", addressId)
							.put("customer_id", SharedUtils.getInstance().getUserID()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void checkDefault(Integer addressId, boolean state, int position) {
		/** 设置默认地址 */
		this.addressId = addressId;
		try {
			// The request always sends state true, so the tapped address becomes the default;
			// setUpdateAddress then reloads so the rows show the new default.
			addressPresenter.getUpdateAddress(new JSONObject()
					.put("customer_id", SharedUtils.getInstance().getUserID())
					.put("id",addressId).put("state",true));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void checkRemove(Integer addressId, boolean state) {
		this.addressId = addressId;

		// state is the row's default flag: a default address only gets a toast and no request is
		// made.
		if(state){
			/** 默认地址不能删除 */
			ToastUtils.showCenterDIYToast(this,R.string.dot_delete_default_address,false);
		}else{
			/** 弹出dialog询问是否删除 */
			mChooseDialog.show();
		}
	}

	@Override
	public void checkModify(Integer addressId) {
		/** 点击地址的编辑图标 */
		Intent intent = new Intent(context, AddressModifyActivity.class);
		// Flag 1 with a nonzero addressId makes the editor load and then update that address.
		intent.putExtra("operate_flag", 1);
		intent.putExtra("addressId", addressId);
		startActivityForResult(intent, 61);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The editor sets 62 only after a successful add or update, so cancelling or backing out
		// leaves the list unchanged.
		if (requestCode == 61 && resultCode == 62) {
			getAddressList();
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void showLoading() {
		mProgressDialog.show();
	}

	@Override
	public void hideLoading() {
		PublicUtils.dismisProgressDialog(mProgressDialog);
	}

	@Override
	public void showError(String error, String url) {
		L.e(TAG, "=====url=====>" + url + "=====error=====>" + error);
		// Only a failed removal is shown to the user; every other failure is just logged.
		if(url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/removeaddress"))){
			ToastUtils.showCenterDIYToast(this, R.string.delete_fail_text, false);
		}
	}

	@Override
	public void setSingleAddress(SingleAddress address) {
	}

	@Override
	public void setAddressList(Address address) {
		// When the result is null the list stays empty, so no rows are shown rather than the
		// previous ones.
		addressList.clear();
		if (address.getResult() != null) {
			addressList = address.getResult();
		}

		if (isFirst) {
			// First response only: the layout manager and divider are attached once, because
			// adding the item decoration on every reload would stack dividers.
			adapter = new AddressAdapter(addressList, this, R.layout.address_list_item,this,clickFlag);
			LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
			linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
			mRecyclerView.setLayoutManager(linearLayoutManager);
			mRecyclerView.addItemDecoration(new DividerItemDecoration(context,1,R.drawable.address_item_diver));
			mRecyclerView.setAdapter(adapter);
			isFirst = false;
		} else {
			// Later responses reuse the adapter and replace its contents in place.
			adapter.clear();
			adapter.addAll(addressList);
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void setAddAddress(Result result) {
	}

	@Override
	public void setRemoveAddress(Result result) {
		ToastUtils.showCenterDIYToast(this,R.string.delete_success_text, true);
		/** 删除成功，刷新数据 */
		getAddressList();
	}

	@Override
	public void setUpdateAddress(Result result) {
		ToastUtils.showCenterDIYToast(this,R.string.modify_success_text, true);
		/** 修改成功 **/
		getAddressList();
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle override reports the event to the tracing agent before making the normal
		// super call.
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
