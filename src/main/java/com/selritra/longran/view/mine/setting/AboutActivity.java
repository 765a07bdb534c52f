/*
 * Shows the app's version name in two labels, and opens ImageScrollActivity from either of two
 * rows. Views are injected and the title bar is set up in initView, and both labels are filled in
 * initData. Each click and the start, stop, post-create and post-resume lifecycle events are
 * reported to a tracing agent, with the class name, before the normal handling continues.
 */
package com.selritra.longran.view.mine.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * Title: AboutActivity<br>
 * Description: 关于界面
 */
@ContentView(R.layout.activity_about)
@NBSInstrumented
public class AboutActivity extends BaseActivity implements TraceFieldInterface {
    /**关于标题栏**/
    @ViewInject(R.id.about_title)
    private TitleBar mTitleBar;
    /**当前版本**/
    @ViewInject(R.id.about_current_tv)
    private TextView mCurrentVersion;
    /**关于版本**/
    @ViewInject(R.id.about_about_tv)
    private TextView mAboutVersion;
    /**关于按钮**/
    @ViewInject(R.id.about_about_group)
    private RelativeLayout mAboutGroup;
    /**免责声明按钮**/
    @ViewInject(R.id.about_disclaimer_group)
    private RelativeLayout mDisclaimer;
    @Override
    public void initView(Bundle savedInstanceState) {
        //初始化控件
        ViewUtils.inject(this);
        //初始化标题栏
        initTitleBar(mTitleBar, R.string.about_version_text);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Both labels show the version name with a leading v; for example, a name of 1.2.0 gives
        // v1.2.0. The name is fetched once for the check and once more for the text.
        mAboutVersion.setText(PublicUtils.getAppVersionName(context)!="" ? "v" + PublicUtils.getAppVersionName(context) : "v");
        mCurrentVersion.setText(PublicUtils.getAppVersionName(context)!="" ? "v" + PublicUtils.getAppVersionName(context) : "v");
    }

    /**
     * Both rows open ImageScrollActivity: isFrom is true for the about row and false for the
     * disclaimer row.
     */
    @OnClick({R.id.about_about_group, R.id.about_disclaimer_group})
    public void onClick(View v) {
        // The enter and exit calls bracket the whole handler. Exit runs after the switch for every
        // id, including unmatched ones.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent = new Intent(context, ImageScrollActivity.class);
        switch (v.getId()) {
            case R.id.about_about_group:
                intent.putExtra("isFrom", true);
                startActivity(intent);
                break;
            case R.id.about_disclaimer_group:
                intent.putExtra("isFrom", false);
                startActivity(intent);
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports the event with the class name to the tracing agent, then
        // calls through to super.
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
