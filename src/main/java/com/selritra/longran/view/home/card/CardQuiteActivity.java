/*
 * Shows the card_quite layout under a title bar labelled card_title_text. It loads no data and
 * sets no listeners, so the rest of its work is reporting lifecycle events to the NBS monitoring
 * agent.
 */
package com.selritra.longran.view.home.card;

import android.os.Bundle;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.customeview.TitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@ContentView(R.layout.card_quite)
@NBSInstrumented
public class CardQuiteActivity extends BaseActivity implements TraceFieldInterface {

    @ViewInject(R.id.card_title)
    private TitleBar mTitleBar;

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar(mTitleBar,R.string.card_title_text);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * Post-create and post-resume events go to NBSEventTraceEngine, and start and stop go to
     * NBSApplicationStateMonitor, each before the super call, keyed by the class name.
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
