/*
 * Shows one full-screen image with a title, chosen by the boolean isFrom extra. True selects the
 * about_zjl title with about_image; false or missing selects the disclaimer title and image. The
 * layout comes from the @ContentView annotation, so initView only injects views, and initData then
 * fills them.
 */
package com.selritra.longran.view.mine.setting;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.customeview.TitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * @Description 图片全屏展示界面
 */
@ContentView(R.layout.activity_scroll_image)
@NBSInstrumented
public class ImageScrollActivity extends BaseActivity implements TraceFieldInterface {

    @ViewInject(R.id.scroll_image_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.scroll_center_img)
    private ImageView mScrollImage;
    /**
     * Defaults to false when the extra is missing, which selects the disclaimer pair.
     */
    private boolean isFrom;

    @Override
    public void initView(Bundle savedInstanceState) {
        // xUtils applies the @ContentView layout here and binds the @ViewInject fields, so this
        // must run before initData uses mTitleBar and mScrollImage.
        ViewUtils.inject(this);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        isFrom = getIntent().getBooleanExtra("isFrom", false);
        if (isFrom) {
            initTitleBar(mTitleBar, R.string.about_zjl_text);
            mScrollImage.setImageResource(R.drawable.about_image);
        } else {
            initTitleBar(mTitleBar, R.string.disclaimer_text);
            mScrollImage.setImageResource(R.drawable.disclaimer_img);
        }
    }

    @OnClick({})
    public void onClick(View view) {
        // Only the trace enter and exit calls run here, since the switch has no cases.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle hook reports to the trace engine before calling super.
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
