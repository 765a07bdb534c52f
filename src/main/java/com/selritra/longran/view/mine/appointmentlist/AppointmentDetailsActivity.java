/*
 * Shows one appointment's details, loaded by the id passed in the starting Intent, and lets the
 * user cancel the appointment while it is still in the submitted state. initView injects the views
 * and sends a detail request. onResourcesCompleted fills the text fields, the design image and the
 * service-process list from the parsed result. For a cancel response it instead hides the cancel
 * control and requests the details again. Both requests go through sendHttpRequest, whose flag
 * picks the endpoint, and both result callbacks close the shared loading dialog.
 */
package com.selritra.longran.view.mine.appointmentlist;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.AppoinmentDetials;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.product.image.ShowImageActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSTraceUnit;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 预约详情页
 */
@ContentView(R.layout.activity_appoinment_detials_layout)
@NBSInstrumented
public class AppointmentDetailsActivity extends BaseActivity implements GetResourcesObserver, TraceFieldInterface {

    /**
     * Set by the monitoring agent through _nbs_setTrace; nothing else in this class reads it.
     */
    public NBSTraceUnit _nbs_trace;

    @ViewInject(R.id.activity_appoinment_detials_titlebar)
    private TitleBar mTitleBar;
    @ViewInject(R.id.activity_appoinment_detials_cancle_tv)
    TextView cancleTv;
    @ViewInject(R.id.activity_appoinment_detials_state_tv)
    TextView commitStateTv;
    @ViewInject(R.id.appoinment_detials_responsible_officer)
    TextView responsibleOfficerTv;
    @ViewInject(R.id.appoinment_detials_responsible_officer_phone)
    TextView officerPhoneTv;
    @ViewInject(R.id.appoinment_detials_service_center)
    TextView serviceCenterTv;
    @ViewInject(R.id.appoinment_detials_category_tv)
    TextView categoryTv;
    @ViewInject(R.id.appoinment_detials_decoration_space)
    TextView decorationSpaceTv;
    @ViewInject(R.id.appoinment_detials_price_budget)
    TextView priceBudgetTv;
    @ViewInject(R.id.appoinment_detials_style_tv)
    TextView styleTv;
    @ViewInject(R.id.appoinment_detials_name_tv)
    TextView nameTv;
    @ViewInject(R.id.appoinment_detials_phone_tv)
    TextView phoneTv;
    @ViewInject(R.id.appoinment_detials_address_tv)
    TextView addressTv;
    @ViewInject(R.id.appoinment_detials_design_image)
    ImageView designImage;
    @ViewInject(R.id.appoinment_detials_design_demand)
    TextView designDemandTv;
    @ViewInject(R.id.appoinment_detials_service_process_list)
    ListView serviceProcessList;
    @ViewInject(R.id.appoinment_detials_brand_tv)
    TextView brandTv;
    /**
     * Created in initView and closed by both onResourcesCompleted and onResourcesError, so every
     * finished request hides it.
     */
    private Dialog loadingDialog;
    /**
     * Read once from the "Id" extra and reused for the cancel request; it is -1 when the extra is
     * absent, and that value is still sent.
     */
    private int appoinmentId;
    /**
     * Image URLs handed to the full-screen viewer: it holds at most one entry, the design image,
     * and is emptied before each detail result is applied.
     */
    private List<String> imageList;

