/*
 * Hosts the order tabs: a ViewPager of six fragments, one for each order state, with titles from
 * the order_state string array and a tab strip above them. The starting tab comes from the
 * position extra, and currentIndex follows the user as they swipe. When a child screen returns
 * with a known request and result code, the matching fragments reload because message 1 is sent to
 * their handlers.
 */
package com.selritra.longran.view.mine.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.OrderFragmentAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.PagerSlidingTabStrip;
import com.selritra.longran.util.customeview.TitleBar;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 订单
 */
@NBSInstrumented
@ContentView(R.layout.activity_order_list)
public class OrderListActivity extends BaseActivity implements TraceFieldInterface {

    @ViewInject(R.id.order_list_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.order_list_tabs)
    private PagerSlidingTabStrip tabs;

    @ViewInject(R.id.order_list_viewpager)
    private ViewPager viewPager;

    /**
     * Starts from the position extra, or 0 for the first tab when the extra is absent, and follows
     * page selection.
     */
    private int currentIndex = 0;
    private static String[] fragments;
    private String[] titleList;

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        currentIndex = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void setListener() {
        initTitleBar(mTitleBar, R.string.mine_order);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                NBSEventTraceEngine.onPageSelectedEnter(i, this);
                currentIndex = i;
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void initData() {
        titleList = getResources().getStringArray(R.array.order_state);

        // Fragment tags in tab order: all, to pay, to deliver, to receive, to comment and
        // cancelled. They are handed to the adapter together with the titles, so both arrays need
        // the same order and length.
        fragments = new String[]{
                AllFragment.TAG, WaitToPayFragment.TAG, WaitToDeliverFragment.TAG,
                WaitToReceiveFragment.TAG, WaitToCommentFragment.TAG, CancelledFragment.TAG
        };

        viewPager.setAdapter(new OrderFragmentAdapter(getSupportFragmentManager(), titleList, fragments));
        // With the limit equal to the page count, the pager keeps every page alive rather than
        // destroying pages that are off screen.
        viewPager.setOffscreenPageLimit(titleList.length);
        viewPager.setCurrentItem(currentIndex);
        tabs.setViewPager(viewPager);
        // Highlights the title of the starting tab.
        tabs.setSelectedTextColor(currentIndex);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 52 with result 53 re-tags crash reports with the logged-in user and reloads the
        // all and to-comment tabs.
        if (requestCode == 52 && resultCode == 53) {
            if (SharedUtils.getInstance().getLogin()) {
                NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
                NBSAppAgent.setUserCrashMessage("用户手机", SharedUtils.getInstance().getUser().getCustomer_phone());
            }
            AllFragment.getInstance().allHandler.sendEmptyMessage(1);
            WaitToCommentFragment.getInstance().comHandler.sendEmptyMessage(1);
        } else if (requestCode == 59 && resultCode == 60) {
            // Result 60 carries the refresh value that OrderDetailActivity's handler sets before
            // it finishes. 100 reloads the all, to-pay and cancelled tabs, 200 reloads all,
            // to-receive and to-comment, and 300 reloads all and cancelled. A missing intent, or
            // any other value, reloads nothing.
            if (data != null) {
                int refresh = data.getIntExtra("refresh", 0);
                switch (refresh) {
                    case 100:
                        AllFragment.getInstance().allHandler.sendEmptyMessage(1);
                        WaitToPayFragment.getInstance().payHandler.sendEmptyMessage(1);
                        CancelledFragment.getInstance().cancelHandler.sendEmptyMessage(1);
                        break;
                    case 200:
                        AllFragment.getInstance().allHandler.sendEmptyMessage(1);
                        WaitToReceiveFragment.getInstance().receiveHandler.sendEmptyMessage(1);
                        WaitToCommentFragment.getInstance().comHandler.sendEmptyMessage(1);
                        break;
                    case 300:
                        AllFragment.getInstance().allHandler.sendEmptyMessage(1);
                        CancelledFragment.getInstance().cancelHandler.sendEmptyMessage(1);
                        break;
                }
            }
        }
        // The base class still gets every result, including the ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(savedInstanceState);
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
