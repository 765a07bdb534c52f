/*
 * Displays the points description layout, with only its title bar set up in code and no data
 * loading or listeners.
 */
package com.selritra.longran.view.mine.appointmentmall;

import android.os.Bundle;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.customeview.TitleBar;

/**
 * 积分说明
 */
@ContentView(R.layout.activity_point_description_activity_layout)
public class PointDescriptionActivity extends BaseActivity {
    @ViewInject(R.id.point_description_titlebar)
    TitleBar mTitleBar;
    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection must run before the title bar is used, because mTitleBar is filled by xUtils.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.point_description_mall);
        mTitleBar.setDividerColor(R.color.grey_deep);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }
}