    // Receives the trace unit from the monitoring agent
    public void _nbs_setTrace(NBSTraceUnit traceUnit) {
        _nbs_trace = traceUnit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection must run before any annotated view field is touched below, otherwise those
        // fields are still null.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.appointment_info_text);
        mTitleBar.setDividerColor(R.color.grey_deep);
        // Turns the officer's phone text into a tappable link once the number is set later from
        // the response.
        officerPhoneTv.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        imageList = new ArrayList<>();
        loadingDialog = DialogUtils.MyProgressDialog(this);
        // The list screen passes the appointment id under "Id"; a missing extra gives -1.
        appoinmentId = getIntent().getIntExtra("Id", -1);
        // Flag 1 selects the detail endpoint in sendHttpRequest.
        sendHttpRequest(appoinmentId, 1);
        loadingDialog.show();

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @OnClick({R.id.activity_appoinment_detials_cancle_tv, R.id.appoinment_detials_design_image})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.activity_appoinment_detials_cancle_tv://取消预约
                // Flag 2 selects the cancel endpoint; the response is handled by the else branch
                // of onResourcesCompleted, which reloads the details on success.
                sendHttpRequest(appoinmentId, 2);
                break;
            case R.id.appoinment_detials_design_image://查看大图
                Intent intent = new Intent(context, ShowImageActivity.class);
                // Index 0 is the only image in imageList, the one shown in designImage; when the
                // result had no image the list passed on is empty.
                intent.putExtra("position", 0);
                intent.putExtra("imageList", (Serializable) imageList);
                startActivity(intent);
                AppointmentDetailsActivity.this.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
        }
    }

    @Override
    public void onResourcesCompleted(String url, String jsonString) {
        //请求获取预约详情信息
        if (url.equals("https://api.example/shop-web/app/queryappointmentdetails")) {
            AppoinmentDetials appoinmentDetials = PeserJsonUtil.getAppoinmentDetials(jsonString);
            // A null parse or a code other than "0" leaves every view unchanged; the dialog is
            // still dismissed below.
            if (appoinmentDetials != null && appoinmentDetials.getCode().equals("0")) {
                //有数据返回
                AppoinmentDetials.AppoinmentDetialsResult appoinmentDetialsResult = appoinmentDetials.getResult();
                if (appoinmentDetialsResult != null) {
                    //预约状态 1 = 已提交 2 = 已受理 3 = 受理中 4 = 完成 5 = 已取消
                    int states = appoinmentDetialsResult.getState();
                    // Only the submitted state (1) shows the cancel control; for the other states
                    // it keeps its layout visibility, and a state outside 1–5 leaves the status
                    // text as it was.
                    if (states == 1) {
                        commitStateTv.setText("已提交");
                        cancleTv.setVisibility(View.VISIBLE);
                    } else if (states == 2) {
                        commitStateTv.setText("已受理");
                    } else if (states == 3) {
                        commitStateTv.setText("受理中");
                    } else if (states == 4) {
                        commitStateTv.setText("完成");
                    } else if (states == 5) {
                        commitStateTv.setText("已取消");
                    }
                    responsibleOfficerTv.setText(appoinmentDetialsResult.getServer());
                    officerPhoneTv.setText(appoinmentDetialsResult.getService_phone());
                    // Cleared first so a reload after cancelling does not append a second copy of
                    // the same URL.
                    imageList.clear();
                    if (!TextUtils.isEmpty(appoinmentDetialsResult.getDoor_model_img())) {
                        imageList.add(appoinmentDetialsResult.getDoor_model_img());
                        PicassoUtils.setImageUrl(this, appoinmentDetialsResult.getDoor_model_img(), designImage);
                    }
                    serviceCenterTv.setText(appoinmentDetialsResult.getShop_name());
                    categoryTv.setText(appoinmentDetialsResult.getClass_name());
                    decorationSpaceTv.setText(appoinmentDetialsResult.getSpace());
                    // Builds a range such as min 5000 and max 10000 into "5000元-10000元".
                    priceBudgetTv.setText(appoinmentDetialsResult.getMin_price() + "元" + "-" + appoinmentDetialsResult.getMax_price() + "元");
                    styleTv.setText(appoinmentDetialsResult.getStyle());
                    nameTv.setText(appoinmentDetialsResult.getAppointment_name());
                    phoneTv.setText(appoinmentDetialsResult.getPhone());
                    addressTv.setText(appoinmentDetialsResult.getAddress());
                    designDemandTv.setText(appoinmentDetialsResult.getNeeds());
                    brandTv.setText(appoinmentDetialsResult.getBrand_name());

                    List<AppoinmentDetials.AppoinmentDetialsState> appoinmentDetialsStateList = appoinmentDetialsResult.getStates();
                    // With a null or empty step list no adapter is set, so any list shown earlier
                    // stays in place.
                    if (appoinmentDetialsStateList != null && !appoinmentDetialsStateList.isEmpty()) {
                        ServiceProcessAdapter adapter = new ServiceProcessAdapter(appoinmentDetialsStateList, this);
                        serviceProcessList.setAdapter(adapter);
                    }
                }
            }
        } else {
            //请求取消预约
            if (jsonString.contains("0") && jsonString.contains("成功")) {
                // Reloads the details so the status text shows the new state returned by the
                // server.
                sendHttpRequest(appoinmentId, 1);
                ToastUtils.showBottomToast(this, "已取消预约");
                cancleTv.setVisibility(View.INVISIBLE);
            }
        }
        loadingDialog.dismiss();
    }

    @Override
    public void onResourcesError(String url, ErrorMessage errorMessage) {
        // Shown for failures of either request; the views keep their last content.
        ToastUtils.showBottomToast(this, errorMessage.getErrorMessage());
        loadingDialog.dismiss();
    }

    @Override
    public void onProgress(int progress, String url, String position) {

    }

    /**
     * Sends {"id": id} as a JSON body, to the detail endpoint when flag is 1 and to the cancel
     * endpoint for any other flag, and reports back to this activity's GetResourcesObserver
     * callbacks.
     */
    private void sendHttpRequest(int id, int flag) {
        JsonUrl jsonUrl = new JsonUrl();
        if (flag == 1) {
            jsonUrl.setUrl("https://api.example/shop-web/app/queryappointmentdetails");
        } else {
            jsonUrl.setUrl("https://api.example/shop-web/app/cancelappointment");
        }
        JSONObject jsonParem = new JSONObject();
        try {
            jsonParem.put("id", id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The agent's toString wrapper serializes the object so the body can be recorded by the
        // monitoring agent.
        jsonUrl.setJsonParems(NBSJSONObjectInstrumentation.toString(jsonParem));

        JsonTaskNetwork jsonTaskNetwork = new JsonTaskNetwork(this);
        JsonUrl[] urls = {jsonUrl};
        // The task is started through the agent's AsyncTask wrapper.
        NBSAsyncTaskInstrumentation.execute(jsonTaskNetwork, urls);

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

    /**
     * Renders the appointment's service steps; the first row gets the highlighted marker and the
     * rest get the grey one.
     */
    class ServiceProcessAdapter extends BaseListAdapter<AppoinmentDetials.AppoinmentDetialsState> {

        LayoutInflater inflater;

        public ServiceProcessAdapter(List<AppoinmentDetials.AppoinmentDetialsState> mList, Context mContext) {
            super(mList, mContext);
            inflater = LayoutInflater.from(mContext);
        }

        @Override
        public View createView(int position, View convertView, ViewGroup parent) {
            // A fresh row is inflated on each call and convertView is not used, so no per-row
            // state carries over between positions.
            View itemView = inflater.inflate(R.layout.appoinment_service_process_list_item_layout, null, false);
            TextView processTv = (TextView) itemView.findViewById(R.id.appoinment_service_process_list_item_content);
            TextView processTimeTv = (TextView) itemView.findViewById(R.id.appoinment_service_process_list_item_time);
            ImageView flagImv = (ImageView) itemView.findViewById(R.id.appoinment_service_process_list_item_flag);
            AppoinmentDetials.AppoinmentDetialsState appoinmentDetialsState = mList.get(position);
            // A null step text leaves the layout's default text in place, while a null time shows
            // the "暂无时间" placeholder.
            if (appoinmentDetialsState.getState() != null) {
                processTv.setText(appoinmentDetialsState.getState());
            }
            if (appoinmentDetialsState.getTime() != null) {
                processTimeTv.setText(appoinmentDetialsState.getTime());
            } else {
                processTimeTv.setText("暂无时间");
            }
            // Position 0 is taken as the current step, so the order the server returns decides
            // which step is highlighted.
            if (position == 0) {
                flagImv.setBackgroundResource(R.drawable.tracing_point);
            } else {
                flagImv.setBackgroundResource(R.drawable.tracing_point_grey);
            }
            return itemView;
        }
    }
}
