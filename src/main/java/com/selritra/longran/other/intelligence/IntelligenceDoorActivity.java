/*
 * Static screen with its own layout, image and title string, and no listeners or data. Unlike the
 * intelligence screen, initView here calls initTitleBar without calling ViewUtils.inject itself,
 * so mTitleBar must already be filled when initView runs. The lifecycle overrides report create,
 * resume, start and stop to the NBS tracing agent before the superclass runs.
 */
package com.selritra.longran.other.intelligence;

import android.os.Bundle;
import android.widget.ImageView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.customeview.TitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@ContentView(R.layout.activity_door)
@NBSInstrumented
public class IntelligenceDoorActivity extends BaseActivity implements TraceFieldInterface {
    
    @ViewInject(R.id.door_img) private ImageView mImg;
    @ViewInject(R.id.door_title) private TitleBar mTitleBar;
    
    @Override public void initView(Bundle savedInstanceState) {
        // Sets the title from the door string resource; it reads mTitleBar, which only injection
        // of the @ViewInject fields fills.
        initTitleBar(mTitleBar, R.string.home_btn_door);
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
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
