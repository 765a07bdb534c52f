/*
 * Lets the user bind an email address: they type an email, request a verification code for it,
 * enter a six-character code and confirm. Two text watchers share the isEmailNotNull and
 * isVcodeNotNull flags, so the confirm button is enabled only while both hold. The click handler
 * relies on settingPresenter and timerUtils, which initData creates. The presenter answers through
 * the SettingView callbacks: setEmailCode shows a toast, and setAddEmail hands the trimmed email
 * back with result code 11 and closes the screen.
 */
package com.selritra.longran.view.mine.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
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
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description 绑定邮箱界面
 */
@NBSInstrumented
public class BandEmailActivity extends BaseActivity implements SettingView, TraceFieldInterface {

    @ViewInject(R.id.email_title)
    private TitleBar mTitleBar;
    /**
     * A TextView used as the code button; the email watcher enables it, and it is also handed to
     * TimerUtils.
     */
    @ViewInject(R.id.email_vcode_get_btn)
    private TextView btnGetCode;//获取验证码
    @ViewInject(R.id.email_vcode_et)
    private EditText etVcode;
    @ViewInject(R.id.email_et)
    private EditText etEmail;

    @ViewInject(R.id.email_sure_btn)
    private Button btnBand;
    /**
     * Created in initData with btnGetCode and started after each code request.
     */
    private TimerUtils timerUtils;
    /**
     * Set by the email watcher when the trimmed email is non-empty and read by the code watcher,
     * so whichever field is filled last can enable confirm.
     */
    private boolean isEmailNotNull = false;
    /**
     * True only while the trimmed code is exactly six characters; read by the email watcher.
     */
    private boolean isVcodeNotNull = false;

    private SettingPresenter settingPresenter;
    /**
     * Shown and hidden by showLoading and hideLoading, which the presenter calls around its
     * requests.
     */
    private Dialog mPressDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_band_email);
        // Must follow setContentView so the annotated views exist, and must precede initTitleBar,
        // which uses mTitleBar.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.bandemail_text);
    }

    @Override
    public void setListener() {
        etEmail.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so an input of only spaces counts as empty and takes the else branch.
                String account = s.toString().trim();
                if (account.length() > 0) {
                    isEmailNotNull = true;
                    btnGetCode.setEnabled(true);
                    // Confirm turns on here only if the code already has six characters; otherwise
                    // it keeps its current state.
                    if (isVcodeNotNull)
                        btnBand.setEnabled(true);
                } else {
                    // Clearing the email disables both buttons, whatever the code field holds.
                    btnGetCode.setEnabled(false);
                    isEmailNotNull = false;
                    btnBand.setEnabled(false);
                }
            }
        });

        etVcode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String account = s.toString().trim();
                // Only exactly six characters pass: "12345" or "1234567" clears the flag and
                // disables confirm.
                if (account.length() == 6) {
                    isVcodeNotNull = true;
                    // Confirm also needs a non-empty email, mirroring the check in the email
                    // watcher.
                    if (isEmailNotNull)
                        btnBand.setEnabled(true);
                } else {
                    isVcodeNotNull = false;
                    btnBand.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // The presenter receives this activity as its SettingView and reports results through the
        // callbacks below.
        settingPresenter = new SettingPresenterImpl(this);
        mPressDialog = DialogUtils.MyProgressDialog(context);
        timerUtils = new TimerUtils(context, btnGetCode);
    }

    @OnClick({R.id.email_vcode_get_btn, R.id.email_sure_btn})
    public void onClick(View view) {
        // Every path out of onClick calls onClickEventExit to balance this enter call, including
        // the early return below.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        String email = etEmail.getText().toString().trim();
        String vcode = etVcode.getText().toString().trim();
        switch (view.getId()) {
            case R.id.email_vcode_get_btn:
                // Sends the stored user id and the trimmed email; a JSONException is only printed,
                // and the request is then skipped.
                try {
                    settingPresenter.getEmailCode(new JSONObject().put("customer_id",
                            SharedUtils.getInstance().getUserID()).put("email", email));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The countdown starts right after the request call, without waiting for
                // setEmailCode.
                timerUtils.startTimer();
                break;
            case R.id.email_sure_btn:
                // An empty trimmed code ends the click without a request.
                if (TextUtils.isEmpty(vcode)) {
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Sends the user id from SharedUtils together with the trimmed email and code.
                JSONObject json = new JSONObject();
                try {
                    json.put("customer_id", SharedUtils.getInstance().getUserID());
                    json.put("email", email);
                    json.put("vcode", vcode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                settingPresenter.getAddEmail(json);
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
        // Errors are only logged; the user sees no message.
        L.d(TAG, "====url====" + url + "====error====" + error);
    }

    @Override
    public void setUserInfo(User user) {

    }

    @Override
    public void setModifyUserInfo(Result result) {

    }

    @Override
    public void setMessageCode(String success) {

    }

    @Override
    public void setEmailCode(String success) {
        ToastUtils.showBottomToast(context, R.string.vcode_already_send);
    }

    @Override
    public void setModifyPhone(String success) {

    }

    @Override
    public void setAddEmail(String success) {
        ToastUtils.showBottomToast(context, R.string.band_success_text);
        Intent intent = new Intent();
        // The email is read from the field again, trimmed as in onClick.
        intent.putExtra("user_email", etEmail.getText().toString().trim());
        // Result code 11, with the extra user_email, is what this screen returns to an activity
        // that started it for a result.
        setResult(11, intent);
        finish();
    }

    @Override
    public void setModifyEmail(String success) {

    }

    @Override
    public void setModifyPwd(String success) {

    }

    @Override
    public void setUploadHead(ImageBase64 imageBase64) {

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports to the trace engine before calling super.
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
