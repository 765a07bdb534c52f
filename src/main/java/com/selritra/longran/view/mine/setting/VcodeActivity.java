/*
 * Drives the verification-code step before a phone or e-mail change: it shows the target, lets the
 * user request a code again, and hands the typed code on. The modify_flag extra picks the mode: 85
 * shows a masked phone and resends via getMessageCode, while 18 and 19 show the e-mail and resend
 * via getEmailCode with the customer id. The Next button is enabled once the trimmed code has at
 * least 6 characters. Next passes only the code and the mode to SureActivity and then finishes
 * this screen. The code is not checked here; it travels on to the change request.
 */
package com.selritra.longran.view.mine.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.User;
import com.selritra.longran.presenter.SettingPresenter;
import com.selritra.longran.presenter.impl.SettingPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.TimerUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.SettingView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_vcode)
@NBSInstrumented
public class VcodeActivity extends BaseActivity implements SettingView{

	@ViewInject(R.id.vcode_title) private TitleBar mTitleBar;
	@ViewInject(R.id.vcode_top_tv) private TextView mTopTv;
	@ViewInject(R.id.vcode_phone_start) private TextView mStartTv;
	@ViewInject(R.id.vcode_phone_end) private TextView mEndTv;
	@ViewInject(R.id.vcode_center_star) private TextView mCenterStar;
	@ViewInject(R.id.vcode_et) private EditText etVcode;
	@ViewInject(R.id.vcode_get_btn) private TextView btnGetCode;
	@ViewInject(R.id.vcode_next_btn) private Button btnNext;
	
	private Dialog mPressDialog;
	private SettingPresenter settingPresenter;
	/**
	 * phone is set only in mode 85 and email only in modes 18 and 19; in any other mode both stay
	 * null.
	 */
	private String phone;
	private String email;
	private int modify_flag = 0;
	/**
	 * Bound to btnGetCode; started when the screen opens and again after each resend click.
	 */
	private TimerUtils timerUtils;

	@Override
	public void initView(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		initTitleBar(mTitleBar, R.string.modify_phone_text);
		
	}

	@Override
	public void setListener() {
		etVcode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				String vcode = s.toString().trim();
				// Only length is checked: 6 or more characters enable Next, so "1234567" also
				// passes, and the server judges the code later.
				if(vcode.length() >= 6){
					btnNext.setEnabled(true);
				}else{
					btnNext.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void initData() {
		settingPresenter = new SettingPresenterImpl(this);
		mPressDialog = DialogUtils.MyProgressDialog(context);
		timerUtils = new TimerUtils(context, btnGetCode);
		// Started on open, before this screen has sent any request.
		timerUtils.startTimer();
		modify_flag = getIntent().getIntExtra("modify_flag", 0);
		if(modify_flag == 85){
			mTopTv.setText(R.string.vcode_alerm_text);
			phone = getIntent().getStringExtra("phone");
			String start = "";
			String end = "";
			// show only the first three and last four digits
			if(phone!=null){
				// For "12345678901" this gives start "123" and end "8901"; the middle stays as the
				// layout's star text.
				start = phone.substring(0, 3);
				end = phone.substring(phone.length()-4);
			}
			mStartTv.setText(start);
			mEndTv.setText(end);
		}else if(modify_flag == 18){
			mTopTv.setText(R.string.vcode_alerm_email);
			email = getIntent().getStringExtra("email");
			// The e-mail replaces the star text and is shown in full, unlike the phone.
			mCenterStar.setText(email);
		}else if(modify_flag == 19){
			mTopTv.setText(R.string.vcode_alerm_email);
			// Only mode 19 switches the title to the e-mail wording; mode 18 keeps the phone title
			// set in initView.
			mTitleBar.setTitle(R.string.modify_email_text);
			email = getIntent().getStringExtra("email");
			mCenterStar.setText(email);
		}
	}

	
	@OnClick({R.id.vcode_get_btn,R.id.vcode_next_btn})
	public void onClick(View v){
		String vcode = etVcode.getText().toString().trim();
		switch (v.getId()) {
		case R.id.vcode_get_btn:
			if(modify_flag == 85){
				JSONObject jsonObject = new JSONObject();	
				try {
					jsonObject.put("phone", phone);
					// The request sits inside the try, so it is skipped if building the JSON
					// fails.
					settingPresenter.getMessageCode(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(modify_flag == 18){
				JSONObject jsonObject = new JSONObject();	
				try {
					jsonObject.put("customer_id", SharedUtils.getInstance().getUserID());
					jsonObject.put("email", email);
					settingPresenter.getEmailCode(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}else if(modify_flag == 19){
				JSONObject jsonObject = new JSONObject();	
				try {
					jsonObject.put("customer_id", SharedUtils.getInstance().getUserID());
					jsonObject.put("email", email);
					settingPresenter.getEmailCode(jsonObject);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Restarts for every click, even when no mode matches and no request was sent.
			timerUtils.startTimer();
			break;
		case R.id.vcode_next_btn:
			// phone and email are not forwarded; SureActivity reads only "vcode" and
			// "modify_flag".
			Intent intent = new Intent(context, SureActivity.class);
			intent.putExtra("vcode", vcode);
			intent.putExtra("modify_flag", modify_flag);
			startActivity(intent);
			// Finishing here means closing SureActivity skips this screen.
			finish();
			break;
		default:
			break;
		}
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
		// Failures are only logged; the user sees no message when a code request fails.
		L.d(TAG, "====url===="+url+"====error===="+error);	
	}

	@Override
	public void setUserInfo(User user) {
		
	}

	@Override
	public void setModifyUserInfo(Result result) {
		
	}

	@Override
	public void setMessageCode(String result) {
		// Shows a fixed message; the server's result text is ignored.
		ToastUtils.showBottomToast(context, R.string.vcode_already_send);
	}

	@Override
	public void setEmailCode(String result) {
		ToastUtils.showBottomToast(context, R.string.vcode_already_send);
	}

	/**
	 * This and the other empty callbacks exist only to satisfy SettingView.
	 */
	@Override
	public void setModifyPhone(String result) {
		
	}

	@Override
	public void setAddEmail(String result) {
		
	}

	@Override
	public void setModifyEmail(String result) {
		
	}

	@Override
	public void setModifyPwd(String result) {
		
	}

	@Override
	public void setUploadHead(ImageBase64 imageBase64) {
		
	}

}
