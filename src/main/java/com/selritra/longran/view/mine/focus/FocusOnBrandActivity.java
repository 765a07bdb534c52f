/*
 * Shows the brands the signed-in user follows as a vertical list and opens a brand page when a row
 * is tapped. initView injects the views, sets up the list and calls sendHttpRequest. That method
 * posts the user id and region code as JSON through an asynchronous JsonTaskNetwork, passing the
 * activity itself to the task. The reply is handled in onResourcesCompleted, which builds a fresh
 * adapter from the parsed list, while the error and progress callbacks do nothing. The lifecycle
 * overrides report each stage to the NBS agent before delegating to the base class.
 */
package com.selritra.longran.view.mine.focus;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.FocusBrandAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.Focusbrand;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.RefreshItemDecoration;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.product.brand.BrandActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description :关注品牌
 */
@ContentView(R.layout.activity_focus_brand_layout)
@NBSInstrumented
public class FocusOnBrandActivity extends BaseActivity implements GetResourcesObserver, TraceFieldInterface {

    @ViewInject(R.id.focus_brand_titlebar)
    TitleBar mTitleBar;
    @ViewInject(R.id.focus_brand_list)
    RecyclerView brandList;



    @Override
    public void initView(Bundle savedInstanceState) {

        ViewUtils.inject(this);

        initTitleBar(mTitleBar,R.string.focus_brand_text);
        mTitleBar.setDividerColor(R.color.grey_deep);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        brandList.setLayoutManager(layoutManager);
        brandList.addItemDecoration(new RefreshItemDecoration(this, LinearLayoutManager.VERTICAL));

        // The request goes out on every initView call, and the list has no adapter until the reply
        // arrives.
        sendHttpRequest();
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }
    @Override
    public void onResourcesCompleted(String action, String resultString) {

        // The raw reply is parsed into a Focusbrand. A null result list leaves the screen
        // unchanged, while an empty list still installs an adapter with no rows.
        Focusbrand resultBean = PeserJsonUtil.getFocusbrand(resultString);
        List<Focusbrand.FocusbrandResult>  resultBeans = resultBean.getResult();
        if (resultBeans != null) {
            FocusBrandAdapter adapter = new FocusBrandAdapter(resultBeans, this,
                    R.layout.focus_brand_list_item_layout);

            brandList.setAdapter(adapter);

            adapter.setOnItemClickListner(new BaseRecycleViewAdapter.OnItemClickListner() {
                @Override
                public void onItemClickListner(ViewGroup parent, View view, int position) {


                    // The tapped row's tag must hold its FocusbrandResult, or the cast throws
                    // ClassCastException. brand_id arrives as text, so "17" becomes 17, and a
                    // non-numeric id throws NumberFormatException.
                    Focusbrand.FocusbrandResult bean= (Focusbrand.FocusbrandResult) view.getTag();
                     int  brand_id = Integer.parseInt(bean.getBrand_id());

                    // BrandActivity receives the id as an int extra under the key brand_id.
                    startActivity(new Intent(FocusOnBrandActivity.this,
                            BrandActivity.class).putExtra("brand_id", brand_id));

                }
            });
        }
    }

    /**
     * Nothing happens on error, so the list keeps whatever adapter it had, or none.
     */
    @Override
    public void onResourcesError(String action, final ErrorMessage errorMessage) {


    }

    @Override
    public void onProgress(int progress, String action, String resultString) {



    }


    /**
     * 发http请求，获取品牌关注的信息
     */
    private void sendHttpRequest() {
        JsonUrl normalUrl = new JsonUrl();
        normalUrl.setUrl("https://api.example/shop-web/app/querycollectbrand");
        String region_code=SharedUtils.getInstance().getAdCode();

        // Concatenating with an empty string turns the numeric user id into text, for example 42
        // becomes "42", so customer_id is sent as a JSON string rather than a number.
        String customer_id=""+SharedUtils.getInstance().getUserID();


        JSONObject jsonObject = new JSONObject();

        // A JSONException is only printed, and the request is still sent with whatever fields were
        // added before it.
        try {
            jsonObject.put("region_code",region_code);
            jsonObject.put("customer_id",customer_id );

        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is serialised with the NBS JSONObject helper and stored on the JsonUrl before
        // the task starts.
        normalUrl.setJsonParems(NBSJSONObjectInstrumentation.toString(jsonObject));
        JsonTaskNetwork jsonTaskNetwork = new JsonTaskNetwork(this);
        // The task runs asynchronously through the NBS AsyncTask wrapper with the single JsonUrl
        // as its parameter, so sendHttpRequest returns at once.
        NBSAsyncTaskInstrumentation.execute(jsonTaskNetwork, new JsonUrl[]{normalUrl});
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
