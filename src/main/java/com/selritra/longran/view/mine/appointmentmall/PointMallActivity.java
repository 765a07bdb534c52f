/*
 * Shows the points mall: the user's point balance, a header image and a two-column grid of
 * products loaded page by page, with links to the points explanation, balance, exchange record and
 * product detail screens. Every load goes through sendHttpResult, which posts a paged JSON request
 * whose reply comes back to onResourcesCompleted or onResourcesError on this activity. The field
 * currentPage is shared state: refresh and onResume reset it to 1, loadMore advances it, a failed
 * later page steps it back, and the completion handler reads it to choose between replacing and
 * extending the grid. A shared flag, set by the detail screen after a successful exchange, makes
 * onResume reload the first page.
 */
package com.selritra.longran.view.mine.appointmentmall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.PointMallAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseRecycleViewGrid;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.Pointmall;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.FullyGridLayoutManager;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.picasso.PicassoUtils;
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
*积分商城界面
*/
@ContentView(R.layout.activity_cumulative_fraction_layout)
@NBSInstrumented
public class PointMallActivity extends BaseActivity implements GetResourcesObserver,BaseRecycleViewGrid.IOnScrollListener, SwipeRefreshLayout.OnRefreshListener, TraceFieldInterface{
    @ViewInject(R.id.cumulation_fraction_titlebar)
    TitleBar mTitleBar ;
    @ViewInject(R.id.cumulation_fraction_swiperefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @ViewInject(R.id.cumulation_fraction_fraction_recycle)
    BaseRecycleViewGrid mRecyclerView ;
    @ViewInject(R.id.cumulation_fraction_mine_fraction)
    TextView mineFractionTv ;
    @ViewInject(R.id.cumulation_fraction_head_imv)
    ImageView headImv;
    /**
     * Created anew for each first-page reply and extended by later pages; stays null until a
     * first-page reply with a non-null product list arrives.
     */
    PointMallAdapter adapter ;
    private Dialog loadDialog = null;
    /**
     * End-of-list marker, shown only when a reply carries an empty product list; hidden by any
     * non-empty page or when the grid reports it is no longer at the bottom.
     */
    @ViewInject(R.id.point_mall_list_footer)
    TextView listFooter ;

    /**
     * Sent as pageSize with every request, so together with the page number it selects which slice
     * of products a reply holds.
     */
    private int pageSize =8 ;
    /**
     * Page number of the most recent request, counted from 1; the value 1 tells the completion
     * handler to rebuild the grid rather than append.
     */
    private int currentPage = 1;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection has to run before any annotated view field is used below, or those fields are
        // still null.
        ViewUtils.inject(this);
        setTheme(R.style.prototy_theme);

        initTitleBar(mTitleBar,R.string.point_mall);
        initTitleBar();

        // The grid's column count and its layout manager's span count are both 2 so that they
        // agree.
        mRecyclerView.setColumNum(2);
        mRecyclerView.setLayoutManager(new FullyGridLayoutManager(PointMallActivity.this,2));
        swipeRefreshLayout.setColorSchemeResources(R.color.green, R.color.red,
                R.color.blue, R.color.yellow);
        swipeRefreshLayout.setOnRefreshListener(this);
        sendHttpResult(currentPage);
        loadDialog = DialogUtils.MyProgressDialog(this);
        loadDialog.show();
        // Clears a flag left by an earlier exchange, so onResume does not issue a second
        // first-page load right after this one.
        SharedUtils.getInstance().setBoolean("point_convert_success",false);

    }




