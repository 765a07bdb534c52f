/*
 * Runs the account and password sign-in screen: onClick builds a JSON request, LoginPresenter
 * sends it, and the answer comes back through the LoginView callbacks. Success lands in
 * setUserInfo, which stores the user, asks the presenter to bind the device and starts a chat
 * login. The binding's answer reaches setSaveInfoSuccess, either directly or by way of showError,
 * and that method closes the screen. The field num counts password failures. From the third
 * failure on, an image code is fetched and shown, it must be filled in, and its vkey is sent with
 * the next login.
 */
package com.selritra.longran.other.login;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.MainActivity;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.model.bean.User;
import com.selritra.longran.model.bean.Vcode;
import com.selritra.longran.presenter.LoginPresenter;
import com.selritra.longran.presenter.impl.LoginPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.LoginView;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description 登陆
 */
@ContentView(R.layout.activity_login)
@NBSInstrumented
public class LoginActivity extends BaseActivity implements LoginView, TraceFieldInterface {
    @ViewInject(R.id.login_root)
    private RelativeLayout mroot;
    @ViewInject(R.id.login_user_edit)
    private EditText mAccount;
    @ViewInject(R.id.login_user_clear)
    private ImageView userClear;
    @ViewInject(R.id.login_validate_edit)
    private EditText mValidate;
    @ViewInject(R.id.login_phone_register)
    private TextView register_btn;
    @ViewInject(R.id.login_pwd_edit)
    private EditText mPassword;
    @ViewInject(R.id.login_pwd_clear)
    private ImageView pwdClear;
    @ViewInject(R.id.login_forget_pwd)
    private TextView forget_btn;
    @ViewInject(R.id.login_titlebar)
    private TitleBar mTitleBar;
    @ViewInject(R.id.login_login_btn)
    private Button mLoginBtn;
    @ViewInject(R.id.login_vcode_group)
    private LinearLayout vcodeGroup;
    @ViewInject(R.id.login_vcode)
    private ImageView img_vcode;

