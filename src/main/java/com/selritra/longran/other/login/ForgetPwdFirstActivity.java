/*
 * First step of password recovery: the user types a phone number, the server is asked whether that
 * account exists, a code is requested, and both values go on to ForgetPwdNextActivity. UI events
 * go to RegisterPresenterImpl, which answers through the RegisterView callbacks. The flags
 * isPhoneAvaliable and isSended carry state between those callbacks and the click handler. An
 * existing account comes back through showError for the account-exists URL, while setCheckPhone
 * means the number is not registered.
 */
package com.selritra.longran.other.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.presenter.RegisterPresenter;
import com.selritra.longran.presenter.impl.RegisterPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.TimerUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.RegisterView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <Pre>
 * 忘记密码，第一步，输入账号，获取验证码
 * </Pre>
 */
@NBSInstrumented
public class ForgetPwdFirstActivity extends BaseActivity implements View.OnClickListener, RegisterView,
        TraceFieldInterface {
    
    @ViewInject(R.id.forget_titlebar) private TitleBar mTitleBar;
    @ViewInject(R.id.forget_root) private LinearLayout mroot;
    @ViewInject(R.id.forget_user_edit) private EditText etPhone;
    @ViewInject(R.id.forget_validate_edit) private EditText etVcode;
    @ViewInject(R.id.forget_user_validate) private TextView validateTv;
    @ViewInject(R.id.forget_vcode_btn) private TextView btnGetCode;
    @ViewInject(R.id.forget_next_btn) private Button btnNext;
    /**
     * Controls the get-code button: verifyBtnState toggles it, and startTimer is called once a
     * code has been sent.
     */
    private TimerUtils timerUtils;
    private RegisterPresenter registerPresenter;
    /**
     * True only after the server reports the account exists; gates both the code request and
     * enabling the next button.
     */
    private boolean isPhoneAvaliable = false;
    /**
     * Set once a code is sent and not cleared in this class; it stops later account checks from
     * rewriting the flag and button.
     */
    private boolean isSended = false;
    private Dialog mPressDialog;
    
    @Override public void initView(Bundle savedInstanceState) {
        // The layout is set here rather than through @ContentView, and must come before
        // ViewUtils.inject so the @ViewInject ids resolve.
        setContentView(R.layout.activity_forget_first);
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.find_password_text);
    }
    
    @Override public void setListener() {
        btnNext.setOnClickListener(this);
        btnGetCode.setOnClickListener(this);
        etPhone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Empty input after trimming is ignored, so clearing the field leaves the previous
                // flag and button state as they were.
                String str = s.toString().trim();
                if (!"".equals(str)) {
                    // Only a full 11-character number that passes the phone check triggers a
                    // server lookup under the key account. For example, 10 characters, or 11 that
                    // fail the check, just disable the get-code button.
                    if (str.length() == 11 && PublicUtils.isPhoneNumAvaliable(str)) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("account", str);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        registerPresenter.getCheckPhone(params);
                    } else {
                        timerUtils.verifyBtnState(false, getString(R.string.get_vcode_text));
                    }
                }
            }
        });
        etVcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // Next is enabled once the trimmed code is 6 characters and the account exists; a
                // later shorter edit does not disable it here, and onClick rechecks only for
                // emptiness.
                if (str.length() == 6 && isPhoneAvaliable) {
                    btnNext.setEnabled(true);
                }
            }
        });
        mroot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etPhone.getWindowToken(), 0);
                // Returning false leaves the touch unconsumed so child views still receive it; the
                // handler only hides the keyboard.
                return false;
            }
        });
    }
    
    @Override public void initData() {
        // Creates the objects the listeners and callbacks use; a text event or callback arriving
        // before this would find them null.
        mPressDialog = DialogUtils.MyProgressDialog(context);
        timerUtils = new TimerUtils(context, btnGetCode);
        registerPresenter = new RegisterPresenterImpl(this);
    }
    
    @Override public void onClick(View view) {
        // Every exit path, including the early returns below, must call onClickEventExit to pair
        // with this enter call.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        String userName = etPhone.getText().toString().trim();
        String userVcode = etVcode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.forget_vcode_btn:
                // The code is requested under the key phone, unlike the lookup's account key, and
                // only for a number the server said exists; otherwise the user is told it is
                // unregistered.
                if (isPhoneAvaliable) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("phone", userName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    registerPresenter.getMessageVcode(params);
                } else {
                    ToastUtils.showBottomToast(context, getString(R.string.phone_no_register));
                }
                break;
            case R.id.forget_next_btn:
                if (TextUtils.isEmpty(userName)) {
                    ToastUtils.showBottomToast(context, R.string.account_notbe_null);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (TextUtils.isEmpty(userVcode)) {
                    ToastUtils.showBottomToast(context, R.string.vcode_notbe_null);
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // The code is not checked here; it travels with the phone to the next step, where
                // the reset request carries it.
                Intent intent = new Intent(context, ForgetPwdNextActivity.class);
                intent.putExtra("phone", userName);
                intent.putExtra("vcode", userVcode);
                startActivity(intent);
                // Finishing removes this step from the back stack, so leaving the next screen does
                // not return here.
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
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
        L.e(TAG, "=====url=====>" + url + "=====error=====>" + error);
        // The account-exists lookup signals an existing account as an error, so this URL match
        // marks the phone as usable for recovery. Errors from any other request are only logged.
        if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/isaccountexists"))) {
            isPhoneAvaliable = true;
            // After a code has been sent, the flag and button are left alone, so the state set by
            // the timer is not overwritten.
            if (!isSended) {
                showEditFlag(validateTv, true, R.drawable.coupon_chose_sel, R.string.account_already_register);
                timerUtils.verifyBtnState(true, getString(R.string.get_vcode_text));
            }
        }
    }
    
    @Override
    public void setRegister(String message) {
    
    }
    
    @Override
    public void setCheckPhone(String message) {
        // A successful lookup means the number is free to register, so recovery is blocked and the
        // get-code button disabled.
        isPhoneAvaliable = false;
        showEditFlag(validateTv, false, R.drawable.wrong_red_icon, R.string.phone_can_register);
        timerUtils.verifyBtnState(false, getString(R.string.get_vcode_text));
    }
    
    @Override
    public void setMessageVcode(String message) {
        ToastUtils.showBottomToast(context, getString(R.string.vcode_already_send));
        timerUtils.startTimer();
        isSended = true;
    }
    
    @Override
    public void setForgetPwd(String message) {
    
    }
    
    /**
     * Shows the lookup result next to the phone field. The text and left icon come from the given
     * resources, the color is the theme color when isShow is true and red otherwise, and the view
     * is then made visible.
     */
    private void showEditFlag(TextView showTv, boolean isShow, int drawableId, int showStr) {
        showTv.setText(showStr);
        showTv.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(drawableId), null, null, null);
        if (isShow) {
            showTv.setTextColor(getResources().getColor(R.color.longran_theme));
        } else {
            showTv.setTextColor(getResources().getColor(R.color.red));
        }
        showTv.setVisibility(View.VISIBLE);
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
