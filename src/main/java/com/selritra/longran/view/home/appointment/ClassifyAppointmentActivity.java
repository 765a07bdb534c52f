/*
 * Collects an appointment request: a time range, a price range, a style, a space, free-text needs,
 * and a brand and shop chosen on another screen. All of it is gathered into one Appointment object
 * that arrives as the "appointment" intent extra. That object is filled from the form and handed
 * to BrandChoseActivity, and it is refilled by setSaveData when a new intent arrives while
 * isFromShop is set. Style and space lists come from the presenter: setStyle and setSpace fill an
 * adapter and show a bottom popup, where an item click stores a pending choice that the popup's
 * button then writes into the form. Confirming validates the form, forwards the appointment to
 * AppointmentActivity and closes this screen.
 */
package com.selritra.longran.view.home.appointment;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Appointment;
import com.selritra.longran.model.bean.Brand;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Shop;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;
import com.selritra.longran.presenter.AppointmentPresenter;
import com.selritra.longran.presenter.impl.AppointmentPresenterImpl;
import com.selritra.longran.util.DateUtils;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PopWindowUtils;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.StringUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RetroactionView;
import com.selritra.longran.util.customeview.TimeSelector;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.AppointmentView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * Implements AppointmentView so the presenter can call showLoading and hideLoading, and can
 * deliver style and space lists through setStyle and setSpace.
 */
@SuppressWarnings("rawtypes")
@NBSInstrumented
@ContentView(R.layout.activity_classify_appointment)
public class ClassifyAppointmentActivity extends BaseActivity implements AppointmentView {
	@ViewInject(R.id.classify_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.classify_start_time)
	private TextView mStartTime;
	@ViewInject(R.id.classify_end_time)
	private TextView mEndTime;
	@ViewInject(R.id.classify_min_price)
	private EditText etMinPrice;
	@ViewInject(R.id.classify_max_price)
	private TextView etMaxPrice;
	@ViewInject(R.id.classify_brand_name)
	private TextView mBrandName;
	@ViewInject(R.id.classify_shop_name)
	private TextView mShopName;
	@ViewInject(R.id.classify_style_name)
	private TextView mStyle;
	@ViewInject(R.id.classify_space_name)
	private TextView mSpace;
	@ViewInject(R.id.classify_needs_tv)
	private EditText mNeeds;
	@ViewInject(R.id.classify_brand_group)
	private RelativeLayout barndGroup;
	@ViewInject(R.id.classify_space_group)
	private RelativeLayout spaceGroup;
	@ViewInject(R.id.classify_style_group)
	private RelativeLayout styleGroup;
	@ViewInject(R.id.classify_view_mask)
	private View viewMask;
	@ViewInject(R.id.classify_clear)
	private Button btnClear;
	@ViewInject(R.id.classify_sure)
	private Button btnSure;
	@ViewInject(R.id.classify_root)
	private RelativeLayout root;

	/**
	 * Shown and hidden around presenter requests; it is created in initData.
	 */
	private Dialog mPressDialog;
	/**
	 * Rebuilt on every style or space response, so it stays null until the first list has been
	 * shown.
	 */
	private RetroactionView mPopWindow;

	private AppointmentPresenter appPresenter;
	/**
	 * The draft appointment shared with BrandChoseActivity and AppointmentActivity; form values
	 * are copied into it before each hand-off.
	 */
	private Appointment appointment;

	/**
	 * Static, so it is shared by every instance; initData resets it to false, and onNewIntent
	 * refills the form only while it is true.
	 */
	public static boolean isFromShop = false;
	/**
	 * True when the open popup lists spaces, false when it lists styles; the shared popup
	 * listeners use it to decide which pending choice to read or write.
	 */
	private boolean chose_flag;
	/**
	 * 1 means the time picker is filling the start time; any other value makes resultHandler treat
	 * the pick as the end time.
	 */
	private int chose_view = 0;
	/**
	 * Pending choices from the popup list; they become text only when the popup button is pressed,
	 * and the clear button resets them.
	 */
	private Space.SpaceResult.SpaceData chose_space;
	private Style.StyleData chose_style;

