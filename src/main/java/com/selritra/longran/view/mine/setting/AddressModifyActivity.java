/*
 * Creates or edits one address (receiver, phone, region and detail) and submits it through
 * AddressPresenter. Edit mode is operate_flag 1 with a nonzero addressId. In that mode the stored
 * address is fetched and setSingleAddress splits its text into region and detail. The region comes
 * from three linked wheels built from the city.xml asset. The mCurrent* fields follow the wheels,
 * while regionAddress and regionZipCode change only when the user confirms a region or an address
 * is loaded. A successful add or update returns result code 62 and finishes, which tells the list
 * screen to reload.
 */
package com.selritra.longran.view.mine.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Address;
import com.selritra.longran.model.bean.City;
import com.selritra.longran.model.bean.District;
import com.selritra.longran.model.bean.Province;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SingleAddress;
import com.selritra.longran.presenter.AddressPresenter;
import com.selritra.longran.presenter.impl.AddressPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.XmlParserHandler;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.wheel.adapter.ArrayWheelAdapter;
import com.selritra.longran.util.wheel.widget.OnWheelChangedListener;
import com.selritra.longran.util.wheel.widget.WheelView;
import com.selritra.longran.view.interview.AddressView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_address_modify)
@NBSInstrumented
public class AddressModifyActivity extends BaseActivity implements AddressView, View.OnClickListener,
		TraceFieldInterface {

	@ViewInject(R.id.address_modify_title)
	private TitleBar mTitleBar;

	@ViewInject(R.id.address_modify_receive)
	private EditText mReceiver;

	@ViewInject(R.id.address_modify_phone)
	private EditText mPhone;

	@ViewInject(R.id.address_modify_region)
	private TextView mRegion;

	@ViewInject(R.id.address_modify_detail)
	private EditText mDetail;

	@ViewInject(R.id.address_modify_default_cb)
	private CheckBox mCheckBox;

	/**
	 * Root layout; touching it hides the soft keyboard opened from the receiver field.
	 */
	@ViewInject(R.id.address_modify_root)
	private RelativeLayout mroot;

	/** 省市选择器 */
	@ViewInject(R.id.address_wheel_group)
	private LinearLayout mRegionSeletor;

	/**
	 * 取消
	 */
	@ViewInject(R.id.address_modify_cancel)
	private TextView mChancel;

	/** 确定 */
	@ViewInject(R.id.address_modify_sure)
	private TextView mSure;

	@ViewInject(R.id.address_province_wheel)
	private WheelView mProvince;

	@ViewInject(R.id.address_city_wheel)
	private WheelView mCity;

	@ViewInject(R.id.address_area_wheel)
	private WheelView mArea;

	/**
	 * 解析完结果
	 */
	protected String[] mProvinceDatas;
	/**
	 * key - 省 value - 市
	 */
	protected Map<String, String[]> mCitisDatasMap = new HashMap<>();

	/**
	 * key - 市 values - 区
	 */
	protected Map<String, String[]> mDistrictDatasMap = new HashMap<>();

	/**
	 * key - 区 values - 邮编
	 */
	protected Map<String, String> mZipcodeDatasMap = new HashMap<>();
	/**
	 * 当前省的名称
	 */
	protected String mCurrentProviceName;
	/**
	 * 当前市的名称
	 */
	protected String mCurrentCityName;
	/**
	 * 当前区的名称
	 */
	protected String mCurrentDistrictName;
	/**
	 * 当前区的邮政编码
	 */
	protected String mCurrentZipCode;

	/**
	 * Region text (province, city and district joined by address_gang_text) that was last
	 * confirmed or loaded; operateAddress refuses to save while it is empty.
	 */
	private String regionAddress;

	/** Postcode of the confirmed region, sent as region_code */
	private String regionZipCode;

	private Dialog mProgressDialog;

	/** (判断修改还是添加地址) 1 --- 修改 2---添加 */
	private int flag = 0;
	/**
	 * Address being edited; 0 means none, and then neither the load nor the update is sent.
	 */
	private int addressId;
	private AddressPresenter addressPresenter;

	/** 是否设置为默认地址 */
	private boolean isDefault = false;





	@Override
	public void initView(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		initTitleBar(mTitleBar,R.string.address_list_title);
	}

	@Override
	public void setListener() {
		// Returns false so the touch still reaches the root's normal handling after the keyboard
		// is hidden.
		mroot.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mReceiver.getWindowToken(), 0);
				return false;
			}
		});

		// The save action sits on the title bar and submits using the mode read in initData.
		TitleBar.TextAction commit = new TitleBar.TextAction(getString(R.string.save_text)) {
			@Override
			public void performAction(View view) {
				/** 保存当前修改或添加 */
				operateAddress(flag);
			}
		};

		// Keeps isDefault in step with the box, including when setSingleAddress checks it from
		// code.
		mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isDefault = isChecked;
			}
		});

		mTitleBar.setActionTextColor(getResources().getColor(R.color.longran_theme));
		mTitleBar.addLeftTextAction(commit, 0);

		// The wheels cascade: a province change rebuilds the city wheel, which in turn rebuilds
		// the district wheel.
		mProvince.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateCities();
			}
		});
		mCity.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				updateAreas();
			}
		});
		// A district change only updates the current district name and its postcode, looked up
		// under the current city.
		mArea.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				mCurrentDistrictName = mDistrictDatasMap.get(mCurrentCityName)[newValue];
				mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
			}
		});

	}

	@Override
	public void initData() {

		// 1 edits and 2 adds; with any other value the form still validates, but nothing is sent
		// on save.
		flag = getIntent().getIntExtra("operate_flag", 0);
		addressId = getIntent().getIntExtra("addressId",0);

		mProgressDialog = DialogUtils.MyProgressDialog(context);
		addressPresenter = new AddressPresenterImpl(this);

		// 初始化数据
		initProvinceDatas();
		// The province wheel is filled once here. The city and district wheels get their adapters
		// from updateCities and updateAreas, which read the maps built by initProvinceDatas.
		mProvince.setViewAdapter(new ArrayWheelAdapter<>(this, mProvinceDatas));
		mProvince.setVisibleItems(7);
		mCity.setVisibleItems(7);
		mArea.setVisibleItems(7);
		// Selects the first city and district of the first province, which also sets the current
		// district name and postcode.
		updateCities();
		updateAreas();

		// Edit mode only: the stored address arrives in setSingleAddress and overwrites the form
		// fields.
		if (flag == 1 && addressId != 0) {
			try {
				addressPresenter.getSingleAddress(new JSONObject().put("id",addressId));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	private void operateAddress(int operate_flag){
		String receiveStr = mReceiver.getText().toString().trim();
		String phoneStr = mPhone.getText().toString().trim();
		String addressDetail = mDetail.getText().toString().trim();

		// Checks run in a fixed order and stop at the first failure with a toast: receiver, phone,
		// confirmed region, then detail.
		if (TextUtils.isEmpty(receiveStr)) {
			ToastUtils.showBottomToast(context, R.string.please_input_receiver);
		} else if (TextUtils.isEmpty(phoneStr)) {
			ToastUtils.showBottomToast(context, R.string.please_input_address_phone);
		} else if (TextUtils.isEmpty(regionAddress)) {
			ToastUtils.showBottomToast(context, R.string.please_choose_regionStr);
		} else {
			// 完整地址（省-市-区-详细地址），不改动已选的区域
			String fullAddress = regionAddress + context.getString(R.string.address_gang_text) + addressDetail;
			if (TextUtils.isEmpty(addressDetail)) {
				ToastUtils.showBottomToast(context, R.string.please_input_addressDetail);
			} else {
				/** 入库操作 */
				JSONObject param = new JSONObject();
				try {
					param.put("customer_id", SharedUtils.getInstance().getUserID());
					// The region code sent is the postcode of the district last confirmed on the
					// wheel, or in edit mode the saved address's code until a region is confirmed.
					param.put("region_code", regionZipCode);
					param.put("address_details", fullAddress);
					param.put("receiver_name", receiveStr);
					param.put("phone_num",phoneStr);
					// state carries isDefault, so saving can also make this address the default.
					param.put("state",isDefault);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				/** 修改 */
				if (operate_flag == 1 && addressId != 0) {
					try {
						// Only an update carries the id; an edit with addressId 0 matches neither
						// branch, so nothing is sent.
						param.put("id", addressId);
					} catch (JSONException e) {
						e.printStackTrace();
					}

					addressPresenter.getUpdateAddress(param);
				} else if (operate_flag == 2) {
					/** 添加 */
					addressPresenter.getAddAddress(param);
				}
			}
		}
	}

	/**
	 * Reads the selected province, swaps in its cities, resets to the first city and refreshes the
	 * districts. A province missing from the map gets a single empty entry, so the city wheel
	 * never has zero items.
	 */
	private void updateCities() {
		int pCurrent = mProvince.getCurrentItem();
		mCurrentProviceName = mProvinceDatas[pCurrent];
		String[] cities = mCitisDatasMap.get(mCurrentProviceName);
		if (cities == null) {
			cities = new String[] { "" };
		}
		mCity.setViewAdapter(new ArrayWheelAdapter<>(this, cities));
		mCity.setCurrentItem(0);
		updateAreas();
	}

	/**
	 * 根据当前的市，更新区WheelView的信息
	 */
	private void updateAreas() {
		// Relies on mCurrentProviceName having been set by updateCities or initProvinceDatas; the
		// city index comes from the wheel.
		int pCurrent = mCity.getCurrentItem();
		mCurrentCityName = mCitisDatasMap.get(mCurrentProviceName)[pCurrent];
		String[] areas = mDistrictDatasMap.get(mCurrentCityName);

		if (areas == null) {
			// Missing districts fall back to one empty entry, and its postcode lookup then gives
			// null unless the map holds that key.
			areas = new String[] { "" };
		}
		mArea.setViewAdapter(new ArrayWheelAdapter<>(this, areas));
		// The current district and postcode are taken from the first entry, matching the wheel
		// that was just reset to item 0.
		mArea.setCurrentItem(0);
		mCurrentDistrictName = areas[0];
		mCurrentZipCode = mZipcodeDatasMap.get(mCurrentDistrictName);
	}

	@Override
	@OnClick({R.id.address_modify_region,R.id.address_modify_cancel,R.id.address_modify_sure})
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			case R.id.address_modify_region:
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mReceiver.getWindowToken(), 0);
				// The selector is only shown here; nothing is applied until the sure button is
				// pressed.
				mRegionSeletor.setVisibility(View.VISIBLE);
				break;
			case R.id.address_modify_cancel:
				// Cancel hides the wheels and leaves regionAddress and regionZipCode as they were.
				mRegionSeletor.setVisibility(View.GONE);
				break;
			case R.id.address_modify_sure:
				// 把选择的区域解析成字符串(省-市-区)
				mRegionSeletor.setVisibility(View.GONE);
				// Example: wheels on A, B and C give A, separator, B, separator, C. The postcode
				// is copied in the same step, so the text and the code always change together.
				regionAddress = mCurrentProviceName + context.getString(R.string.address_gang_text) + mCurrentCityName
						+ context.getString(R.string.address_gang_text) + mCurrentDistrictName;
				mRegion.setText(regionAddress);
				regionZipCode = mCurrentZipCode;
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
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
		// Failed modify and add requests each get their own toast; any other failure, such as
		// loading the address, is only logged.
		if(url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/modifyaddress"))){
			ToastUtils.showCenterDIYToast(this, R.string.modify_fail_text, false);
		}else if(url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/addaddress"))){
			ToastUtils.showCenterDIYToast(this, R.string.add_fail_text, false);
		}
	}

	@Override
	public void setSingleAddress(SingleAddress address) {
		// A null result leaves the form empty; each field below is filled only when its value is
		// present.
		if(address.getResult() == null)
			return;

		if (address.getResult().getReceiver_name() != null) {
			mReceiver.setText(address.getResult().getReceiver_name());
		}

		if (address.getResult().getPhone_num() != null) {
			mPhone.setText(address.getResult().getPhone_num());
		}

		if (address.getResult().getAddress_details() != null) {
			// Splits after the third "-". For example, "A-B-C-Room 5" gives the region "A-B-C" and the
			// detail "Room 5".
			String details = address.getResult().getAddress_details();
			int end = regionEnd(details);
			// regionEnd gives -1 only when the text has no "-": the region is then empty and the
			// detail is the whole text.
			String region_str = end < 0 ? "" : details.substring(0, end);
			String detail = details.substring(end + 1);
			mDetail.setText(detail);
			mRegion.setText(region_str);
			// Set so that saving without reopening the selector still passes the region check
			// and keeps the address's region code.
			regionAddress = region_str;
			// region_code comes from the stored record, not from the wheels, which still show
			// their default selection.
			regionZipCode = address.getResult().getRegion_code();
		}

		if (address.getResult().getState() != null) {
			// Setting the checkbox can fire its listener; isDefault is also assigned directly so
			// it matches the stored state either way.
			mCheckBox.setChecked(address.getResult().getState());
			isDefault = address.getResult().getState();
		}
	}

	/**
	 * Returns the index of the third "-", or of the last "-" when there are fewer than three.
	 * Example: "A-B" has one dash, so it returns 1 and the text splits into region "A" and detail
	 * "B"; with no dash it returns -1.
	 */
	private static int regionEnd(String text) {
		int idx = -1;
		for (int i = 0; i < 3; i++) {
			int next = text.indexOf("-", idx + 1);
			if (next < 0) {
				return text.lastIndexOf("-");
			}
			idx = next;
		}
		return idx;
	}

	@Override
	public void setAddressList(Address address) {
	}

	@Override
	public void setAddAddress(Result result) {
		ToastUtils.showCenterDIYToast(this,R.string.add_success_text,true);
		// 62 tells the list screen, which opened this one with request 61, to reload.
		setResult(62);
		finish();
	}

	@Override
	public void setRemoveAddress(Result result) {

	}

	@Override
	public void setUpdateAddress(Result result) {
		ToastUtils.showCenterDIYToast(this,R.string.modify_success_text,true);
		setResult(62);
		finish();
	}

	/**
	 * 解析省市区的XML数据
	 */

	protected void initProvinceDatas() {
		// Parses the city.xml asset with SAX through XmlParserHandler into provinces, cities and
		// districts. It then flattens them into the name array and maps that the wheels read.
		AssetManager asset = getAssets();
		try {
			InputStream input = asset.open("city.xml");
			SAXParserFactory spf = SAXParserFactory.newInstance();
			SAXParser parser = spf.newSAXParser();
			XmlParserHandler handler = new XmlParserHandler();
			parser.parse(input, handler);
			input.close();
			// 获取解析出来的数据
			List<Province> provinceList = handler.getDataList();
			// 初始化默认选中的省、市、区
			if (provinceList != null && !provinceList.isEmpty()) {
				// Sets the current names and postcode to the first province, city and district,
				// matching the wheels' initial item 0.
				mCurrentProviceName = provinceList.get(0).getName();
				List<City> cityList = provinceList.get(0).getCityList();
				if (cityList != null && !cityList.isEmpty()) {
					mCurrentCityName = cityList.get(0).getName();
					List<District> districtList = cityList.get(0).getDistrictList();
					mCurrentDistrictName = districtList.get(0).getName();
					mCurrentZipCode = districtList.get(0).getPostcode();
				}
			}

			// If anything fails before this point, the catch below leaves mProvinceDatas null and
			// the maps empty.
			mProvinceDatas = new String[provinceList.size()];
			for (int i = 0; i < provinceList.size(); i++) {
				// 遍历所有省的数据
				mProvinceDatas[i] = provinceList.get(i).getName();
				List<City> cityList = provinceList.get(i).getCityList();
				String[] cityNames = new String[cityList.size()];
				for (int j = 0; j < cityList.size(); j++) {
					// 遍历省下面的所有市的数据
					cityNames[j] = cityList.get(j).getName();
					List<District> districtList = cityList.get(j).getDistrictList();
					String[] distrinctNameArray = new String[districtList.size()];
					District[] distrinctArray = new District[districtList.size()];
					// Postcodes are keyed by district name alone, so when two cities share a
					// district name the postcode parsed later is kept. Districts are keyed by city
					// name in the same way.
					for (int k = 0; k < districtList.size(); k++) {
						// 遍历市下面所有区/县的数据
						District districtModel = new District(districtList.get(k).getName(),
								districtList.get(k).getPostcode());
						// 区/县对于的邮编，保存到mZipcodeDatasMap
						mZipcodeDatasMap.put(districtList.get(k).getName(), districtList.get(k).getPostcode());
						distrinctArray[k] = districtModel;
						distrinctNameArray[k] = districtModel.getName();
					}
					// 市-区/县的数据，保存到mDistrictDatasMap
					mDistrictDatasMap.put(cityNames[j], distrinctNameArray);
				}
				// 省-市的数据，保存到mCitisDatasMap
				mCitisDatasMap.put(provinceList.get(i).getName(), cityNames);
			}
		} catch (Throwable e) {
			// Any Throwable, from a missing asset to a parse error, is printed and swallowed, so
			// initData continues with whatever was built so far.
			e.printStackTrace();
		}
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
