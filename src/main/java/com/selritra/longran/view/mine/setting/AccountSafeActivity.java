/*
 * Account security screen: shows the stored phone number and email and routes taps to changing the
 * phone, binding or verifying the email, or changing the password. initData loads the user from
 * SharedUtils and creates the presenter, which reports back through the SettingView callbacks.
 * Tapping email without a stored address opens a bind screen for a result. onActivityResult saves
 * the bound email and updates the label and isEmailNull. With a stored address, the presenter
 * sends a code, and setEmailCode then opens VcodeActivity. Lifecycle and click events are also
 * reported to a tracing agent.
 */
package com.selritra.longran.view.mine.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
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
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.SettingView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Title: AccountSafeActivity<br>
 * Description: 账户安全界面
 */
@ContentView(R.layout.activity_account_safe)
@NBSInstrumented
public class AccountSafeActivity extends BaseActivity implements SettingView, TraceFieldInterface {
    /** 安全标题栏 **/
    @ViewInject(R.id.safe_title)
    private TitleBar mTitleBar;
    /** 安全手机按钮 **/
    @ViewInject(R.id.safe_phone_group)
    private RelativeLayout mPhoneGroup;
    /** 安全邮箱按钮 **/
    @ViewInject(R.id.safe_email_group)
    private RelativeLayout mEmailGroup;
    /** 安全密码按钮 **/
    @ViewInject(R.id.safe_pwd_group)
    private RelativeLayout mPwdGroup;
    /** 用户手机号码 **/
    @ViewInject(R.id.safe_phone_tv)
    private TextView phoneTv;
    /** 用户邮箱 **/
    @ViewInject(R.id.safe_email_tv)
    private TextView emailTv;

    /**
     * Starts true and is cleared in `initData` or after binding when the user has an email. It decides
     * between binding a new email and sending a code to the existing one.
     */
    private boolean isEmailNull = true;
    /** 当前用户 **/
    private User.UserData user;
    /** 控制层 **/
    private SettingPresenter settingPresenter;
    /** 进度加载框 **/
    private Dialog mPressDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        //初始化控件
        ViewUtils.inject(this);
        //初始化标题栏
        initTitleBar(mTitleBar, R.string.account_safe_text);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // The presenter gets this activity as its view, so its results arrive in the set callbacks
        // below. The progress dialog used by showLoading and hideLoading is also created here.
        settingPresenter = new SettingPresenterImpl(this);
        mPressDialog = DialogUtils.MyProgressDialog(context);
        //获取当前用户信息
        user = SharedUtils.getInstance().getUser();
        // The phone label is set only when a number is stored. The email label and flag change
        // only when the stored email is non-empty; for example, an empty string leaves isEmailNull
        // true.
        if(user.getCustomer_phone() != null){
            phoneTv.setText(user.getCustomer_phone());
        }
        if (!TextUtils.isEmpty(user.getEmail())) {
            emailTv.setText(user.getEmail());
            isEmailNull = false;
        }

    }

    @OnClick({R.id.safe_phone_group, R.id.safe_email_group, R.id.safe_pwd_group})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Reads the labels as they appear on screen, so the phone extra is the displayed number,
        // trimmed.
        String oldPhone = phoneTv.getText().toString().trim();
        String oldEmail = emailTv.getText().toString().trim();
        switch (v.getId()) {
            //安全手机按钮
            case R.id.safe_phone_group:
                Intent intent = new Intent(context, ModifyPhoneActivity.class);
                intent.putExtra("phone", oldPhone);
                startActivity(intent);
                break;
            //安全邮箱按钮
            case R.id.safe_email_group:
                // Without an email, the user binds one in BandEmailActivity under request code 10.
                // With one, the presenter is asked to send a code to the stored email for this
                // customer id.
                if (isEmailNull) {
                    startActivityForResult(new Intent(context, BandEmailActivity.class), 10);

                } else {
                    // A JSONException from put is only printed, and no request is sent in that
                    // case.
                    try {
                        settingPresenter.getEmailCode(new JSONObject()
                                .put("customer_id", user.getCustomer_id())
                                .put("email", user.getEmail()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            //修改密码按钮
            case R.id.safe_pwd_group:
                startActivity(new Intent(context, ModifyPwdActivity.class));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 10 combined with result code 11 is handled, and super runs afterwards
        // in every case.
        if (requestCode == 10 && resultCode == 11) {
            if (data != null) {
                String emailString = data.getStringExtra("user_email");
                //更新邮箱
                if (emailString !=  null) {
                    // This re-reads, updates and saves the stored user, and keeps it in the field.
                    user = SharedUtils.getInstance().getUser();
                    user.setEmail(emailString);
                    SharedUtils.getInstance().setUser(user);
                    // The flag follows the new email, so a non-empty bound address makes the next
                    // tap send a code instead of opening the bind screen.
                    isEmailNull = TextUtils.isEmpty(emailString);
                }
                emailTv.setText(emailString);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {
        // Relies on initData having created mPressDialog.
        mPressDialog.show();
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mPressDialog);
    }

    @Override
    public void showError(String error, String url) {
        // Errors are only logged with their url; nothing is shown to the user.
        L.d(TAG, "====url====" + url + "====error====" + error);
    }

    /**
     * Among the SettingView callbacks, this screen acts only on setEmailCode; the rest are left
     * empty.
     */
    @Override
    public void setUserInfo(User result) {
    }

    @Override
    public void setMessageCode(String result) {
    }

    @Override
    public void setEmailCode(String result) {
        // When the presenter reports that the code was sent, VcodeActivity opens with modify_flag
        // 19 and the stored email. The result string itself is not read.
        Intent intent = new Intent(context, VcodeActivity.class);
        intent.putExtra("modify_flag", 19);
        intent.putExtra("email", user.getEmail());
        startActivity(intent);

    }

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
    public void setModifyUserInfo(Result result) {
    }

    @Override
    public void setUploadHead(ImageBase64 result) {
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Lifecycle overrides report to the tracing agent with the class name before calling
        // super.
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
