/*
 * Lists the signed-in customer's construction appointments in pages of four and lets each row
 * start payment, cancel the appointment or open the evaluation screen. sendHttpRequest builds
 * either a list query, when constructId is null, or a cancel request. onResourcesCompleted tells
 * the two apart by URL. Page 1 replaces the adapter and later pages are appended. A cancel
 * response that looks successful reloads page 1, and returning from the pay or evaluation screen
 * also reloads page 1. currentPage is shared by refresh, the adapter's loadMore callback and the
 * error handler.
 */
package com.selritra.longran.view.mine.construct;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.MineConstructAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.MineConstruct;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.other.pay.PayActivity;
import com.selritra.longran.util.MyRecycleItemAnimator;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.RefreshItemDecoration;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.shopcar.CommitOrderActivity;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout comes from this annotation, and the views below are injected by ViewUtils in
 * initView.
 */
@ContentView(R.layout.activity_mine_construct_layout)
@NBSInstrumented
public class MineConstructActivity extends BaseActivity implements GetResourcesObserver {
    /**
     * Request codes for the evaluation and payment screens. onActivityResult uses them to decide
     * to reload.
     */
    public static final int TOCONSTRUCTEVALUECODE = 11;
    public static final int TOCONSTRUCTPAYCODE = 12;
    @ViewInject(R.id.mime_construct_titlebar)
    TitleBar mTitleBar;
    @ViewInject(R.id.mime_construct_recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.mime_construct_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    MineConstructAdapter adapter = null;
    /**
     * Sent as pageSize in each list query. currentPage is one-based.
     */
    private int pageSize = 4;
    private int currentPage = 1;
    private Dialog advisoryHotlineDialog;

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.my_construct_text);
        mTitleBar.setDividerColor(R.color.grey_deep);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.addItemDecoration(new RefreshItemDecoration(this, OrientationHelper.VERTICAL));
        // 设置条目动画
        recyclerView.setItemAnimator(new MyRecycleItemAnimator());
        swipeRefreshLayout.setColorSchemeResources(R.color.green, R.color.red, R.color.blue, R.color.yellow);
        initPullToRefresh();
        // The spinner is turned on by hand because the first load does not come from a pull
        // gesture.
        swipeRefreshLayout.setRefreshing(true);
        sendHttpRequest(currentPage, null);
    }

    @Override
    public void onResourcesCompleted(String methob, String results) {
        if (methob.equals("https://shop.example/shop-web/app/queryconstructappointments")) {
            MineConstruct mineConstruct = PeserJsonUtil.getMineConstruct(results);
            List<MineConstruct.MineConstructData> listResult = mineConstruct.getResult().getData();
            if (listResult != null) {
                // Page 1 creates a new adapter. Any later page is appended to the adapter made by
                // an earlier page-1 response. If the data is null, the list stays as it is.
                if (currentPage == 1) {
                    adapter = new MineConstructAdapter(listResult, this, R.layout.mine_construct_list_item_layout);
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.addItem(listResult);
                }
                // The listener is set again after every page. It carries both row actions and the
                // adapter's loadMore request.
                adapter.setIonClickListener(new MineConstructAdapter.IonClickListener() {

                    @Override
                    public void onClick(String statusCode, String constructCode, String constructPrice) {
                        if (statusCode.equals("3001")) {// 去支付
                            // Payment gets the construct id, the price string, and a one-item
                            // order list whose order code is "0" and whose price is parsed from
                            // that string. Double.parseDouble throws NumberFormatException if
                            // constructPrice is not numeric.
                            Intent intent = new Intent(MineConstructActivity.this, PayActivity.class);
                            intent.putExtra("pay_type", 5);
                            intent.putExtra("construct_id", constructCode);
                            intent.putExtra("price", constructPrice);

                            List<OrderCommitResult.CommitResult> commitresult = new ArrayList<>();
                            OrderCommitResult.CommitResult result = new OrderCommitResult.CommitResult();
                            result.setOrder_code("0");
                            result.setOrder_price(Double.parseDouble(constructPrice));
                            commitresult.add(result);
                            intent.putExtra("orderPay", (Serializable) commitresult);
                            // A static flag on CommitOrderActivity is cleared before the payment
                            // screen opens.
                            CommitOrderActivity.refreshFlag = false;
                            startActivityForResult(intent, TOCONSTRUCTPAYCODE);

                        } else if (statusCode.equals("1001")) {// 去取消
                            // A non-null id selects the cancel request. The page argument is not
                            // used by that branch.
                            sendHttpRequest(currentPage, constructCode);
                        } else if (statusCode.equals("3002")) {// 去评价
                            startActivityForResult(
                                    new Intent(MineConstructActivity.this, ConstructServiceEvalueActivity.class)
                                            .putExtra("ConstructId", constructCode),
                                    TOCONSTRUCTEVALUECODE);
                        }
                    }

                    @Override
                    public void loadMore() {
                        // Pre-increments, so from page 1 the request is for page 2. A failure
                        // steps it back in onResourcesError.
                        sendHttpRequest(++currentPage, null);
                    }
                });
            }
        } else {
            // The cancel response is not parsed. Any text containing the character "0" or "成功"
            // counts as success and reloads page 1.
            if (results.contains("0") || results.contains("成功")) {
                currentPage = 1;
                sendHttpRequest(currentPage, null);
                swipeRefreshLayout.setRefreshing(true);
            }
        }
        // This runs after both branches, so the spinner turned on just above is switched off at
        // once, before the reload answers.
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * 向服务器发送请求
     *
     * @param currentPage 当前页
     */
    private void sendHttpRequest(int currentPage, String constructId) {
        JsonUrl jsonUrl = new JsonUrl();
        // A null constructId means a list query; any other value cancels that appointment.
        if (constructId == null) {
            jsonUrl.setUrl("https://shop.example/shop-web/app/queryconstructappointments");
            // customer_id is read from shared storage on each call. The list body has the form
            // {page, pageSize, param: {customer_id}}.
            int customeId = SharedUtils.getInstance().getUserID();
            JSONObject mainObject = new JSONObject();
            try {
                mainObject.put("page", currentPage);
                mainObject.put("pageSize", pageSize);
                JSONObject secondObject = new JSONObject();
                secondObject.put("customer_id", customeId);
                mainObject.put("param", secondObject);
                // The body is set inside the try, so a JSONException leaves the request with no
                // body at all.
                jsonUrl.setJsonParems(NBSJSONObjectInstrumentation.toString(mainObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            jsonUrl.setUrl("https://shop.example/shop-web/app/cancelconstruct");
            JSONObject mainObject = new JSONObject();
            try {
                // The cancel body holds only construct_appointment_id.
                mainObject.put("construct_appointment_id", constructId);
                jsonUrl.setJsonParems(NBSJSONObjectInstrumentation.toString(mainObject));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        JsonTaskNetwork jsonTaksNetwork = new JsonTaskNetwork(this);
        NBSAsyncTaskInstrumentation.execute(jsonTaksNetwork,jsonUrl);
    }

    private void initPullToRefresh() {
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                sendHttpRequest(currentPage, null);
            }
        });
    }

    @Override
    public void onResourcesError(String methob, ErrorMessage errorMessage) {
        // Errors stop the refresh indicator. No message is shown, and a failed list page past the
        // first steps currentPage back so loadMore requests it again.
        if ("https://shop.example/shop-web/app/queryconstructappointments".equals(methob) && currentPage > 1) {
            currentPage--;
        }
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onProgress(int totalProgress, String methob, String filePath) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both screens reload page 1 whatever resultCode they return, so a cancelled payment or
        // evaluation still refreshes the list.
        if (requestCode == TOCONSTRUCTEVALUECODE) {
            currentPage = 1;
            sendHttpRequest(currentPage, null);
        }
        if (requestCode == TOCONSTRUCTPAYCODE) {
            currentPage = 1;
            sendHttpRequest(currentPage, null);
        }

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports to the tracing agent before calling super.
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
