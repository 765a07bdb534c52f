/*
 * Shows the signed-in customer's paged list of redemption records, and lets a row's callback
 * redeem a code and then reload the list. initView sends the first page request, and
 * pull-to-refresh, scroll-to-bottom loading and a successful redemption each send further requests
 * through sendHttpResult. Every reply comes back through onResourcesCompleted or onResourcesError.
 * The reply's itemId tells a list page from a redemption result. Those callbacks share currentPage
 * and loadingMore with the request side, and they close the progress dialog and the refresh
 * spinner.
 */
package com.selritra.longran.view.mine.appointmentmall;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.ConvertRecordAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseRecycleViewList;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.ConvertRecord;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_convert_recort_layout)
public class ConvertRecordActivity extends BaseActivity implements GetResourcesObserver,
        SwipeRefreshLayout.OnRefreshListener,
        BaseRecycleViewList.IOnScrollListener{
    @ViewInject(R.id.convert_record_titlebar)
    TitleBar mTitleBar;
    @ViewInject(R.id.convert_record_recycle)
    BaseRecycleViewList recyclerView;
    @ViewInject(R.id.convert_record_swipe_refresh)
    SwipeRefreshLayout swipeRefreshLayout;
    private Dialog loadDialog;
    /**
     * Rows asked for per list request, sent as pageSize.
     */
    private int pageSize=8;
    /**
     * One-based page number. A reply while it is 1 replaces the adapter, and any higher value
     * appends to it.
     */
    private int currentPage=1;
    /**
     * True only between loadMore and the next list reply or error. onResourcesError uses it to
     * undo the page increment of a failed load-more only.
     */
    private boolean loadingMore=false;
    /**
     * Read once here and reused for every list and redemption request made by this screen.
     */
    int customerId;
    ConvertRecordAdapter adapter;
    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.point_convert_record);
        initTitleBar();
        mTitleBar.setDividerColor(R.color.grey_deep);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setColorSchemeResources(R.color.green, R.color.red, R.color.blue, R.color.yellow);
        customerId = SharedUtils.getInstance().getUserID();
        // The first page is requested before the dialog exists. The dialog is built and shown
        // next, and both result callbacks dismiss it.
        sendHttpResult(currentPage, null,customerId);
        loadDialog = DialogUtils.MyProgressDialog(this);
        loadDialog.show();
    }

    @Override
    public void setListener() {

    }
    @Override
    public void initData() {

    }
    @Override
    public void onResourcesCompleted(String itemId, String value) {
        // A reply whose itemId equals the record-list URL is a page of records. Any other itemId
        // is handled as the reply to a redemption request.
        if (itemId.equals("https://api.shop.example/shop-web/app/getconvertrecord")){
            loadingMore=false;
            ConvertRecord convertRecord= PeserJsonUtil.getConvertRecord(value);
            List<ConvertRecord.ConvertRecordData> convertRecordData=convertRecord.getResult().getData();
            // With null data neither the adapter nor the click callback changes, but the dialog
            // and spinner are still cleared below.
            if (convertRecordData!=null) {
                // Page 1, from first load, refresh or after a redemption, rebuilds the adapter.
                // For example, after loadMore has moved to page 3, those rows are appended
                // instead.
                if (currentPage == 1) {
                    adapter=new ConvertRecordAdapter(convertRecordData, this, R.layout.convert_record_list_item_layout);
                    recyclerView.setAdapter(adapter);
                    L.e("ConvertRecord","------------>首页数据加载");
                } else {
                    adapter.addData(convertRecordData);
                    L.e("ConvertRecord","------------>追加数据");
                }
               if (convertRecordData.isEmpty()){
               }
                // Installed again after every list reply, because a page-1 reply creates a new
                // adapter that has no callback.
                adapter.setiOnClickCallback(new ConvertRecordAdapter.IOnClickCallback() {
                    @Override
                    public void onClick(String code) {
                        // The -1 page is ignored, because a non-null code selects the redemption
                        // request.
                        sendHttpResult(-1, code, customerId);
                    }
                });
            }
        }else {
            try {
                JSONObject jsonObject = new JSONObject(value);
                // Counts as success only when both code is "0" and message equals the expected
                // success text. Success resets to page 1 and reloads, so the list shows the new
                // state.
                if (jsonObject.getString("code").equals("0")&&jsonObject.getString("message").equals("成功")){
                    ToastUtils.showBottomToast(this, "兑换成功");
                    currentPage=1;
                    sendHttpResult(currentPage,null, customerId);
                }else {
                    ToastUtils.showBottomToast(this, "兑换失败");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Runs for both kinds of reply, so the dialog and the refresh spinner always close.
        loadDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
    }

    /**
     * A null code builds a list request such as {"page":2,"pageSize":8,"param":{"customer_id":…}}.
     * A non-null code builds a redemption request with customer_id and convert_code, and no
     * paging.
     */
    private void sendHttpResult(int currentPage, String code, int customerId) {
        JsonUrl params = new JsonUrl();
        JSONObject jsonParams=new JSONObject();
        if (code==null) {
            params.setUrl("https://api.shop.example/shop-web/app/getconvertrecord");
            try {
                jsonParams.put("page",currentPage);
                jsonParams.put("pageSize", pageSize);
                JSONObject param=new JSONObject();
                param.put("customer_id", customerId);
                jsonParams.put("param", param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else {
            params.setUrl("https://api.shop.example/shop-web/app/convertflow");
            try {
                jsonParams.put("customer_id",customerId);
                jsonParams.put("convert_code", code);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // A JSONException is only logged, so the body may lack the fields that failed to be added.
        params.setJsonParems(jsonParams.toString());
        // Each request gets its own task with this activity as observer, so replies arrive through
        // onResourcesCompleted or onResourcesError.
        JsonTaskNetwork jsonTaskNetwork=new JsonTaskNetwork(this);
        jsonTaskNetwork.execute(params);
    }

    @Override
    public void onRefresh() {
        // Going back to page 1 makes the reply replace the whole list.
        currentPage=1;
        sendHttpResult(currentPage, null,customerId);
    }

    @Override
    public void isNotbottom() {

    }

    @Override
    public void loadMore() {
        // The page moves forward before the request goes out. If the request fails,
        // onResourcesError moves it back, so 3 returns to 2.
        currentPage++;
        loadingMore=true;
        sendHttpResult(currentPage, null,customerId);
    }

    @Override
    public void onResourcesError(String error, ErrorMessage errorMessage) {
        ToastUtils.showBottomToast(this, "服务器请求失败，请重试");
        // Only a failed load-more is undone. A failed refresh or redemption leaves currentPage as
        // it was.
        if (loadingMore && currentPage > 1) {
            currentPage--;
        }
        loadingMore=false;
        loadDialog.dismiss();
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onProgress(int progress, String resourcesId, String desc) {

    }
    /**
     * Adds a text action to the title bar that opens the points description screen.
     */
    private void initTitleBar() {
        mTitleBar.setDividerColor(R.color.grey_deep);
        mTitleBar.setActionTextColor(getResources().getColor(R.color.longran_theme));
        mTitleBar.addAction(new TitleBar.TextAction("积分说明") {
            @Override
            public void performAction(View view) {
                startActivity(new Intent(ConvertRecordActivity.this, PointDescriptionActivity.class));
            }
        });
    }
}