    /**
     * 初始化标题栏
     */
    private void initTitleBar(){
        mTitleBar.setDividerColor(R.color.grey_deep);
        mTitleBar.setActionTextColor(getResources().getColor(R.color.longran_theme));
        mTitleBar.addAction(new TitleBar.TextAction("积分说明") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(PointMallActivity.this,PointDescriptionActivity.class));
            }
        });

    }
    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }


    /**
     * All requests of this screen use one endpoint, so the url is not checked. The balance and, if
     * given, the header image are shown first; then currentPage decides whether the product list
     * replaces the grid (page 1, e.g. after a refresh) or is appended (page 2 and later). A null
     * list leaves grid and footer as they were, an empty list shows the footer. The click listener
     * is set on the current adapter on every non-null reply, and the dialog and refresh spinner
     * are stopped at the end.
     */
    @Override
    public void onResourcesCompleted(String url, String json) {
        swipeRefreshLayout.setVisibility(View.VISIBLE);
        Pointmall pointmall = PeserJsonUtil.getPointmall(json);
        Pointmall.PointmallResult result = pointmall.getResult();
        mineFractionTv.setText(result.getPoint()+"");
        String bgImg = result.getBg_img();
        // A missing or empty image URL keeps whatever image the header already shows.
        if(bgImg!=null&&!bgImg.equals("")){
            PicassoUtils.setImageUrl(PointMallActivity.this, bgImg, headImv);
        }
        final List<Pointmall.PointmallData> datas = result.getProducts().getData();
        if(datas!=null){
            if (currentPage == 1) {
                adapter = new PointMallAdapter(datas, PointMallActivity.this, R.layout.point_mall_grid_item_layout);
                mRecyclerView.setAdapter(adapter);
            } else {

                adapter.addData(datas);
            }
            listFooter.setVisibility(View.GONE);
            if(datas.isEmpty()){
                listFooter.setVisibility(View.VISIBLE);
            }

            // Each cell view carries its product bean as its tag; the id, as text, and the
            // exchange type are passed under the keys the detail screen reads back.
            adapter.setOnItemClickListner(new BaseRecycleViewAdapter.OnItemClickListner() {
                @Override
                public void onItemClickListner(ViewGroup parent, View view, int position) {
                    Pointmall.PointmallData data = (Pointmall.PointmallData) view.getTag();
                    String productId = data.getId() + "";
                    int convertType = data.getConvert_type();
                    startActivity(new Intent(PointMallActivity.this, PointProductDetialsActivity.class).putExtra("ProductId", productId).putExtra("ConvertType", convertType));

                }
            });
        }
        loadDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);

    }



    @Override
    public void onRefresh() {
        // Restarting at page 1 makes the reply rebuild the adapter, dropping items of later pages.
        currentPage =1 ;
        sendHttpResult(currentPage);
    }

    @Override
    public void loadMore() {
        // The page is advanced before sending; on failure onResourcesError steps it back, so a
        // scroll from page 2 asks for 3, a failure returns it to 2, and the next scroll asks for 3
        // again.
        currentPage++;
        sendHttpResult(currentPage);

    }

    @Override
    public void isNotbottom() {
       listFooter.setVisibility(View.GONE);
    }

    /**
     * Bound through the annotation; the two listed ids match the two cases below, and nothing else
     * reaches this method.
     */
    @OnClick({R.id.cumulation_fraction_mine_fraction_continer,R.id.cumulation_fraction_mine_record})
    private void myOnClick(View view){
        switch (view.getId()){
            case R.id.cumulation_fraction_mine_fraction_continer:
                startActivity(new Intent(PointMallActivity.this,MinePointActivity.class));
                break;
            case R.id.cumulation_fraction_mine_record:
                startActivity(new Intent(PointMallActivity.this,ConvertRecordActivity.class));
                break;
        }
    }


    @Override
    public void onResourcesError(String url, ErrorMessage message) {
        ToastUtils.showBottomToast(this, message.getErrorMessage());
        // Only later pages are rolled back, so a failed first page leaves currentPage at 1.
        if (currentPage > 1) {
            currentPage--;
        }
        swipeRefreshLayout.setRefreshing(false);
        loadDialog.dismiss();
    }
    @Override
    public void onProgress(int i, final String url, String message) {

    }
    /**
     * 发送网络请求
     */
    private void sendHttpResult(int currentPage){
        // The body has the form {pageSize, page, param: {region_code, customer_id}}, filled from
        // the stored region code and user id; the page comes from the parameter, which shadows the
        // field of the same name.
        JsonUrl url = new JsonUrl();
        url.setUrl("https://www.pointshop.example/shop-web/app/getpointmall");
        JSONObject object = new JSONObject();
        try {
            object.put("pageSize",pageSize);
            object.put("page",currentPage);
            String regionCode = SharedUtils.getInstance().getAdCode();
            int userID = SharedUtils.getInstance().getUserID();
            JSONObject param = new JSONObject();
            param.put("region_code",regionCode);
            param.put("customer_id",userID);
            object.put("param",param);
            url.setJsonParems(NBSJSONObjectInstrumentation.toString(object));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonTaskNetwork network = new JsonTaskNetwork(PointMallActivity.this);
        JsonUrl[] urls = {url};
        // Runs the request as an async task whose callbacks return to this activity.
        NBSAsyncTaskInstrumentation.execute(network, urls);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared only in initView or by a failed exchange on the detail screen, so
        // while it stays true every resume reloads page 1 and with it the shown balance.
        if(SharedUtils.getInstance().getBoolean("point_convert_success", false)){
            currentPage = 1 ;
            sendHttpResult(currentPage);
        }

    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each lifecycle event is reported to the tracing agent before the superclass handles it.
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
