/*
 * Hosts the brand information tabs: a ViewPager of five brand fragments named by their TAG
 * strings, driven by a tab strip. initView reads the starting tab from the "position" extra, and
 * initData builds the pager from the R.array.brand_info titles and the TAG array, keeps every page
 * alive and selects that tab. A page-change listener keeps currentIndex in step with swipes. The
 * lifecycle overrides report each event to the monitoring agent before calling super.
 */
package com.selritra.longran.view.product.brand.info;

import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.BrandFragmentAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.customeview.PagerSlidingTabStrip;
import com.selritra.longran.util.customeview.TitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@ContentView(R.layout.activity_brand_info)
@NBSInstrumented
public class BrandInfoActivity extends BaseActivity implements TraceFieldInterface {

    /**
     * Title bar set up in setListener with the brand information title string.
     */
    @ViewInject(R.id.brand_info_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.brand_info_tabs)
    private PagerSlidingTabStrip tabs;

    @ViewInject(R.id.brand_info_viewpager)
    private ViewPager viewPager;

    private String[] titleList;
    /**
     * Starts from the intent's "position" extra and follows each page selection afterwards.
     */
    private int currentIndex = 0; //当前下标
    /**
     * TAG names, listed in page order, that BrandFragmentAdapter receives together with titleList.
     * It is static, so every instance of this activity shares the array.
     */
    private static String[] fragments;

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        // A missing extra opens the first tab, index 0.
        currentIndex = getIntent().getIntExtra("position", 0);
    }

    @Override
    public void setListener() {
        initTitleBar(mTitleBar, R.string.brand_infomaction_text);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int i) {
                // The enter and exit calls wrap the index update so the trace engine can record
                // the page selection.
                NBSEventTraceEngine.onPageSelectedEnter(i, this);
                currentIndex = i;
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public void initData() {
        titleList = getResources().getStringArray(R.array.brand_info);
        fragments = new String[]{BrandDetailFragment.TAG,BrandCaseFragment.TAG,BrandDevelopmentFragment.TAG,
                BrandHonorFragment.TAG,BrandShopMienFragment.TAG};
        viewPager.setAdapter(new BrandFragmentAdapter(getSupportFragmentManager(), titleList, fragments));
        // The offscreen limit equals the number of titles, so swiping never destroys a page and
        // each fragment loads its data only once.
        viewPager.setOffscreenPageLimit(titleList.length);
        // The current item is set before the strip is attached, and setSelectedTextColor
        // highlights the same index so the strip and the pager agree.
        viewPager.setCurrentItem(currentIndex);
        tabs.setViewPager(viewPager);
        tabs.setSelectedTextColor(currentIndex);
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The agent is told about each event first, and then the normal Activity lifecycle runs
        // through super.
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
