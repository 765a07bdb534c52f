/*
 * Shows one points-mall product and lets the user exchange points for it. Both the detail load and
 * the exchange go through sendHttpRequest: a null customer id selects the detail request, a
 * non-null one the exchange request, and onResourcesCompleted tells the two replies apart by their
 * URL. The product id and exchange type arrive in the Intent sent by the mall list. A successful
 * exchange sets a shared flag that makes the mall list reload its first page when it resumes, and
 * opens a dialog offering the exchange record. Pull-to-refresh repeats only the detail request.
 */
package com.selritra.longran.view.mine.appointmentmall;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseRecycleViewList;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.PointProductDetials;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.MyRecycleItemAnimator;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RefreshItemDecoration;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.util.recycleview.FullyLinearLayoutManager;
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
 *积分产品详情界面
 */
@ContentView(R.layout.activity_point_product_detials_layout)
@NBSInstrumented
public class PointProductDetialsActivity extends BaseActivity implements GetResourcesObserver,BaseRecycleViewList.IOnScrollListener, TraceFieldInterface{

    @ViewInject(R.id.point_product_detials_titlebar)
    TitleBar mTitleBar ;
    @ViewInject(R.id.point_product_detials_head_imv)
    ImageView headImv ;
    @ViewInject(R.id.point_product_detials_title)
    TextView titleTv ;
    @ViewInject(R.id.point_product_detials_point)
    TextView pointTv ;
    @ViewInject(R.id.point_product_detials_price)
    TextView priceTv ;
    @ViewInject(R.id.point_product_detials_time)
    TextView timeTv ;
    @ViewInject(R.id.point_product_detials_num)
    TextView numTv ;
    @ViewInject(R.id.point_product_detials_exchange_intro)
    TextView exchangeIntroTv ;
    @ViewInject(R.id.point_product_detials_recycleview)
    BaseRecycleViewList recycleview ;
    @ViewInject(R.id.point_product_detials_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout ;
    private Dialog loadDialog = null;
    /**
     * Built anew for each successful exchange; kept as a field so its own click handler can close
     * it.
     */
    private Dialog chooseDialog = null ;
    /**
     * Read from the launching Intent; stays null when the extra is missing.
     */
    String productId ;
    /**
     * Read from the launching Intent, with -1 when the extra is missing.
     */
    int convertType ;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection must run before any annotated view field is used below.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.point_product_detials);
        mTitleBar.setDividerColor(R.color.grey_deep);
        productId = getIntent().getStringExtra("ProductId");
        convertType = getIntent().getIntExtra("ConvertType", -1);

        recycleview.setLayoutManager(new FullyLinearLayoutManager(this));
        recycleview.addItemDecoration(new RefreshItemDecoration(this, 1));
        //设置item的动画
        recycleview.setItemAnimator(new MyRecycleItemAnimator());
        //初始化下拉刷新
        initPullToRefresh();

        // The dialog exists before the first request goes out, so either callback can dismiss it.
        loadDialog = DialogUtils.MyProgressDialog(this);

        // A null customer id makes this the detail request.
        sendHttpRequest(productId,null);
        loadDialog.show();

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {


    }


