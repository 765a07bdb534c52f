/*
 * Shows the customer's point total and paged point history, with a footer shown when a page comes
 * back empty. Every request goes through sendHttpResult, which also shows the progress dialog. Its
 * single reply path updates the total, replaces or extends the list, and clears the dialog and
 * spinner. The first load, pull-to-refresh and loadMore share currentPage, and onResume reloads
 * page 1 while the shared preference flag point_convert_success is true.
 */
package com.selritra.longran.view.mine.appointmentmall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.MinePointAdater;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseRecycleViewList;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.MinePoint;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *我的积分
 */
@ContentView(R.layout.activity_minepoint_layout)
public class MinePointActivity extends BaseActivity implements GetResourcesObserver ,
        SwipeRefreshLayout.OnRefreshListener,
        BaseRecycleViewList.IOnScrollListener{
    @ViewInject(R.id.mine_point_titlebar)
    TitleBar mTitleBar;
    @ViewInject(R.id.mine_point_recycle)
    BaseRecycleViewList mRecyclerView;
    @ViewInject(R.id.mine_point_swipe_refresh)
    SwipeRefreshLayout swipeRefresh;
    @ViewInject(R.id.mine_point_totle)
    TextView pointTotleTv;
    @ViewInject(R.id.mine_point_list_footer)
    TextView listFooterTv;
    private Dialog loadDialog;
    /**
     * Rows asked for per request.
     */
    private int pageSize=10;
    /**
     * One-based page number. Page 1 rebuilds the adapter, and higher pages append to it.
     */
    private int currentPage=1;
    MinePointAdater adater;
    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.mine_point_mall);
        mTitleBar.setDividerColor(R.color.grey_deep);
        initTitleBar();
        swipeRefresh.setOnRefreshListener(this);
        swipeRefresh.setColorSchemeResources(R.color.green, R.color.red, R.color.blue, R.color.yellow);
        // Must be created before sendHttpResult, because sendHttpResult calls show on it.
        loadDialog = DialogUtils.MyProgressDialog(this);
        sendHttpResult(currentPage);
        // Cleared here so that onResume reloads only after the flag has been set true again. No
        // code in this class sets it back to false after that.
        SharedUtils.getInstance().setBoolean("point_convert_success", false);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResourcesCompleted(String itemId, String value) {
        L.e("MinePointActivity", "MinePointActivity----------------->"+value);
        MinePoint minePoint= PeserJsonUtil.getMinePoint(value);
        // The total is rewritten from every reply, including load-more pages, so it tracks the
        // latest server value.
        pointTotleTv.setText(minePoint.getResult().getPoint());
        List<MinePoint.MinePointData> minePointData=minePoint.getResult().getPoints().getData();
        if (minePointData!=null) {
            if (currentPage == 1) {
                adater=new MinePointAdater(minePointData, this, R.layout.mine_point_list_item_layout);
                mRecyclerView.setAdapter(adater);
            } else {
                adater.addData(minePointData);
            }
            // The footer is hidden first and shown only when a page comes back empty, so it marks
            // the end of the list. isNotbottom hides it again once the list scrolls away from the
            // bottom.
            listFooterTv.setVisibility(View.GONE);
            if (minePointData.isEmpty()){
                listFooterTv.setVisibility(View.VISIBLE);
            }
        }
        loadDialog.dismiss();
        swipeRefresh.setRefreshing(false);
    }
    /**
     * Bound through the xUtils annotation. The switch on the view id routes the mall button to the
     * points mall screen.
     */
    @OnClick(R.id.mine_point_mall)
    private void onclick(View v){
        switch (v.getId()){
            case R.id.mine_point_mall:
                startActivity(new Intent(this,PointMallActivity.class));
                break;
        }
    }

    @Override
    public void onRefresh() {
        currentPage=1;
        sendHttpResult(currentPage);
    }

    /**
     * Unlike the records screen, this reads the user id on every call. Its body looks like
     * {"page":1,"pageSize":10,"param":{"customer_id":…}}.
     */
    private void sendHttpResult(int currentPage) {
        JsonUrl params = new JsonUrl();
        params.setUrl("https://api.shop.example/shop-web/app/getpoint");
        JSONObject jsonParams=new JSONObject();
        try {
            jsonParams.put("page",currentPage);
            jsonParams.put("pageSize",pageSize);
            int customerId= SharedUtils.getInstance().getUserID();
            JSONObject param=new JSONObject();
            param.put("customer_id", customerId);
            jsonParams.put("param", param);
            // Inside the try, so if building the JSON throws, the body is never set but the
            // request below still runs.
            params.setJsonParems(jsonParams.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonTaskNetwork jsonTaskNetwork=new JsonTaskNetwork(this);
        jsonTaskNetwork.execute(params);
        // Shown for every request, including refresh and load-more, and dismissed in both result
        // callbacks.
        loadDialog.show();
    }

    @Override
    public void loadMore() {
        // The page moves forward before sending, and onResourcesError undoes this on failure.
        currentPage++;
        sendHttpResult(currentPage);
    }

    @Override
    public void isNotbottom() {
        listFooterTv.setVisibility(View.GONE);
    }

    @Override
    public void onResourcesError(String error, ErrorMessage errorMessage) {
        // Shows the error text supplied by the network layer.
        ToastUtils.showBottomToast(this,errorMessage.getErrorMessage());
        // Any failure while past page 1 steps back one page. For example, a failed load of page 2
        // returns to 1, so the next loadMore asks for page 2 again.
        if (currentPage > 1) {
            currentPage--;
        }
        loadDialog.dismiss();
        swipeRefresh.setRefreshing(false);
    }

    @Override
    public void onProgress(int progress, String resourcesId, String desc) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 on each resume while the flag stays true, since it is not cleared here.
        if (SharedUtils.getInstance().getBoolean("point_convert_success",false)){
            currentPage=1;
            sendHttpResult(currentPage);
        }
    }
    /**
     * Adds a title-bar text action that opens the points description screen.
     */
    private void initTitleBar() {
        mTitleBar.setDividerColor(R.color.grey_deep);
        mTitleBar.setActionTextColor(getResources().getColor(R.color.longran_theme));
        mTitleBar.addAction(new TitleBar.TextAction("积分说明") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(MinePointActivity.this, PointDescriptionActivity.class));
            }
        });
    }
}
