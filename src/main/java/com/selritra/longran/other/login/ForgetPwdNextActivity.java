/*
 * Second step of password recovery: takes the phone and code passed as intent extras from the
 * first step, lets the user enter a new password, and sends all three to RegisterPresenterImpl.
 * The presenter answers through RegisterView; only setForgetPwd and showError act here, and the
 * other callbacks are empty. On success the user goes to LoginActivity; on failure the error is
 * shown and the screen closes. Both paths finish this activity.
 */
package com.selritra.longran.other.login;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.presenter.RegisterPresenter;
import com.selritra.longran.presenter.impl.RegisterPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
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
 * 忘记密码，第二步，输入新密码
 * </Pre>
 */
@NBSInstrumented
public class ForgetPwdNextActivity extends BaseActivity implements View.OnClickListener, RegisterView,
        TraceFieldInterface {
    
    @ViewInject(R.id.forget_next_titlebar) private TitleBar mTitleBar;
    @ViewInject(R.id.forget_next_root) private LinearLayout mroot;
    @ViewInject(R.id.forget_next_pwd_edit) private EditText etNewpwd;
    @ViewInject(R.id.forget_finish_btn) private Button btnFinish;
    private RegisterPresenter registerPresenter;
    private Dialog mPressDialog;
    
    @Override public void initView(Bundle savedInstanceState) {
        // setContentView precedes ViewUtils.inject so the @ViewInject fields find their views.
        setContentView(R.layout.activity_forget_next);
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.find_password_text);
    }
    
    @Override public void setListener() {
        btnFinish.setOnClickListener(this);
        etNewpwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                
            }
            
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                String str = s.toString().trim();
                // Finish is enabled only while the trimmed password has at least 6 characters:
                // abc12 (5) disables it, abc123 (6) enables it.
                if (str.length() >= 6) {
                    btnFinish.setEnabled(true);
                } else {
                    btnFinish.setEnabled(false);
                }
            }
        });
        mroot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etNewpwd.getWindowToken(), 0);
                // Returning false lets the touch continue to child views; only the keyboard is
                // hidden.
                return false;
            }
        });
    }
    
    @Override public void initData() {
        // The click handler and callbacks use these, so they must exist before the user can press
        // finish.
        mPressDialog = DialogUtils.MyProgressDialog(context);
        registerPresenter = new RegisterPresenterImpl(this);
    }
    
    @Override public void onClick(View view) {
        // Paired with onClickEventExit at the end; the single switch case has no early return, so
        // the pair always completes.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Extras come from ForgetPwdFirstActivity under the keys phone and vcode. If absent they
        // are null, and org.json's put drops a key whose value is null, so the request would go
        // without that key.
        String userName = getIntent().getStringExtra("phone");
        String userVcode = getIntent().getStringExtra("vcode");
        String userNewPwd = etNewpwd.getText().toString().trim();
        switch (view.getId()) {
            case R.id.forget_finish_btn:
                JSONObject params = new JSONObject();
                try {
                    // Sends the phone as account, the new password as new_pwd and the code as
                    // vcode; the step-one code is only submitted here, together with the reset
                    // request.
                    params.put("account", userName);
                    params.put("new_pwd", userNewPwd);
                    params.put("vcode", userVcode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Replies come back through the RegisterView callbacks below.
                registerPresenter.getForgetPwd(params);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
    
    @Override public void showLoading() {
        mPressDialog.show();
    }
    
    @Override public void hideLoading() {
        PublicUtils.dismisProgressDialog(mPressDialog);
    }
    
    @Override public void showError(String error, String url) {
        L.e(TAG, "=====url=====>" + url + "=====error=====>" + error);
        // Any error is shown and the screen closes; since step one finished itself, the user does
        // not land back on the code entry.
        ToastUtils.showBottomToast(context, error);
        finish();
    }
    
    @Override public void setRegister(String message) {
    
    }
    
    @Override public void setCheckPhone(String message) {
    
    }
    
    @Override public void setMessageVcode(String message) {
    
    }
    
    @Override public void setForgetPwd(String message) {
        // The server message is shown, the login screen opened, and this screen finished so back
        // does not return to the reset form.
        ToastUtils.showBottomToast(context, message);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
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
        // Lifecycle overrides report to the NBS tracing agent before the superclass runs.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
