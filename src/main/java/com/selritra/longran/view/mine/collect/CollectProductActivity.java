/*
 * Hosts the collection screen: a non-swipeable pager with a products tab and an articles tab,
 * switched by two text buttons placed in the title bar. initView builds the title bar, setListener
 * wires clicks and page changes, and initData installs the pager adapter from the tab titles and
 * fragment tags and adds the Edit action. That action forwards to the checkCollectEdit method of
 * whichever fragment the flag field selects, reached through each fragment's static getInstance.
 * Switching tabs posts message -1 to the newly shown fragment's handler so it leaves edit mode.
 */
package com.selritra.longran.view.mine.collect;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CollectFragmentAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.customeview.NoScrollViewPager;
import com.selritra.longran.util.customeview.TitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@ContentView(R.layout.activity_collect)
@NBSInstrumented
public class CollectProductActivity extends BaseActivity implements View.OnClickListener, TraceFieldInterface {
    @ViewInject(R.id.collect_title)
    private TitleBar mTitleBar;
    private TextView radio_product;
    private TextView radio_article;
    @ViewInject(R.id.collect_main_vp)
    private NoScrollViewPager viewPager;
    private String[] titleList;
    private View radio_view;
    /**
     * Fragment tags passed to the pager adapter, in the same order as titleList: index 0 products,
     * index 1 articles.
     */
    private static String[] fragments;
    /**
     * Pager position, updated both by the tab buttons and by onPageSelected.
     */
    private int currentIndex = 0;
    /**
     * Tab owning the Edit action: 1 sends it to the products fragment, 2 to the articles fragment;
     * only the tab buttons change it.
     */
    private int flag = 1;


    @Override
    public void initView(Bundle savedInstanceState) {
        // The two tab buttons live in their own inflated layout, which replaces the title bar's
        // text title.
        radio_view = LayoutInflater.from(context).inflate(R.layout.collect_top_radio, null);
        radio_product = (TextView) radio_view.findViewById(R.id.radio_product);
        radio_article = (TextView) radio_view.findViewById(R.id.radio_article);
        initTitleBar(mTitleBar, "");
        mTitleBar.setCustomTitle(radio_view);
        mTitleBar.setBackgroundColor(context.getResources().getColor(R.color.white));
        mTitleBar.setLeftImageResource(R.drawable.activity_title_back);
    }

    @Override
    public void setListener() {
        mTitleBar.setLeftClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The tracing engine calls bracket each click handler; the back arrow just closes
                // the screen.
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                NBSEventTraceEngine.onPageSelectedEnter(position, this);
                currentIndex = position;
                NBSEventTraceEngine.onPageSelectedExit();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        radio_product.setOnClickListener(this);
        radio_article.setOnClickListener(this);
    }

    @Override
    public void initData() {
        titleList = new String[]{getResources().getString(R.string.baobei_text), getResources().getString(R.string.article_text)};
        fragments = new String[]{CollectProductFragment.TAG, CollectArticleFragment.TAG};
        viewPager.setAdapter(new CollectFragmentAdapter(getSupportFragmentManager(), titleList, fragments));
        // An offscreen limit equal to the tab count keeps both fragments alive, so each keeps its
        // loaded list and edit state when the other tab is shown.
        viewPager.setOffscreenPageLimit(titleList.length);
        viewPager.setCurrentItem(currentIndex);

        // The products tab starts selected, matching currentIndex 0 and flag 1.
        radio_product.setSelected(true);
        TitleBar.TextAction edit = new TitleBar.TextAction(getString(R.string.shopcar_edit_text)) {
            @Override
            public void performAction(View view) {
                // The action calls whichever fragment flag names, so flag must match the visible
                // tab for Edit to affect the shown list.
                if (flag == 1) {
                    CollectProductFragment.getInstance().checkCollectEdit();
                }else if(flag==2){
                    CollectArticleFragment.getInstance().checkCollectEdit();
                }

            }
        };
        mTitleBar.setActionTextColor(getResources().getColor(R.color.longran_theme));

        mTitleBar.addLeftTextAction(edit, 0);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.radio_product:
                currentIndex = 0;
                flag = 1;
                // Each tab switch resets the action text to Edit, moves the pager, and posts -1 to
                // the shown fragment so its selection bar and checkboxes are cleared.
                mTitleBar.setRightText(R.string.shopcar_edit_text);
                radio_product.setSelected(true);
                radio_article.setSelected(false);
                viewPager.setCurrentItem(currentIndex);
                CollectProductFragment.getInstance().handler.sendEmptyMessage(-1);

                break;
            case R.id.radio_article:
                currentIndex = 1;
                flag =2;
                mTitleBar.setRightText(R.string.shopcar_edit_text);
                radio_product.setSelected(false);
                radio_article.setSelected(true);
                viewPager.setCurrentItem(currentIndex);
                CollectArticleFragment.getInstance().handler.sendEmptyMessage(-1);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // These lifecycle overrides report the activity's start, stop, post-create and post-resume
        // to the tracing library before calling the superclass.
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
