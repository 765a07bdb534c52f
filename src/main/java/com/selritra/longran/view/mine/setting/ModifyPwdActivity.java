/*
 * Screen for changing the signed-in user's password, with current, new and confirm fields that
 * each have a clear icon. Text watchers keep one flag per field and enable the commit button only
 * while all three fields are non-empty. On commit, onClick checks the input and sends the user id
 * with the old and new password as JSON to the presenter. The presenter answers through the
 * SettingView callbacks: showLoading and hideLoading, showError on failure, or setModifyPwd on
 * success, which clears the stored login and opens the login screen.
 */
package com.selritra.longran.view.mine.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.User;
import com.selritra.longran.other.login.LoginActivity;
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
 * ClassName: ModifyPwdActivity
 * Description: 修改密码界面
 *
 */
@ContentView(R.layout.activity_modify_password)
@NBSInstrumented
public class ModifyPwdActivity extends BaseActivity implements SettingView,TraceFieldInterface {

    @ViewInject(R.id.pwd_current_et)
    private EditText etCurrent;
    @ViewInject(R.id.pwd_new_et)
    private EditText etNewPwd;
    @ViewInject(R.id.pwd_confirm_et)
    private EditText etConfirm;

    @ViewInject(R.id.pwd_current_clear)
    private ImageView mCurrentClear;
    @ViewInject(R.id.pwd_new_clear)
    private ImageView mNewClear;
    @ViewInject(R.id.pwd_confirm_clear)
    private ImageView mConfirmClear;

    @ViewInject(R.id.pwd_commit_btn)
    private Button btnCommit;

    @ViewInject(R.id.pwd_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.pwd_root)
    private LinearLayout mroot;

    /**
     * Each flag is true while its field holds at least one character; the watchers enable
     * btnCommit only when all three are true.
     */
    private boolean isCurrent;
    private boolean isNew;
    private boolean isConfirm;

