/*
 * First step of changing the bound phone: shows the number's first three and last four digits and
 * lets the user get a verification code by SMS to that phone or by email to the bound address.
 * initData loads the stored user and the phone extra. onClick asks the presenter for a code, and
 * on success setMessageCode or setEmailCode opens VcodeActivity with the target and a modify_flag
 * of 85 for SMS or 18 for email. If no email is bound, the email button opens BandEmailActivity
 * instead.
 */
package com.selritra.longran.view.mine.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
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
 * @Description 修改手机已绑定手机的界面
 */
@ContentView(R.layout.activity_modify_phone)
@NBSInstrumented
public class ModifyPhoneActivity extends BaseActivity implements SettingView, TraceFieldInterface {

    @ViewInject(R.id.phone_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.phone_phone_btn)
    private Button mPhoneBtn;
    @ViewInject(R.id.phone_email_btn)
    private Button mEmailBtn;
    /**
     * Show the leading and trailing digits of the phone; the middle digits are not displayed.
     */
    @ViewInject(R.id.phone_number_start)
    private TextView mStartTv;
    @ViewInject(R.id.phone_number_end)
    private TextView mEndTv;

    private SettingPresenter settingPresenter;
    private Dialog mPressDialog;
    /**
     * Comes from the intent extra and is reused both for the SMS request and for the VcodeActivity
     * extra.
     */
    private String phone;
    /**
     * Stored user read once in initData; its email decides which path the email button takes.
     */
    private User.UserData user;

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.modify_phone_text);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        settingPresenter = new SettingPresenterImpl(this);
        mPressDialog = DialogUtils.MyProgressDialog(context);
        user = SharedUtils.getInstance().getUser();

        phone = getIntent().getStringExtra("phone");
        String start = "", end = "";
        if (phone != null) {
            // For "13812345678", start is "138" and end is "5678"; a string shorter than four
            // characters throws StringIndexOutOfBoundsException.
            start = phone.substring(0, 3);
            end = phone.substring(phone.length() - 4);
        }
        // With no phone extra, both views get empty text.
        mStartTv.setText(start);
        mEndTv.setText(end);
    }

    @OnClick({R.id.phone_phone_btn, R.id.phone_email_btn})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            case R.id.phone_phone_btn://手机短信发送
                try {
                    // The SMS code request carries only the phone; a JSONException is printed and
                    // no request is sent.
                    settingPresenter.getMessageCode(new JSONObject().put("phone", phone));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.phone_email_btn://邮箱短信发送验证码
                String email = user.getEmail();
                if (TextUtils.isEmpty(email)) {
                    ToastUtils.showBottomToast(context, getString(R.string.please_band_email));
                    // Started without a request code, so the email and result code 11 that
                    // BandEmailActivity sets are not delivered back here.
                    startActivity(new Intent(context, BandEmailActivity.class));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                try {
                    // Uses the customer id from the stored user object, along with its bound
                    // email.
                    settingPresenter.getEmailCode(new JSONObject().put("customer_id",
                            user.getCustomer_id()).put("email", email));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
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
        // Runs after the SMS code is sent; flag 85 marks the phone route for VcodeActivity.
        Intent intent = new Intent(context, VcodeActivity.class);
        intent.putExtra("phone", phone);
        intent.putExtra("modify_flag", 85);
        startActivity(intent);
    }

    @Override
    public void setEmailCode(String success) {
        Intent intent = new Intent(context, VcodeActivity.class);
        // The email is read from the stored user again; flag 18 marks the email route.
        intent.putExtra("email", user.getEmail());
        intent.putExtra("modify_flag", 18);
        startActivity(intent);
    }

    @Override
    public void setModifyPhone(String success) {

    }

    @Override
    public void setAddEmail(String success) {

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