    /**
     * Sends the exchange request with the stored user id converted to text; no progress dialog is
     * shown for it, but both callbacks still call dismiss on the hidden one.
     */
    @OnClick(R.id.point_product_detials_convert)
    private void onclick(View view){
        switch (view.getId()){
            case R.id.point_product_detials_convert:
                String userid = SharedUtils.getInstance().getUserID() + "";
                //积分兑换
                sendHttpRequest(productId,userid);
                break;
        }
    }
    /**
     * The URL picks the branch: the detail URL fills the image, texts and shop list, and any other
     * URL is handled as an exchange reply. Both branches end by closing the dialog and stopping
     * the refresh spinner, also after a JSON exception.
     */
    @Override
    public void onResourcesCompleted(String url, String json) {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        if(url.equals("https://www.pointshop.example/shop-web/app/getpointproductdetails")){
            PointProductDetials product = PeserJsonUtil.getPointProductDetials(json);
            // A null parse result or null result leaves every view as it was instead of throwing.
            PointProductDetials.PointProductDetialsResult result = product==null ? null : product.getResult();
            if(result!=null&&result.getProduct_img()!=null&&!result.getProduct_img().equals("")){
                PicassoUtils.setImageUrl(PointProductDetialsActivity.this,result.getProduct_img(),headImv);
            }
            if(result!=null){
            titleTv.setText(result.getProduct_title());
            pointTv.setText(result.getPoint()+"");
            priceTv.setText("市场价 ¥ "+result.getPrice());
            timeTv.setText("兑换期限："+result.getStart_time()+"~"+result.getEnd_time());
            // Shows exchanged count and product_num separated by a slash, e.g. 12 and 88 give
            // 已兑换/剩余量：12/88.
            numTv.setText("已兑换/剩余量："+result.getConvertedNo()+"/"+result.getProduct_num());
            exchangeIntroTv.setText(result.getDescription());

            List<PointProductDetials.PointProductDetialsShops> shops = result.getShops();
            // A null shop list keeps the previous adapter; a non-null list always gets a fresh
            // one.
            if(shops!=null){
                ShopListAdapter adapter = new ShopListAdapter(shops,PointProductDetialsActivity.this,R.layout.point_product_detials_shop_item_layout);
                recycleview.setAdapter(adapter);
            }
            }
        }else{
            try {
                // Exchange replies are read as {code, message}; a missing key throws
                // JSONException, which is only logged, so neither toast nor dialog appears.
                JSONObject object = NBSJSONObjectInstrumentation.init(json);
                String code = object.getString("code");
                String message = object.getString("message");
                // Success needs both code "0" and that exact message; code "0" with any other
                // message does nothing.
                if(code.equals("0")&&message.equals("成功")){
                    SharedUtils.getInstance().setBoolean("point_convert_success",true);
                    // Either button closes the dialog; only the confirm button also opens the
                    // exchange record.
                    chooseDialog = DialogUtils.MyChoseDialog(PointProductDetialsActivity.this, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            NBSEventTraceEngine.onClickEventEnter(view, this);
                            switch (view.getId()){
                                case R.id.choose_dialog_sure_tv:
                                    startActivity(new Intent(PointProductDetialsActivity.this, ConvertRecordActivity.class));
                                    break;
                            }
                            chooseDialog.dismiss();
                            NBSEventTraceEngine.onClickEventExit();
                        }
                    }, R.string.convert_success_tile, R.string.convert_to_record, R.string.convert_continue_str);
                    chooseDialog.show();
                }else if(code.equals("1")){
                    // Only the general failure message clears the flag; the insufficient-points
                    // message leaves it unchanged, and any other code or message shows nothing.
                    if(message.equals("失败")){
                        SharedUtils.getInstance().setBoolean("point_convert_success", false);
                        ToastUtils.showBottomToast(PointProductDetialsActivity.this,"抱歉！积分兑换失败");
                    }else if(message.equals("积分不足")){
                        ToastUtils.showBottomToast(PointProductDetialsActivity.this, "抱歉！积分不足");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        loadDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
    }




    @Override
    public void loadMore() {

    }

    @Override
    public void isNotbottom() {

    }

    /**
     * 发送网络请求
     * @param productId
     * @param customId
     */
    private void sendHttpRequest(String productId,String customId){
        // Detail bodies look like {lbs, id} and exchange bodies like {product_id, customer_id};
        // either is sent to the chosen URL as an async task whose reply returns to this activity.
        JsonUrl url = new JsonUrl();
        JSONObject object = new JSONObject();
        if(customId==null){
            url.setUrl("https://www.pointshop.example/shop-web/app/getpointproductdetails");
            String latitude = SharedUtils.getInstance().getLatitude();
            String longitude = SharedUtils.getInstance().getLongitude();
            try {
                // The stored coordinates are joined with a comma, e.g. latitude 30.5 and longitude
                // 114.3 give "30.5,114.3".
                object.put("lbs",latitude+","+longitude);
                object.put("id",productId);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }else{
            url.setUrl("https://www.pointshop.example/shop-web/app/convertproduct");
            try {
                object.put("product_id",productId);
                object.put("customer_id",customId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        url.setJsonParems(NBSJSONObjectInstrumentation.toString(object));
        JsonTaskNetwork network = new JsonTaskNetwork(PointProductDetialsActivity.this);
        JsonUrl[] urls = {url};
        NBSAsyncTaskInstrumentation.execute(network, urls);
    }

    /**
     * 初始化下拉刷新
     */
    private void initPullToRefresh() {
        // Refresh reloads only the details; the spinner is switched on explicitly and switched off
        // by whichever callback runs.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                sendHttpRequest(productId,null);
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public void onResourcesError(String url, ErrorMessage message) {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        loadDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onProgress(int i, final String url, String message) {
    }

    /**
     * Each lifecycle event is reported to the tracing agent before the superclass handles it.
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

    /**
     * Binds each shop of the detail reply to a row with its name, address, phone and distance.
     */
    class ShopListAdapter extends BaseRecycleViewAdapter {

        public ShopListAdapter(List<?> data, Context mContext, int layoutId) {
            super(data, mContext, layoutId);
        }

        @Override
        protected <T> void convert(BaseViewHolder holder, T bean) {
            // The cast relies on the list holding only shop beans, which is what
            // onResourcesCompleted passes in.
            PointProductDetials.PointProductDetialsShops shops = (PointProductDetials.PointProductDetialsShops) bean;
            holder.setText(R.id.point_shop_item_title,shops.getShop_name());
            holder.setText(R.id.point_shop_item_address,shops.getAddress());
            holder.setText(R.id.point_shop_item_phone,shops.getPhone_num());
            // The distance gets a km suffix, e.g. 2.5 becomes "2.5km".
            holder.setText(R.id.point_shop_item_distance,shops.getDistance()+"km");
            holder.setText(R.id.point_shop_item_title,shops.getShop_name());
        }
    }
}
