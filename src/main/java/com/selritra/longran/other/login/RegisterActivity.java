/*
 * Runs the registration form for phone number, SMS code, password and optional email, with an
 * agreement checkbox that gates the register button. Typing a full 11-character number that passes
 * the format check sends an existence check, and its answer sets isPhoneAvaliable through
 * setCheckPhone or showError. TimerUtils enables the get-code button only while the phone is
 * confirmed, the password has at least six characters and no code has been sent. After a code is
 * sent, the timer starts and isSended stops the text watchers from changing the button. A submit
 * that passes validateUserInfo goes to getRegister, and setRegister closes the screen.
 */
package com.selritra.longran.other.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RelativeLayout;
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
import com.selritra.longran.view.mine.setting.ImageScrollActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class RegisterActivity extends BaseActivity implements View.OnClickListener, View.OnFocusChangeListener, RegisterView, TraceFieldInterface {
    @ViewInject(R.id.register_root)
    private RelativeLayout mroot;
    @ViewInject(R.id.register_user_edit)
    private EditText mAccount;
    @ViewInject(R.id.register_user_validate)
    private TextView mUserValidate;
    @ViewInject(R.id.register_validate_edit)
    private EditText mValidate;
    @ViewInject(R.id.register_vcode_btn)
    private TextView getVcodeBtn;
    @ViewInject(R.id.register_pwd_edit)
    private EditText mPassword;
    @ViewInject(R.id.register_pwd_validate)
    private TextView mPwdValidate;
    @ViewInject(R.id.register_email_edit)
    private EditText mEmail;
    @ViewInject(R.id.register_check_box)
    private CheckBox mCheckBox;
    @ViewInject(R.id.register_disclaimer)
    private TextView mDisclaimer;
    @ViewInject(R.id.register_register_btn)
    private Button mRegisterBtn;
    @ViewInject(R.id.register_titlebar)
    private TitleBar mTitleBar;

    /**
     * onClick refreshes all four from the trimmed fields; onFocusChange refreshes only the first
     * two.
     */
    private String userName, userPwd, userVcode, userEmail;
    private Dialog mPressDialog;
    private RegisterPresenter registerPresenter;
    /**
     * Every edit of the account field resets this to false, and only setCheckPhone sets it to
     * true, so any change to the number needs a new server check.
     */
    private boolean isPhoneAvaliable = false;//检测手机号是否可用
    private boolean isPwdAvaliable = false;//检测密码是否可用
    /**
     * Set true by setMessageVcode and never cleared in this class; from then on the watchers leave
     * the button to the timer.
     */
    private boolean isSended = false;//是否已经发送验证码
    /**
     * Created in initData; the text watchers and server callbacks all call it to enable or disable
     * the get-code button.
     */
    private TimerUtils timerUtils;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_register);
        ViewUtils.inject(this);
    }

    @Override
    public void setListener() {
        initTitleBar(mTitleBar, R.string.fest_register_text);

        mRegisterBtn.setOnClickListener(this);
        getVcodeBtn.setOnClickListener(this);
        mDisclaimer.setOnClickListener(this);

        mAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Each edit invalidates the number and, unless a code was already sent, disables
                // the button. For example, typing the 11th digit of a number that passes the
                // format check sends the check, and deleting one digit disables the button again.
                String temp = s.toString().trim();
                isPhoneAvaliable = false;
                if (!"".equals(temp)) {
                    if (!isSended)
                        timerUtils.verifyBtnState(false, getString(R.string.get_vcode_text));
                    // The length is checked before the pattern, so shorter input never reaches the
                    // network.
                    if (temp.length() == 11 && PublicUtils.isPhoneNumAvaliable(temp)) {
                        JSONObject params = new JSONObject();
                        try {
                            params.put("account", temp);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        //网络判断手机号是否被注册
                        registerPresenter.getCheckPhone(params);
                    }
                } else {
                    // Emptying the field disables the get-code button.
                    timerUtils.verifyBtnState(false, getString(R.string.get_vcode_text));
                }
            }
        });

        // Any trimmed password of six or more characters counts as valid; "abc12" shows the format
        // error, while "abc123" shows the green flag and enables the button if the phone is
        // confirmed.
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String temp = s.toString().trim();
                if (!temp.equals("")) {
                    if (temp.length() >= 6) {
                        showEditFlag(mPwdValidate, true, R.drawable.coupon_chose_sel, R.string.pwd_right);
                        isPwdAvaliable = true;
                        if (isPhoneAvaliable && !isSended)
                            timerUtils.verifyBtnState(true, getString(R.string.get_vcode_text));
                    } else {
                        showEditFlag(mPwdValidate, false, R.drawable.wrong_red_icon, R.string.pwd_format_error);
                        isPwdAvaliable = false;
                        if (!isSended)
                            timerUtils.verifyBtnState(false, getString(R.string.get_vcode_text));
                    }
                } else {
                    // An empty password clears validity but leaves the flag text unchanged.
                    isPwdAvaliable = false;
                    if (!isSended)
                        timerUtils.verifyBtnState(false, getString(R.string.get_vcode_text));
                }
            }
        });

        mAccount.setOnFocusChangeListener(this);
        mPassword.setOnFocusChangeListener(this);

        // Same as on the sign-in screen: touching the root hides the keyboard without consuming
        // the touch.
        mroot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mAccount.getWindowToken(), 0);
                return false;
            }
        });

        // The register button simply mirrors the checkbox, so registering needs the agreement
        // ticked.
        mCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mRegisterBtn.setEnabled(isChecked);
            }
        });
    }

    /**
     * Acts only when a field loses focus, and only to show an error flag; it never sets the
     * success flag or changes the availability booleans.
     */
    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        userName = mAccount.getText().toString().trim();
        userPwd = mPassword.getText().toString().trim();
        switch (v.getId()) {
            case R.id.register_user_edit://判断电话号码格式是否正确
                if (!hasFocus) {
                    if (userName.length() != 11
                            || !PublicUtils.isPhoneNumAvaliable(userName)) {
                        showEditFlag(mUserValidate, false, R.drawable.wrong_red_icon, R.string.account_format_error);
                    }
                }
                break;
            case R.id.register_pwd_edit:
                if (!hasFocus && userPwd.length() < 6) {
                    showEditFlag(mPwdValidate, false, R.drawable.wrong_red_icon, R.string.pwd_format_error);
                }
                break;
            default:

                break;
        }
    }

    @Override
    public void initData() {
        mPressDialog = DialogUtils.MyProgressDialog(context);
        timerUtils = new TimerUtils(context, getVcodeBtn);
        // The get-code button starts disabled until both the phone and the password qualify.
        timerUtils.verifyBtnState(false, getString(R.string.get_vcode_text));
        registerPresenter = new RegisterPresenterImpl(this);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        userName = mAccount.getText().toString().trim();
        userPwd = mPassword.getText().toString().trim();
        userVcode = mValidate.getText().toString().trim();
        userEmail = mEmail.getText().toString().trim();
        switch (v.getId()) {
            case R.id.register_vcode_btn:
                // The same already-registered message appears whether the server rejected the
                // number or it simply has not been confirmed yet.
                if (isPhoneAvaliable) {
                    JSONObject params = new JSONObject();
                    try {
                        params.put("phone", userName);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    registerPresenter.getMessageVcode(params);
                } else {
                    ToastUtils.showBottomToast(context, getString(R.string.account_already_register));
                }
                break;
            case R.id.register_disclaimer://免责协议
                Intent intent = new Intent(context, ImageScrollActivity.class);
                intent.putExtra("isFrom", false);
                startActivity(intent);
                break;
            case R.id.register_register_btn:
                // The email is neither checked nor required; an empty string is sent as it is.
                if (validateUserInfo(userName, userPwd, userVcode)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("account", userName);
                        jsonObject.put("pwd", userPwd);
                        jsonObject.put("vcode", userVcode);
                        jsonObject.put("email", userEmail);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    registerPresenter.getRegister(jsonObject);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 显示错误选项
     *
     * @param showTv
     * @param isShow
     * @param drawableId
     * @param showStr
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

    /**
     * 账号密码验证
     *
     * @param account 账号
     * @param pwd     密码
     * @param vcode   验证码
     * @return 是否通过
     */
    private boolean validateUserInfo(String account, String pwd, String vcode) {
        // Checks run in order and only the first failure is toasted. Because the arguments are
        // trimmed strings from the fields, vcode is never null, so an empty code is always
        // rejected. For example, a five-character password with the other fields filled fails with
        // pwd_format_error.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showBottomToast(context, getString(R.string.account_notbe_null));
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showBottomToast(context, getString(R.string.pwd_notbe_null));
        } else if (vcode != null && TextUtils.isEmpty(vcode)) {
            ToastUtils.showBottomToast(context, getString(R.string.vcode_notbe_null));
        } else if (pwd.length() < 6) {
            ToastUtils.showBottomToast(context, getString(R.string.pwd_format_error));
        } else if (account.length() != 11 || !PublicUtils.isPhoneNumAvaliable(account)) {
            ToastUtils.showBottomToast(context, getString(R.string.account_format_error));
        } else {
            return true;
        }
        return false;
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
        // A failed existence check is treated as a number already taken: availability is cleared,
        // a red flag is shown and the button is disabled. A failed registration toasts the
        // server's text, and other failures, such as the code request, are only logged.
        L.e(TAG, "=====url=====>" + url + "=====error=====>" + error);
        if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/isaccountexists"))) {
            isPhoneAvaliable = false;
            showEditFlag(mUserValidate, false, R.drawable.wrong_red_icon, R.string.account_already_register);
            timerUtils.verifyBtnState(false, getString(R.string.get_vcode_text));
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/register"))) {
            ToastUtils.showBottomToast(context, error.toString().trim());
        }
    }

    /**
     * The message is ignored; the toast and finish return to the previous screen.
     */
    @Override
    public void setRegister(String message) {
        ToastUtils.showBottomToast(context, getString(R.string.register_success));
        finish();
    }

    /**
     * The button is enabled only if the password already qualifies and no code has been sent;
     * otherwise the password watcher enables it later.
     */
    @Override
    public void setCheckPhone(String message) {
        isPhoneAvaliable = true;
        showEditFlag(mUserValidate, true, R.drawable.coupon_chose_sel, R.string.phone_can_register);
        if (isPwdAvaliable && !isSended)
            timerUtils.verifyBtnState(true, getString(R.string.get_vcode_text));
    }

    /**
     * The timer starts counting down on the button, and isSended keeps the watchers from
     * re-enabling it meanwhile.
     */
    @Override
    public void setMessageVcode(String message) {
        ToastUtils.showBottomToast(context, getString(R.string.vcode_already_send));
        timerUtils.startTimer();
        isSended = true;
    }

    /**
     * Required by RegisterView; this screen does nothing with it.
     */
    @Override
    public void setForgetPwd(String message) {

    }

    /**
     * Reports lifecycle events to the monitoring agent by class name, then calls the superclass,
     * as on the sign-in screen.
     */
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