	private List<Style.StyleData> styles;
	private List<Space.SpaceResult.SpaceData> spaces;

	private CommonAdapter<Style.StyleData> styleAdapter;

	private CommonAdapter<Space.SpaceResult.SpaceData> spaceAdapter;

	/**
	 * Validates a picked time before writing it into the start or end field, so the range never
	 * runs backwards and never starts before the form was opened.
	 */
	private TimeSelector.ResultHandler resultHandler = new TimeSelector.ResultHandler() {

		@Override
		public void handle(Date time, Dialog select) {
			// calendar is captured once in initData, so "now" means the moment the form was set
			// up, not the moment of picking.
			if (time.before(calendar.getTime())) {
				ToastUtils.showBottomToast(context, getString(R.string.time_error));
				return;
			}
			if (chose_view == 1) {
				// Compares only when the end field holds a real date rather than the placeholder
				// prompt; for example, with end 2 PM, a start of 3 PM is rejected and the field is
				// unchanged.
				if (!mEndTime.getText().equals("") && mEndTime.getText() != null && !StringUtils.trimString(mEndTime.getText()).equals(getString(R.string.please_chose_appointment_time)) && time.after(DateUtils.str2Date(mEndTime.getText().toString().trim(), getString(R.string.date_format_text)))) {
					ToastUtils.showBottomToast(context, getString(R.string.start_after_end_error));
					return;
				}
				// Deep font color marks a chosen value; the clear button puts back the lighter
				// placeholder color.
				mStartTime.setText(sdf.format(time));
				mStartTime.setTextColor(getResources().getColor(R.color.fontcolordeep));
			} else {
				if (!mStartTime.getText().equals("") && mStartTime.getText() != null && !StringUtils.trimString(mStartTime.getText()).equals(getString(R.string.please_chose_appointment_time)) && time.before(DateUtils.str2Date(mStartTime.getText().toString().trim(), getString(R.string.date_format_text)))) {
					ToastUtils.showBottomToast(context, getString(R.string.end_before_start_error));
					return;
				}
				mEndTime.setText(sdf.format(time));
				mEndTime.setTextColor(getResources().getColor(R.color.fontcolordeep));
			}
			// Reached only for accepted times; every rejection returns early and leaves the picker
			// open so the user can choose again.
			select.dismiss();
		}
	};

	/**
	 * Uses the date_format_text pattern, which is the same pattern used to parse the fields back
	 * in resultHandler, so formatted and parsed times round-trip.
	 */
	private SimpleDateFormat sdf;
	private Calendar calendar;
	private String currentdateStr;
	private TimeSelector timeSelector;

	@Override
	public void initView(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		// The title is the class name plus the appointment suffix when an appointment was passed;
		// otherwise a generic reservation title is used.
		appointment = (Appointment) getIntent().getSerializableExtra("appointment");
		if (appointment != null) {
			initTitleBar(mTitleBar, appointment.getClass_name() + getString(R.string.appointment_text));
		} else {
			initTitleBar(mTitleBar, R.string.home_btn_reservation);
		}
	}

