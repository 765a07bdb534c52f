/*
 * Shows a no-network screen with a visible title bar and its retry button hidden; the @ContentView
 * annotation supplies the layout. BaseActivity drives initView, setListener and initData. initView
 * injects the annotated views, so it must run before initData touches btnRefresh. The lifecycle
 * overrides report create, resume, start and stop events to the NBS tracing agent before handing
 * off to the superclass.
 */
package com.selritra.longran.other;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.customeview.TitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * <Pre>
 * 无网络返回页面
 * </Pre>
 *
 */
@ContentView(R.layout.no_connection_layout)
@NBSInstrumented
public class NetErrorActivity extends BaseActivity implements TraceFieldInterface {
    
    @ViewInject(R.id.no_net_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.no_refresh_try)
    private TextView btnRefresh;
    @ViewInject(R.id.no_net_group)
    private LinearLayout checkNet;
    
    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        // The title bar is forced visible, so this screen shows a title whatever the layout sets
        // for that view.
        mTitleBar.setVisibility(View.VISIBLE);
        initTitleBar(mTitleBar, R.string.no_net_title_text);
    }
    
    @Override public void setListener() {
    
    }

    @Override
    public void initData() {
        // The retry button is hidden, so the layout's refresh action is never offered on this
        // screen.
        btnRefresh.setVisibility(View.GONE);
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
