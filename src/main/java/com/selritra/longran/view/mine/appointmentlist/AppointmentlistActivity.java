/*
 * Lists the signed-in customer's appointments in a RecyclerView and opens
 * AppointmentDetailsActivity for a tapped row. The list is fetched by sendHttpRequest on first
 * display, on pull-to-refresh and on return from the details screen. onResourcesCompleted builds a
 * new adapter from the parsed result or shows the empty placeholder. Both result callbacks close
 * the loading dialog and stop the refresh spinner.
 */
package com.selritra.longran.view.mine.appointmentlist;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.AppointmentlistAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.MineAppoinment;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RefreshItemDecoration;
import com.selritra.longran.util.customeview.TitleBar;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的预约列表页面
 */
@ContentView(R.layout.activity_appoinmentlist_layout)
@NBSInstrumented
public class AppointmentlistActivity extends BaseActivity implements GetResourcesObserver, TraceFieldInterface {

    /**
     * Set by the monitoring agent through _nbs_setTrace; nothing else in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    @ViewInject(R.id.appointmentlist_titlebar)
    private TitleBar mTitleBar;
    @ViewInject(R.id.appointmentlist_recyclerView)
    private RecyclerView appointmentList;
    @ViewInject(R.id.appointmentlist_swiperfefresh_layout)
    SwipeRefreshLayout swiperfefreshLayout;
    /**
     * Placeholder layout, made visible when the response has no appointments and hidden when it
     * has some.
     */
    @ViewInject(R.id.appointmentlist_none)
    LinearLayout appointmentlistNone;

    private Dialog loadingDialog;

    // Receives the trace unit from the monitoring agent
    public void _nbs_setTrace(NBSTraceUnit traceUnit) {
        _nbs_trace = traceUnit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before the annotated fields are used, since injection is what assigns them.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.my_appointment_text);
        mTitleBar.setDividerColor(R.color.grey_deep);
        swiperfefreshLayout.setColorSchemeResources(R.color.green);
        initPullRefresh();

        appointmentList.setLayoutManager(new LinearLayoutManager(this));
        appointmentList.addItemDecoration(new RefreshItemDecoration(this, 1));
        appointmentList.setItemAnimator(new DefaultItemAnimator());
        // The request is sent here, before loadingDialog is assigned on the next line; the
        // completion callbacks dismiss that dialog.
        sendHttpRequest();
        loadingDialog = DialogUtils.MyProgressDialog(this);
        loadingDialog.show();
    }

    private void initPullRefresh() {
        swiperfefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull repeats the full list request; the spinner is stopped in
                // onResourcesCompleted or onResourcesError.
                sendHttpRequest();
            }
        });
    }

    @Override
    public void onResourcesCompleted(String url, String jsonString) {
        MineAppoinment mineAppoinment = PeserJsonUtil.getAppoinmentList(jsonString);

        List<MineAppoinment.AppoinmentInfo> appoinmentInfoList = mineAppoinment.getResult();
        // A null or empty result shows the placeholder and keeps whatever adapter the RecyclerView
        // already had.
        if (appoinmentInfoList != null && !appoinmentInfoList.isEmpty()) {
            appointmentlistNone.setVisibility(View.GONE);
            // A new adapter and click listener are built on every successful load rather than
            // updating the existing one.
            AppointmentlistAdapter adapter = new AppointmentlistAdapter(mineAppoinment.getResult(), this, R.layout.appoinmentlist_item_layout);
            appointmentList.setAdapter(adapter);
            adapter.setOnItemClickListner(new BaseRecycleViewAdapter.OnItemClickListner() {
                @Override
                public void onItemClickListner(ViewGroup parent, View view, int position) {
                    // Expects the clicked row view's tag to hold its AppoinmentInfo; the id read
                    // from it becomes the "Id" extra that the details screen reads.
                    MineAppoinment.AppoinmentInfo appoinmentInfo = (MineAppoinment.AppoinmentInfo) view.getTag();
                    // Request code 20 is matched in onActivityResult, so returning from the
                    // details screen reloads the list.
                    startActivityForResult(new Intent(AppointmentlistActivity.this, AppointmentDetailsActivity.class).putExtra("Id", appoinmentInfo.getId()), 20);
                }
            });
        } else {
            appointmentlistNone.setVisibility(View.VISIBLE);
        }
        loadingDialog.dismiss();
        // Stops the pull-to-refresh spinner whether the load was started by a pull or not.
        swiperfefreshLayout.setRefreshing(false);
    }

    @Override
    public void onResourcesError(String url, ErrorMessage errorMessage) {
        ToastUtils.showBottomToast(this, errorMessage.getErrorMessage());
        loadingDialog.dismiss();
        swiperfefreshLayout.setRefreshing(false);
    }

    @Override
    public void onProgress(int progress, String url, String position) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads regardless of resultCode, so a cancellation made on the details screen shows in
        // the list on return.
        if (requestCode == 20) {
            sendHttpRequest();
        }
    }

    private void sendHttpRequest() {
        JsonUrl jsonUrl = new JsonUrl();
        jsonUrl.setUrl("https://api.example/shop-web/app/queryappointmentlist");
        // The customer id comes from the stored login data and is sent as "customer_id" in the
        // JSON body.
        int userId = SharedUtils.getInstance().getUserID();
        JSONObject jsonParem = new JSONObject();
        try {
            jsonParem.put("customer_id", userId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonUrl.setJsonParems(NBSJSONObjectInstrumentation.toString(jsonParem));

        JsonTaskNetwork jsonTaskNetwork = new JsonTaskNetwork(this);
        JsonUrl[] urls = {jsonUrl};
        // Runs the network task through the agent's AsyncTask wrapper; results arrive via this
        // activity's GetResourcesObserver methods.
        NBSAsyncTaskInstrumentation.execute(jsonTaskNetwork, urls);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle override reports the event to the monitoring agent before delegating to
        // the framework.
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