    /**
     * Both are created in initData; showLoading calls mPressDialog directly, so it needs initData
     * to have run first.
     */
    private SettingPresenter settingPresenter;
    private Dialog mPressDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fills every @ViewInject field; setListener and onClick read these views, so without this
        // they would still be null.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.modify_pwd_text);
    }

    @Override
    public void setListener() {
        // Any touch on the root layout hides the soft keyboard; returning false leaves the event
        // unconsumed so normal touch handling goes on.
        mroot.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //隐藏键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // The token of etCurrent's window serves all three fields, since they sit in the
                // same window.
                imm.hideSoftInputFromWindow(etCurrent.getWindowToken(), 0);
                return false;
            }
        });
        etCurrent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Example: with new and confirm already filled, typing the first character here
                // sets isCurrent and enables the button; emptying the field disables it whatever
                // the other flags are.
                if (content.length() > 0) {
                    isCurrent = true;
                    mCurrentClear.setVisibility(View.VISIBLE);
                    if (isNew&&isConfirm) {
                        btnCommit.setEnabled(true);
                    }
                } else {
                    isCurrent = false;
                    mCurrentClear.setVisibility(View.GONE);
                    btnCommit.setEnabled(false);
                }
            }
        });
        etNewPwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Same rule as the current-password watcher, with this field's flag and clear
                // icon.
                if (content.length() > 0) {
                    isNew = true;
                    mNewClear.setVisibility(View.VISIBLE);
                    if (isCurrent&&isConfirm) {
                        btnCommit.setEnabled(true);
                    }
                } else {
                    isNew = false;
                    mNewClear.setVisibility(View.GONE);
                    btnCommit.setEnabled(false);
                }
            }
        });
        etConfirm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                // Same rule again; the button only turns on once the last of the three fields gets
                // text.
                if (content.length() > 0) {
                    isConfirm = true;
                    mConfirmClear.setVisibility(View.VISIBLE);
                    if (isCurrent&&isNew) {
                        btnCommit.setEnabled(true);
                    }
                } else {
                    isConfirm = false;
                    mConfirmClear.setVisibility(View.GONE);
                    btnCommit.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        mPressDialog = DialogUtils.MyProgressDialog(context);
        settingPresenter = new SettingPresenterImpl(this);
    }

    @OnClick({R.id.pwd_current_clear, R.id.pwd_new_clear, R.id.pwd_confirm_clear, R.id.pwd_commit_btn})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Values are trimmed here, but the watchers count raw length, so a field holding only
        // spaces can enable the button yet read as empty.
        String current = etCurrent.getText().toString().trim();
        String newPwd = etNewPwd.getText().toString().trim();
        String confirm = etConfirm.getText().toString().trim();
        switch (view.getId()) {
            case R.id.pwd_current_clear:
                // Setting empty text fires this field's afterTextChanged, which hides the clear
                // icon and disables commit.
                etCurrent.setText("");
                break;
            case R.id.pwd_new_clear:
                etNewPwd.setText("");
                break;
            case R.id.pwd_confirm_clear:
                etConfirm.setText("");
                break;
            case R.id.pwd_commit_btn:
                // Checks run in order: match, then non-empty, then differs from current. Example:
                // new "  " and confirm " " both trim to "", pass the match check and are stopped
                // by the empty check.
                if (!newPwd.equals(confirm)) {
                    ToastUtils.showBottomToast(context, getString(R.string.confirm_error_text));
                    // Every early return closes the click trace opened by onClickEventEnter, just
                    // like the normal exit at the end.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                if (newPwd.isEmpty()) {
                    ToastUtils.showBottomToast(context, getString(R.string.pwd_notbe_null));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Compares the trimmed current and new passwords, so " abc" and "abc" count as the
                // same.
                if (current.equals(newPwd)) {
                    ToastUtils.showBottomToast(context, getString(R.string.current_not_new));
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // If a put fails the stack trace is printed and the request still goes out with
                // whatever keys were already added.
                JSONObject params = new JSONObject();
                try {
                    params.put("customer_id", SharedUtils.getInstance().getUserID());
                    params.put("pwd", current);
                    params.put("new_pwd", newPwd);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The outcome comes back through setModifyPwd on success or showError on failure,
                // wrapped in showLoading and hideLoading.
                settingPresenter.getModifyPwd(params);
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
        // Dismissal goes through the shared PublicUtils helper rather than calling dismiss on the
        // dialog here.
        PublicUtils.dismisProgressDialog(mPressDialog);
    }

    @Override
    public void showError(String error, String url) {
        // Logs the failing URL with the error, then shows only the error text to the user.
        L.e(TAG, "====url====" + url + "====error====" + error);
        ToastUtils.showBottomToast(context, error);
    }

    /**
     * This screen only calls getModifyPwd, so this and the other SettingView result callbacks have
     * no work to do and stay empty.
     */
    @Override
    public void setUserInfo(User user) {

    }

    @Override
    public void setModifyUserInfo(Result result) {

    }

    @Override
    public void setMessageCode(String message) {

    }

    @Override
    public void setEmailCode(String message) {

    }

    @Override
    public void setModifyPhone(String message) {

    }

    @Override
    public void setAddEmail(String message) {

    }

    @Override
    public void setModifyEmail(String message) {

    }

    @Override
    public void setModifyPwd(String msg) {
        ToastUtils.showBottomToast(context, R.string.modify_success_text);
        // Clearing the stored user id, login flag and user object signs the user out, so the next
        // login has to use the new password.
        SharedUtils.getInstance().setUserID(0);
        SharedUtils.getInstance().setLogin(false);
        SharedUtils.getInstance().setUser(null);
        Intent intent = new Intent(context, LoginActivity.class);
        // The "modify" extra marks the login screen as opened from here; finish then drops this
        // screen from the back stack.
        intent.putExtra("modify", true);
        startActivity(intent);
        finish();
    }

    @Override
    public void setUploadHead(ImageBase64 data) {

    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the event to the NBS agent before running the normal
        // framework step.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        // Reports the activity as started to the NBS application state monitor; onStop reports the
        // matching stop.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
