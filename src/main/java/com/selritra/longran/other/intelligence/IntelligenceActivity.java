/*
 * Static screen: @ContentView sets the layout, initView injects the image and title bar and sets
 * the title from a string resource, and no listeners or data are loaded. The lifecycle overrides
 * forward create, resume, start and stop events to the NBS tracing agent. Each one does so before
 * calling the superclass.
 */
package com.selritra.longran.other.intelligence;

import android.os.Bundle;
import android.widget.ImageView;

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

@ContentView(R.layout.activity_inteillgence)
@NBSInstrumented
public class IntelligenceActivity extends BaseActivity implements TraceFieldInterface {
    
    @ViewInject(R.id.inteillgence_img) private ImageView mImg;
    @ViewInject(R.id.inteillgence_title) private TitleBar mTitleBar;
    
    @Override public void initView(Bundle savedInstanceState) {
        // Injection fills mImg and mTitleBar from their @ViewInject ids; initTitleBar on the next
        // line needs mTitleBar already set.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.home_btn_intelligence);
    }
    
    @Override public void setListener() {}
    
    @Override public void initData() {}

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
        // Tells the agent this screen started, paired with activityStopped in onStop.
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