	@Override
	public void setListener() {
		mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));
		mTitleBar.setLeftImageResource(R.drawable.activity_title_back);
		mTitleBar.setLeftClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		mTitleBar.setLeftImagePadding(12);
		viewMask.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Tapping the dimmed mask behind the popup closes the popup.
				if (mPopWindow.isShow) {
					mPopWindow.dismissBottom();
				}
			}
		});
		root.setOnTouchListener(new OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Any touch on the root hides the keyboard; returning false lets the touch still
				// reach the views underneath.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(mNeeds.getWindowToken(), 0);
				return false;
			}
		});
		etMinPrice.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Checks only when the minimum loses focus and both prices are present; text that
				// does not parse is ignored. For example, a minimum of 500 against a maximum of
				// 300 shows a toast and clears the minimum.
				if (!hasFocus && !TextUtils.isEmpty(etMaxPrice.getText().toString().trim()) && !TextUtils.isEmpty(etMinPrice.getText().toString().trim())) {
					double max_price;
					double min_price;
					try {
						max_price = Double.parseDouble(etMaxPrice.getText().toString().trim());
						min_price = Double.parseDouble(etMinPrice.getText().toString().trim());
					} catch (NumberFormatException e) {
						return;
					}
					if (min_price > max_price) {
						ToastUtils.showBottomToast(context, getString(R.string.min_must_max));
						etMinPrice.setText("");
					}
				}
			}
		});
		etMaxPrice.setOnFocusChangeListener(new OnFocusChangeListener() {

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus && !TextUtils.isEmpty(etMaxPrice.getText().toString().trim()) && !TextUtils.isEmpty(etMinPrice.getText().toString().trim())) {
					double max_price;
					double min_price;
					try {
						max_price = Double.parseDouble(etMaxPrice.getText().toString().trim());
						min_price = Double.parseDouble(etMinPrice.getText().toString().trim());
					} catch (NumberFormatException e) {
						return;
					}
					// Mirror of the minimum check; here the field that just lost focus, the
					// maximum, is the one cleared.
					if (max_price < min_price) {
						ToastUtils.showBottomToast(context, getString(R.string.max_must_min));
						etMaxPrice.setText("");
					}
				}
			}
		});
	}

	@Override
	public void initData() {
		// Resets the shared flag so that a stale true value from earlier does not make onNewIntent
		// refill the form.
		isFromShop = false;
		mPressDialog = DialogUtils.MyProgressDialog(context);
		appPresenter = new AppointmentPresenterImpl(this);
		// Restores values from a passed-in appointment before the picker and the lists are built;
		// setSaveData only touches the text fields.
		if (appointment != null) {
			setSaveData();
		}
		sdf = new SimpleDateFormat(getString(R.string.date_format_text));
		calendar = Calendar.getInstance();
		// The current time formatted as text becomes the picker's lower bound, and the
		// appointment_max_time string becomes its upper bound.
		currentdateStr = sdf.format(calendar.getTime());
		// 初始化Peckerview
		timeSelector = new TimeSelector(ClassifyAppointmentActivity.this, resultHandler, currentdateStr, getString(R.string.appointment_max_time));
		timeSelector.setIsLoop(false);
		// 初始化列表
		styles = new ArrayList<>();
		spaces = new ArrayList<>();
		// Both adapters tag each row's TextView with its data item, so itemClickListener can
		// recover the chosen object through getTag without looking at positions.
		styleAdapter = new CommonAdapter<Style.StyleData>(context, styles, R.layout.appointment_pop_item) {

			@Override
			public void convert(CommonViewHolder holder, ViewGroup parent, int position, Style.StyleData item) {
				TextView itemTV = holder.getView(R.id.appointment_pop_item_tv);
				itemTV.setText(item.getValue());
				itemTV.setTag(item);
			}
		};
		spaceAdapter = new CommonAdapter<Space.SpaceResult.SpaceData>(context, spaces, R.layout.appointment_pop_item) {

			@Override
			public void convert(CommonViewHolder holder, ViewGroup parent, int position, Space.SpaceResult.SpaceData item) {
				TextView itemTV = holder.getView(R.id.appointment_pop_item_tv);
				itemTV.setText(item.getValue());
				itemTV.setTag(item);
			}
		};
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		// The new intent's appointment replaces the held one, so later clicks write into the
		// returned object.
		appointment = (Appointment) getIntent().getSerializableExtra("appointment");
		if (isFromShop) {
			setSaveData();
		}
	}

	@OnClick({ R.id.classify_start_time, R.id.classify_end_time, R.id.classify_brand_group, R.id.classify_style_group, R.id.classify_space_group, R.id.classify_clear, R.id.classify_sure })
	public void onClick(View v) {
		// Every field is read and trimmed up front for any click, including the time clicks that
		// ignore these values.
		String startTime = StringUtils.trimString(mStartTime.getText());
		String endTime = StringUtils.trimString(mEndTime.getText());
		String minmoney = StringUtils.trimString(etMinPrice.getText());
		String maxmoney = StringUtils.trimString(etMaxPrice.getText());
		String style = StringUtils.trimString(mStyle.getText());
		String space = StringUtils.trimString(mSpace.getText());
		String needs = StringUtils.trimString(mNeeds.getText());
		Intent intent;
		switch (v.getId()) {
			case R.id.classify_start_time:
				timeSelector.show();
				chose_view = 1;
				break;
			case R.id.classify_end_time:
				timeSelector.show();
				chose_view = 2;
				break;
			case R.id.classify_brand_group:
				// Copies only non-empty values, and skips the placeholder prompt, so a blank field
				// leaves the value already stored in the draft untouched before moving to the
				// brand chooser.
				if (validateNull(startTime) && !startTime.equals(getString(R.string.please_chose_appointment_time))) {
					appointment.setStart_time(startTime);
				}
				if (validateNull(endTime) && !endTime.equals(getString(R.string.please_chose_appointment_time))) {
					appointment.setEnd_time(endTime);
				}
				if (validateNull(minmoney)) {
					appointment.setMin_price(minmoney);
				}
				if (validateNull(maxmoney)) {
					appointment.setMax_price(maxmoney);
				}
				// Style and space are written only when a choice was made in this session, since
				// the id comes from the pending choice object.
				if (validateNull(style) && chose_style != null) {
					if (chose_style.getId() != null) {
						appointment.setStyle_id(chose_style.getId());
					}
					appointment.setStyle_name(style);
				}
				if (validateNull(space) && chose_space != null) {
					if (chose_space.getId() != null) {
						appointment.setSpace_id(chose_space.getId());
					}
					appointment.setSpace_name(space);
				}
				if (validateNull(needs)) {
					appointment.setNeeds(needs);
				}
				intent = new Intent(context, BrandChoseActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("appointment", appointment);
				intent.putExtras(mBundle);
				startActivity(intent);
				break;
			case R.id.classify_style_group:
				// Set before the request, because the popup listeners read the flag once the
				// response arrives in setStyle.
				chose_flag = false;
				appPresenter.getStyle(null);
				break;
			case R.id.classify_space_group:
				chose_flag = true;
				appPresenter.getSpace(null);
				break;
			case R.id.classify_clear:
				// Resets the form to its prompts and clears the draft's brand, shop, style, space,
				// time, needs and price fields; other appointment data, such as the class name, is
				// kept.
				mStartTime.setText(R.string.please_chose_appointment_time);
				mEndTime.setText(R.string.please_chose_appointment_time);
				mStartTime.setTextColor(getResources().getColor(R.color.fontcolorsmall));
				mEndTime.setTextColor(getResources().getColor(R.color.fontcolorsmall));
				etMaxPrice.setText("");
				etMinPrice.setText("");
				mBrandName.setText("");
				mShopName.setText("");
				mStyle.setText("");
				mSpace.setText("");
				mNeeds.setText("");
				if (appointment != null) {
					appointment.setBrand_id(null);
					appointment.setBrand_name(null);
					appointment.setShop_id(null);
					appointment.setShop_name(null);
					appointment.setStyle_id(null);
					appointment.setStyle_name(null);
					appointment.setSpace_id(null);
					appointment.setSpace_name(null);
					appointment.setStart_time(null);
					appointment.setEnd_time(null);
					appointment.setNeeds(null);
					appointment.setMax_price(null);
					appointment.setMin_price(null);
				}
				// Drops the pending choices so a later brand-chooser hand-off or confirm does not
				// bring back a cleared style or space.
				chose_space = null;
				chose_style = null;
				break;
			case R.id.classify_sure:
				// Confirm stops at the first missing requirement; after that, only the optional
				// fields are copied before the draft goes to AppointmentActivity and this screen
				// finishes.
				if (!checkInfo(startTime, endTime)) {
					return;
				}

				if (validateNull(minmoney)) {
					appointment.setMin_price(minmoney);
				}
				if (validateNull(maxmoney)) {
					appointment.setMax_price(maxmoney);
				}
				if (validateNull(style)) {
					if (chose_style != null) {
						appointment.setStyle_id(chose_style.getId());
					}
					appointment.setStyle_name(style);
				}
				if (validateNull(space)) {
					if (chose_space != null) {
						appointment.setSpace_id(chose_space.getId());
					}
					appointment.setSpace_name(space);
				}
				if (validateNull(needs)) {
					appointment.setNeeds(needs);
				}
				intent = new Intent(context, AppointmentActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("appointment", appointment);
				intent.putExtras(bundle);
				startActivity(intent);
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * 描述：验证信息的完整性
	 * 
	 */
	private boolean checkInfo(String startTime, String endTime) {
		// Checks in order: start time, end time, then brand and shop taken from the draft. Only
		// the first failure shows a toast, and the placeholder prompt counts as missing.
		if (validateNull(startTime) && !startTime.equals(getString(R.string.please_chose_appointment_time))) {
			if (validateNull(endTime) && !endTime.equals(getString(R.string.please_chose_appointment_time))) {
				if (validateNull(appointment.getBrand_id()) && validateNull(appointment.getShop_id())) {
					return true;
				} else {
					ToastUtils.showBottomToast(context, R.string.please_chose_brand);
				}
			} else {
				ToastUtils.showBottomToast(context, R.string.please_chose_endtime);
			}
		} else {
			ToastUtils.showBottomToast(context, R.string.please_chose_starttime);
		}
		return false;
	}

	/**
	 * 描述：验证字符串非空
	 * 
	 */
	private boolean validateNull(String str) {
		// True when str is non-null and non-empty, which is the opposite of what the name
		// suggests.
		return !TextUtils.isEmpty(str) ? true : false;
	}

	@Override
	public void showLoading() {
		mPressDialog.show();
	}

	@Override
	public void hideLoading() {
		PublicUtils.dismisProgressDialog(mPressDialog);
	}

	@Override
	public void showError(String error, String url) {
		// Errors are only logged; the user sees no message.
		L.e("====url====" + url + "====error====" + error);
	}

	@Override
	public void setClassify(Classify classify) {

	}

	@Override
	public void setBrand(Brand brand) {

	}

	@Override
	public void setShopList(Shop shopList) {

	}

	@Override
	public void setStyle(Style style) {
		// Clearing first keeps repeated openings from duplicating items; a null result leaves the
		// list empty and shows no popup.
		styles.clear();
		if (style.getResult() != null) {
			styles.addAll(style.getResult());
			styleAdapter.notifyDataSetChanged();
			// A new popup is built for each response, with the shared confirm and item listeners,
			// the root as anchor and the mask behind it.
			mPopWindow = PopWindowUtils.MyAppointmentPopWindow(this, R.string.please_chose_style, styleAdapter, onClickListener, itemClickListener, root, viewMask);
			mPopWindow.showBottom();
		}
	}

	@Override
	public void setSpace(Space space) {
		spaces.clear();
		if (space.getResult() != null) {
			// Space items sit one level deeper, under the result's spaces list.
			spaces.addAll(space.getResult().getSpaces());
			spaceAdapter.notifyDataSetChanged();
			mPopWindow = PopWindowUtils.MyAppointmentPopWindow(this, R.string.please_chose_space, spaceAdapter, onClickListener, itemClickListener, root, viewMask);
			mPopWindow.showBottom();
		}
	}

	@Override
	public void setAppointment(String result) {

	}

	@Override
	public void setImageUpload(ImageBase64 result) {

	}

	private void setSaveData() {
		// Fills only fields whose saved value is non-empty and never blanks a field. Brand and
		// shop need both id and name, while style and space need a non-null id and a non-empty
		// name.
		if (validateNull(appointment.getStart_time())) {
			mStartTime.setText(appointment.getStart_time());
			mStartTime.setTextColor(getResources().getColor(R.color.fontcolordeep));
		}
		if (validateNull(appointment.getEnd_time())) {
			mEndTime.setText(appointment.getEnd_time());
			mEndTime.setTextColor(getResources().getColor(R.color.fontcolordeep));
		}
		if (validateNull(appointment.getMin_price())) {
			etMinPrice.setText(appointment.getMin_price());
		}
		if (validateNull(appointment.getMax_price())) {
			etMaxPrice.setText(appointment.getMax_price());
		}
		if (validateNull(appointment.getBrand_name()) && validateNull(appointment.getBrand_id())) {
			mBrandName.setText(appointment.getBrand_name());
		}
		if (validateNull(appointment.getShop_id()) && validateNull(appointment.getShop_name())) {
			mShopName.setText(appointment.getShop_name());
		}
		if (appointment.getStyle_id() != null && validateNull(appointment.getStyle_name())) {
			mStyle.setText(appointment.getStyle_name());
		}
		if (appointment.getSpace_id() != null && validateNull(appointment.getSpace_name())) {
			mSpace.setText(appointment.getSpace_name());
		}
		if (validateNull(appointment.getNeeds())) {
			mNeeds.setText(appointment.getNeeds());
		}

	}

	/**
	 * Popup button handler: it refuses to close until an item has been picked, then writes the
	 * pending choice's text into the space or style field.
	 */
	private OnClickListener onClickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			if (chose_flag) {
				if (chose_space == null) {
					ToastUtils.showCenterToast(context, R.string.please_chose_space);
					return;
				} else {
					mSpace.setText(chose_space.getValue());
				}
			} else {
				if (chose_style == null) {
					ToastUtils.showCenterToast(context, R.string.please_chose_style);
					return;
				} else {
					mStyle.setText(chose_style.getValue());
				}

			}
			mPopWindow.dismissBottom();
		}
	};

	/**
	 * Highlights the tapped row and clears the highlight on the other visible rows. Child index i
	 * maps to adapter position firstVisible + i; for example, with the first visible row at 3 and
	 * a tap on position 5, only child 2 stays selected.
	 */
	private OnItemClickListener itemClickListener = new OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View convertView, int position, long id) {
			TextView textView = (TextView) convertView.findViewById(R.id.appointment_pop_item_tv);
			textView.setSelected(true);
			for (int i = 0; i < parent.getChildCount(); i++) {
				if (parent.getFirstVisiblePosition() + i != position) {
					View view = parent.getChildAt(i);
					TextView tv = (TextView) view.findViewById(R.id.appointment_pop_item_tv);
					tv.setSelected(false);
				}
			}
			// Stores the tagged item as the pending choice; nothing is shown in the form until the
			// popup button is pressed.
			if (chose_flag) {
				chose_space = (Space.SpaceResult.SpaceData) textView.getTag();
			} else {
				chose_style = (Style.StyleData) textView.getTag();
			}
		}
	};

	@Override
	public void onBackPressed() {
		// Back first closes an open popup and stays on the screen; otherwise it finishes the
		// activity.
		if (mPopWindow != null && mPopWindow.isShow) {
			mPopWindow.dismissBottom();
			return;
		} else {
			finish();
		}
		super.onBackPressed();
	}
}
