/*
 * Takes the new phone number or e-mail after a verification code has been entered, then submits
 * the change. The modify_flag extra picks the mode: 85 and 18 submit a phone, 19 an e-mail, and
 * the vcode extra is sent unchanged with the customer id. While the user types a phone number,
 * RegisterPresenter asks whether the account exists. Its answer returns through setCheckPhone,
 * which enables the finish button, or through showError, which disables it. SettingPresenter sends
 * the change, and setModifyPhone or setModifyEmail shows the server's message and closes the
 * screen.
 */
package com.selritra.longran.view.mine.setting;

import android.app.Dialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.User;
import com.selritra.longran.presenter.RegisterPresenter;
import com.selritra.longran.presenter.SettingPresenter;
import com.selritra.longran.presenter.impl.RegisterPresenterImpl;
import com.selritra.longran.presenter.impl.SettingPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.RegisterView;
import com.selritra.longran.view.interview.SettingView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_sure)
@NBSInstrumented
public class SureActivity extends BaseActivity implements SettingView,RegisterView{

	@ViewInject(R.id.sure_title) private TitleBar mTitleBar;
	@ViewInject(R.id.sure_input_title) private TextView phoneTitle;
	@ViewInject(R.id.sure_new_phone) private EditText etNewPhone;
	@ViewInject(R.id.sure_finish_btn) private Button btnFinish;
	
	/**
	 * settingPresenter sends the change request; registerPresenter is used only for the
	 * account-exists check.
	 */
	private SettingPresenter settingPresenter;
	private RegisterPresenter registerPresenter;
	/**
	 * Shown and hidden through showLoading and hideLoading.
	 */
	private Dialog mPressDialog;
	/**
	 * Stays 0 when the extra is missing; in that mode the finish click sends nothing.
	 */
	private int modify_flag = 0;
	/**
	 * Code typed on VcodeActivity and passed in the "vcode" extra; it is not checked here.
	 */
	private String vcode;

	@Override
	public void initView(Bundle savedInstanceState) {
		initTitleBar(mTitleBar, R.string.modify_phone_text);
	}

	@Override
	public void setListener() {
		etNewPhone.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void afterTextChanged(Editable s) {
				String account = s.toString().trim();
				// A new e-mail (mode 19) only needs to be non-empty; the server refuses a bound one.
				// For a phone the server check runs only when the trimmed input is exactly 11
				// characters long. Any other length disables the finish button.
				if(modify_flag == 19){
					btnFinish.setEnabled(account.length() > 0);
				}else if(account.length() == 11){
					// Builds {"account": input} only for 11-character input, for example
					// "12345678901"; the button state then waits for the asynchronous answer.
					JSONObject jsonObject = new JSONObject();
					try {
						jsonObject.put("account", account);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					registerPresenter.getCheckPhone(jsonObject);
				}else{
					btnFinish.setEnabled(false);
				}
			}
		});
	}

	@Override
	public void initData() {
		// Both presenters get this activity as their view, so every callback below comes back
		// here.
		settingPresenter = new SettingPresenterImpl(this);
		registerPresenter = new RegisterPresenterImpl(this);
		mPressDialog = DialogUtils.MyProgressDialog(context);
		// The e-mail mode swaps title, label and hint; other modes keep the phone wording.
		modify_flag = getIntent().getIntExtra("modify_flag", 0);
		vcode = getIntent().getStringExtra("vcode");
		if(modify_flag == 19){
			mTitleBar.setTitle(R.string.modify_email_text);
			phoneTitle.setText(R.string.new_email_text);
			etNewPhone.setHint(R.string.please_input_new_email);
		}
	}
	
	@OnClick(R.id.sure_finish_btn)
	public void onClick(View v){
		// The trimmed input is used as the new phone or the new e-mail, depending on the mode.
		String newPhone = etNewPhone.getText().toString().trim();
		switch (v.getId()) {
		case R.id.sure_finish_btn:
			// Modes 85 and 18 build the same request with customer_id, vcode and new_phone, and a
			// number failing isPhoneNumAvaliable is stopped with a toast before any request.
			if(modify_flag == 85){
				if(!PublicUtils.isPhoneNumAvaliable(newPhone)){
					ToastUtils.showBottomToast(context, R.string.account_format_error);
					return;
				}
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("customer_id", SharedUtils.getInstance().getUserID());
					jsonObject.put("vcode", vcode);
					jsonObject.put("new_phone", newPhone);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				settingPresenter.getModifyPhone(jsonObject);
			}else if(modify_flag == 18){
				if(!PublicUtils.isPhoneNumAvaliable(newPhone)){
					ToastUtils.showBottomToast(context, R.string.account_format_error);
					return;
				}
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("customer_id", SharedUtils.getInstance().getUserID());
					jsonObject.put("vcode", vcode);
					jsonObject.put("new_phone", newPhone);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				settingPresenter.getModifyPhone(jsonObject);
			}else if(modify_flag == 19){
				mTitleBar.setTitle(R.string.modify_email_text);
				phoneTitle.setText(R.string.new_email_text);
				etNewPhone.setHint(R.string.please_input_new_email);
				
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("customer_id", SharedUtils.getInstance().getUserID());
					jsonObject.put("vcode", vcode);
					jsonObject.put("new_email", newPhone);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Its reply comes back through setModifyEmail.
				settingPresenter.getModifyEmail(jsonObject);
			}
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
		// the account check failing means the new account is already bound
		if(url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/isaccountexists"))){
			ToastUtils.showBottomToast(context, R.string.modify_phone_binded);
			// Stays disabled until a later check for a new 11-character input succeeds.
			btnFinish.setEnabled(false);
		}else{
			ToastUtils.showBottomToast(context, error);
		}
		L.d(TAG, "====url===="+url+"====error===="+error);	
	}

	/**
	 * This and the other empty callbacks are required by SettingView or RegisterView but are not
	 * used on this screen.
	 */
	@Override
	public void setUserInfo(User user) {
		
	}

	@Override
	public void setModifyUserInfo(Result result) {
		
	}

	@Override
	public void setMessageCode(String result) {

	}
	
	
	@Override
	public void setEmailCode(String result) {

	}

	@Override
	public void setModifyPhone(String result) {
		// Closing returns past VcodeActivity, which finished itself when it opened this screen.
		ToastUtils.showBottomToast(context, result);
		finish();
	}

	@Override
	public void setAddEmail(String result) {
		
	}

	@Override
	public void setModifyEmail(String result) {
		ToastUtils.showBottomToast(context, result);
		finish();
	}

	@Override
	public void setModifyPwd(String result) {
		
	}

	@Override
	public void setUploadHead(ImageBase64 imageBase64) {
		
	}

	@Override
	public void setRegister(String result) {
		
	}

	@Override
	public void setCheckPhone(String result) {
		// For a phone, this is the only place the finish button gets enabled.
		btnFinish.setEnabled(etNewPhone.getText().toString().trim().length() == 11);
	}

	@Override
	public void setMessageVcode(String result) {
		
	}

	@Override
	public void setForgetPwd(String result) {
		
	}
	
}