    /**
     * onClick refreshes these on every click. signIn later reuses userName and userPwd, so the
     * chat login uses the credentials from the click that started the login. vkey keeps the key
     * from the latest image-code response.
     */
    private String userName, userPwd, userVcode, vkey;
    private Dialog mPressDialog;
    private LoginPresenter loginPresenter;
    /**
     * Only showError raises num, and only for login errors whose text contains the password
     * string; nothing in this class lowers it. Once it reaches 3, validateUserInfo demands a code
     * and the request carries vcode and vkey.
     */
    private int num = 0;//登录失败次数
    /**
     * Filled from the user's flow-used state in setUserInfo and read in setSaveInfoSuccess to
     * decide whether to show the flow display.
     */
    private boolean isNewUser;
    /**
     * Holds the decoded image code so that onDestroy can recycle it.
     */
    private Bitmap imageBitmap;

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
    }

    @Override
    public void setListener() {
        initTitleBar(mTitleBar, "");
        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.login_close) {
            @Override
            public void performAction(View view) {
                finish();
            }
        });

        // Any touch on the root hides the keyboard. Returning false leaves the event unconsumed,
        // so normal touch handling still happens.
        mroot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mAccount.getWindowToken(), 0);
                return false;
            }
        });

        // The clear icon is visible only while the field holds text; the text is not trimmed here,
        // so a lone space still shows it.
        mAccount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String phoneNum = s.toString();
                if (phoneNum.length() > 0) {
                    userClear.setVisibility(View.VISIBLE);
                } else {
                    userClear.setVisibility(View.GONE);
                }
            }
        });

        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String pwd = s.toString();
                if (pwd.length() > 0) {
                    pwdClear.setVisibility(View.VISIBLE);
                } else {
                    pwdClear.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void initData() {
        mPressDialog = DialogUtils.MyProgressDialog(context);
        loginPresenter = new LoginPresenterImpl(this);
    }

    /**
     * One handler serves all six ids. The three inputs are read and trimmed on every click, clear
     * buttons included, so the fields always hold the latest text.
     */
    @OnClick({R.id.login_user_clear, R.id.login_pwd_clear, R.id.login_vcode, R.id.login_login_btn, R.id.login_phone_register, R.id.login_forget_pwd})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        userName = mAccount.getText().toString().trim();
        userPwd = mPassword.getText().toString().trim();
        userVcode = mValidate.getText().toString().trim();
        switch (view.getId()) {
            case R.id.login_user_clear:
                mAccount.setText("");
                break;
            case R.id.login_pwd_clear:
                mPassword.setText("");
                break;
            case R.id.login_vcode:
                // Tapping the image asks for a new code; the response arrives in setImageVcode and
                // replaces both the picture and vkey.
                loginPresenter.getImageVcode(null);
                break;
            case R.id.login_login_btn:
                if (validateUserInfo(userName, userPwd, userVcode)) {
                    JSONObject jsonObject = new JSONObject();
                    try {
                        jsonObject.put("account", userName);
                        jsonObject.put("pwd", userPwd);
                        // Before the third failure only account and pwd are sent. If no code
                        // response has arrived yet, vkey is null, and JSONObject.put with a null
                        // value removes the key instead of adding it.
                        if (num >= 3) {
                            jsonObject.put("vcode", userVcode);
                            jsonObject.put("vkey", vkey);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    loginPresenter.getUser(jsonObject);
                }
                break;
            case R.id.login_phone_register:
                startActivity(new Intent(context, RegisterActivity.class));
                break;
            case R.id.login_forget_pwd:
                startActivity(new Intent(context, ForgetPwdFirstActivity.class));
                // The forgot-password screen replaces this one, while registration opens on top
                // and leaves this screen on the back stack.
                finish();
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 账号密码验证
     *
     * @param account
     * @param pwd
     * @return
     */
    private boolean validateUserInfo(String account, String pwd, String vcode) {
        // Checks run in order and only the first failure is toasted; for example, an empty account
        // with an empty password shows only the account message.
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showBottomToast(context, getString(R.string.account_notbe_null));
        } else if (TextUtils.isEmpty(pwd)) {
            ToastUtils.showBottomToast(context, getString(R.string.pwd_notbe_null));
        } else if (num >= 3 && TextUtils.isEmpty(vcode)) {
            ToastUtils.showBottomToast(context, getString(R.string.vcode_notbe_null));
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
        L.e(TAG, "=====url=====" + url + "=====error=====" + error);
        // Login failures are shown. A failed device binding does not undo the login, so the screen
        // closes as on success; other errors, such as the image code, are just logged. Server
        // errors get a fixed message, and anything else is shown as sent.
        if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/saveuserequipmentinfo"))) {
            setSaveInfoSuccess(error);
        } else if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/login"))) {
            if (error.contains("Server")) {
                ToastUtils.showBottomToast(context, R.string.login_error);
            } else {
                ToastUtils.showBottomToast(context, error);
                // Only password errors count. Failures one and two just toast, the third sets num
                // to 3 and fetches a code, and every later failure fetches a fresh code.
                if (error.contains(getString(R.string.password_text))) {
                    num += 1;
                    if (num >= 3) {
                        loginPresenter.getImageVcode(null);
                    }
                }
            }
        }
    }

    @Override
    public void setUserInfo(User user) {
        // A null result stores nothing and skips the chat login. The screen is closed in
        // setSaveInfoSuccess once the device binding answers, whether it succeeded or not.
        if (user.getResult() != null) {
            // The user and the user ID are stored before the binding request because the
            // parameters on the next lines read the ID back from SharedUtils.
            SharedUtils.getInstance().setLogin(true);
            SharedUtils.getInstance().setUser(user.getResult());
            SharedUtils.getInstance().setUserID(user.getResult().getCustomer_id());
            isNewUser = user.getResult().getFlow_used_state();
            BaseApplication.instance.setFlow(user.getResult().getFlow());//更新流量值
            // The binding answer drives the screen: setSaveInfoSuccess on success, or showError,
            // which forwards to it.
            loginPresenter.getSaveInformation(PublicUtils.getBandParams(context, SharedUtils.getInstance().getUserID()));
            NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());//崩溃时间绑定用户id
            NBSAppAgent.setUserCrashMessage("用户手机", user.getResult().getCustomer_phone());//崩溃时间绑定用户手机
            // The chat login runs alongside the binding request; its result is only logged and
            // never changes what this screen does.
            signIn();//登录后登录环信服务器
        }
    }

    /**
     * 显示图片验证码
     *
     * @param vcode
     */
    @Override
    public void setImageVcode(Vcode vcode) {
        // A response with no result changes nothing. An empty image string leaves the code group
        // as it was, and an empty vkey keeps the previous key.
        if (vcode.getResult() != null) {
            if (!TextUtils.isEmpty(vcode.getResult().getImageStr())) {
                vcodeGroup.setVisibility(View.VISIBLE);
                // If decoding yields null, the image view keeps its previous picture, and
                // imageBitmap is left null for onDestroy.
                imageBitmap = PublicUtils.base64ToBitmap(vcode.getResult().getImageStr());
                if (imageBitmap != null) {
                    img_vcode.setImageBitmap(imageBitmap);
                }
            }
            if (!TextUtils.isEmpty(vcode.getResult().getVkey())) {
                vkey = vcode.getResult().getVkey();
            }
        }
    }

    @Override
    public void setSaveInfoSuccess(String message) {
        // The success toast appears even when the binding failed, because showError routes that
        // failure here too.
        ToastUtils.showBottomToast(context, R.string.login_success);
        // Result code 66 is set once the binding answers, before the activity finishes.
        setResult(66);
        // When the starting intent carries the "modify" flag, the main screen is started and its
        // shared instance is told to refresh before this screen closes.
        if (getIntent().getBooleanExtra("modify", false)) {
            startActivity(new Intent(context, MainActivity.class));
            MainActivity.getInstance().refreshUI(3);
        }
        if (isNewUser) {
            BaseApplication.instance.showFlow();
        }
        finish();
    }

    /**
     * 环信登录方法
     */
    private void signIn() {
        // The credentials are the trimmed values captured by the click that triggered the login.
        EMClient.getInstance().login(userName, userPwd, new EMCallBack() {
            @Override
            public void onSuccess() {
                L.e("HuanXin", "signIn--------->登录成功");
            }

            @Override
            public void onError(int i, String s) {
                L.e("HuanXin", "signIn--------->登录失败-->" + i + "-->" + s);
            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only the last decoded image-code bitmap is recycled.
        if (imageBitmap != null)
            imageBitmap.recycle();
    }

    /**
     * These lifecycle overrides report each event to the monitoring agent by class name before
     * calling the superclass.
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
