/*
 * Lists the products the user has viewed and lets them pull to reload, clear the whole history or
 * leave for the home screen. getFootPrint and getClearFootPrint read the user id from SharedUtils,
 * and getFootPrint also reads the region code. Each then calls GetHttpResult with an anonymous
 * callback and shows a loading dialog that the callback dismisses. The dialog lives in the shared
 * loadingDialog field: getFootPrint replaces it on every call, and getClearFootPrint reuses the
 * last one, so getFootPrint must run first, as initView does. Tapping a row opens
 * ProductDetailActivity for that product.
 */
package com.selritra.longran.view.mine.footprint;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.MainActivity;
import com.selritra.longran.R;
import com.selritra.longran.adapter.FootprintAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.model.bean.FootPrint;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.util.retrofit.GetHttpResult;
import com.selritra.longran.view.product.detail.ProductDetailActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.List;

/**
 * Description : 足迹
 */
@ContentView(R.layout.activity_mine_footprint_layput)
@NBSInstrumented
public class MineFootprintActivity extends BaseActivity implements   SwipeRefreshLayout.OnRefreshListener,
        TraceFieldInterface {

    /**
     * Its pull gesture calls onRefresh. It is disabled once an empty history has been shown.
     */
    @ViewInject(R.id.footprint_swipe_refresh_widget) SwipeRefreshLayout    wipeRefreshLayout;

    @ViewInject(R.id.mine_footprint_titlebar)         TitleBar          mTitleBar;
    /**
     * Made visible when the history is empty. While it is shown, the clear action in the title bar
     * does nothing.
     */
    @ViewInject(R.id.mine_footprint_continer2 ) LinearLayout                nonefootprintContiner;
    @ViewInject(R.id.mine_footprint_recycle_list) private RecyclerView  footprintList;

    /**
     * Replaced by each getFootPrint call and dismissed by whichever callback finishes.
     * getClearFootPrint shows the current instance again.
     */
    private Dialog loadingDialog;
    /**
     * Re-read from SharedUtils before each request rather than kept from startup.
     */
    int customerId;
    String regionCode;

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initTitle();

        mTitleBar.setDividerColor(R.color.grey_deep);
        footprintList.setLayoutManager(new LinearLayoutManager(this));

        footprintList.addItemDecoration(new DividerItemDecoration(this,
                LinearLayoutManager.VERTICAL, R.drawable.item_diver));

        wipeRefreshLayout.setOnRefreshListener(this);
        wipeRefreshLayout.setColorSchemeResources(R.color.green, R.color.red, R.color.blue, R.color.yellow);

        // Besides loading the list, this creates the first loadingDialog, which the clear action
        // later depends on.
        getFootPrint();
    }

    private void getFootPrint() {

        customerId = SharedUtils.getInstance().getUserID();
        regionCode = SharedUtils.getInstance().getAdCode();
        // The request is issued before the dialog is created below, and the callbacks dismiss
        // whatever loadingDialog holds when they run.
        GetHttpResult.getInstance().getHistory(new GetHttpResult.IHttpResult<FootPrint>() {
            @Override
            public void success(FootPrint response) {
                //解析服务器返回数据
                final List<FootPrint.FootPrintResult> results=response.getResult();

                // A null result list leaves the previous adapter in place, but the dialog and the
                // refresh spinner are still cleared below.
                if (results != null) {
                     FootprintAdapter footprintAdapter=new FootprintAdapter(results, MineFootprintActivity.this,
                             R.layout.footprint_list_item_layout);
                     footprintList.setAdapter(footprintAdapter);
                    footprintAdapter.setOnItemClickListner(new BaseRecycleViewAdapter.OnItemClickListner() {
                        @Override
                        public void onItemClickListner(ViewGroup parent,View v,final int position) {
                            // The adapter must have stored the row's FootPrintResult as the view
                            // tag. product_id is text, so "305" becomes pid 305, and a non-numeric
                            // id throws NumberFormatException.
                            FootPrint.FootPrintResult result= (FootPrint.FootPrintResult) v.getTag();
                            startActivity(new Intent(MineFootprintActivity.this,
                                    ProductDetailActivity.class).putExtra("pid",Integer.parseInt(result.getProduct_id())));
                        }
                    });
                    // An empty history shows the placeholder and disables pull-to-refresh. Nothing
                    // in this class re-enables refresh or hides the placeholder.
                    if (results.isEmpty()) {
                        nonefootprintContiner.setVisibility(View.VISIBLE);
                        wipeRefreshLayout.setEnabled(false);
                    }
                }

                loadingDialog.dismiss();
                wipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void fail(String errorMessage) {
                // On failure the list keeps its current contents and the server's error text is
                // shown as a toast.
                loadingDialog.dismiss();
                ToastUtils.showBottomToast(MineFootprintActivity.this, errorMessage);
            }
        }, customerId, regionCode);

        loadingDialog = DialogUtils.MyProgressDialog(this);
        loadingDialog.show();
    }
    /**
     * Asks the server to delete the user's history and reloads the list when the reply counts as
     * success. The dialog it shows is the one from the last getFootPrint call, so it must not run
     * before initView.
     */
    private void getClearFootPrint() {

        customerId = SharedUtils.getInstance().getUserID();
        GetHttpResult.getInstance().getClearHistory(new GetHttpResult.IHttpResult<String>() {
            @Override
            public void success(String response) {
                //去服务器返回的数据进行判断
                if (response.contains("0") && response.contains("成功")) {
                    // dismiss before reloading, which replaces loadingDialog with a new one
                    loadingDialog.dismiss();
                    // Reloading creates and shows a new dialog. If the history is now empty, it
                    // also shows the placeholder that blocks further clears.
                    getFootPrint();
                    ToastUtils.showBottomToast(MineFootprintActivity.this, "已清除足迹");
                } else {
                    loadingDialog.dismiss();
                }

            }

            @Override
            public void fail(String errorMessage) {
                loadingDialog.dismiss();
                ToastUtils.showBottomToast(MineFootprintActivity.this, errorMessage);
            }
        }, customerId);

        // Shown after the request is issued, in the same order as getFootPrint.
        loadingDialog.show();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    /**
     * The xUtils annotation binds this handler to the mine_footprint_to_index view, so the switch
     * sees only that id.
     */
    @OnClick(R.id.mine_footprint_to_index)
    private void onClick(View view) {
        switch (view.getId()) {

            case R.id.mine_footprint_to_index:
                finish();
                // The activity is finished first, and then message 1 goes to the handler of the
                // MainActivity instance that getInstance returns.
                MainActivity.getInstance().handler.sendEmptyMessage(1);
                break;
        }
    }

    @Override
    public void onRefresh() {
        // A pull-down runs the full load again, which also puts up a new loading dialog over the
        // spinner.
        getFootPrint();
    }

    private void initTitle() {
        initTitleBar(mTitleBar, R.string.my_foot_text);


        mTitleBar.setLeftImageResource(R.drawable.activity_title_back);
        // The back arrow only finishes the activity, and the NBS enter and exit calls bracket the
        // click for the agent.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.foot_clear_icon) {
            @Override
            public void performAction(View view) {

                // isShown is true only when the placeholder and all its ancestors are visible, so
                // clearing is skipped once an empty history has been displayed.
                if (!nonefootprintContiner.isShown()) {
                    getClearFootPrint();

                }
            }
        });
    }

    /**
     * Each lifecycle override passes the class name to the NBS agent first and then calls the base
     * implementation.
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
