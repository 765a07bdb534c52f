/*
 * Edits the nickname and hands it back to the caller without any network call. initData pre-fills
 * the field from the nickData extra. A text watcher shows the clear icon and enables save while
 * the field is non-empty. Save checks the trimmed length before returning the name with result
 * code 5.
 */
package com.selritra.longran.view.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @Description 修改昵称界面
 */
@NBSInstrumented
public class ChangeNickActivity extends BaseActivity implements TraceFieldInterface {

    @ViewInject(R.id.nick_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.nick_save_btn)
    private Button mSaveBtn;
    @ViewInject(R.id.nick_clear)
    private ImageView mClear;
    @ViewInject(R.id.nick_name_et)
    private EditText etName;
    /**
     * Holds the nickData extra, which is read only in initData.
     */
    private String nickName = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_modify_nick);
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.modify_nick_text);
    }

    @Override
    public void setListener() {
        etName.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Not trimmed here, so spaces alone enable save; the length check on save trims,
                // so "   " gets the nick_error_text toast.
                String account = s.toString();
                if (account.length() > 0) {
                    mClear.setVisibility(View.VISIBLE);
                    mSaveBtn.setEnabled(true);
                } else {
                    // INVISIBLE hides the icon but keeps its layout space.
                    mClear.setVisibility(View.INVISIBLE);
                    mSaveBtn.setEnabled(false);
                }
            }
        });
    }

    @Override
    public void initData() {
        // getStringExtra returns null when the extra is absent, and TextUtils.isEmpty treats that
        // as empty.
        nickName = getIntent().getStringExtra("nickData");
        // The name is prefilled only when it is non-empty and differs from the
        // please_set_nick placeholder. The cursor is then placed at the end.
        if (!TextUtils.isEmpty(nickName) && !nickName.equals(getString(R.string.please_set_nick))) {
            etName.setText(nickName);
            etName.setSelection(nickName.length());
        }
    }

    @OnClick({R.id.nick_clear, R.id.nick_save_btn})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        String nick = etName.getText().toString().trim();
        switch (view.getId()) {
            case R.id.nick_clear:
                // Setting empty text fires the watcher, which hides this icon and disables save.
                etName.setText("");
                break;
            case R.id.nick_save_btn:
                // Accepts 2 to 11 characters after trimming: "a" and a 12-character name are
                // rejected, "ab" passes.
                if (nick.length() < 2 || nick.length() > 11) {
                    ToastUtils.showBottomToast(context, R.string.nick_error_text);
                    // The trace exit is called before returning so the enter/exit calls stay
                    // paired.
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("nick", nick);
                // Result code 5 with the extra "nick" carries the trimmed name back to the caller.
                setResult(5, intent);
                finish();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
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
