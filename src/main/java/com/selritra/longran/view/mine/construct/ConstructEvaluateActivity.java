/*
 * Shows the customer reviews of one construction item in a list, or an empty-state view when there
 * are none. initView sets up the RecyclerView, reads the construction id from the Intent, sends
 * one paged query and shows a progress dialog. The completion callback parses the reply, replaces
 * the list adapter with a new one built from that page, and dismisses the dialog. The failure
 * callback shows the error text and also dismisses the dialog.
 */
package com.selritra.longran.view.mine.construct;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.ConstructEvalueteAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.ConstructEvaluete;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.MyRecycleItemAnimator;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RefreshItemDecoration;
import com.selritra.longran.util.customeview.TitleBar;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
    施工评价
 */
@ContentView(R.layout.activity_construct_evaluete_layout)
public class ConstructEvaluateActivity extends BaseActivity implements GetResourcesObserver {
    @ViewInject(R.id.construct_evaluete_titlebar)
    private TitleBar mTitleBar;
    @ViewInject(R.id.construct_evaluete_recycle)
    private RecyclerView recyclerView;
    @ViewInject(R.id.construct_evaluete_none)
    LinearLayout evalueteNoneContiner;
    /**
     * Sent with each query as the page size; together with currentPage it selects which reviews
     * come back.
     */
    private int pageSize = 10;
    private int currentPage = 1;
    int constructId;
    private Dialog loadDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.construction_evaluete_text);
        mTitleBar.setDividerColor(R.color.grey_deep);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setItemAnimator(new MyRecycleItemAnimator());
        recyclerView.addItemDecoration(new RefreshItemDecoration(this, 1));
        // The Intent must carry "ConstructId" as a numeric string, or Integer.valueOf throws and
        // the screen fails to open.
        constructId = Integer.valueOf(getIntent().getStringExtra("ConstructId"));
        // Requests page 1, the starting value of currentPage.
        sendHttpResult(currentPage);
        loadDialog = DialogUtils.MyProgressDialog(this);
        loadDialog.show();

    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }

    /**
     * 网络请求成功回调方法
     */
    @Override
    public void onResourcesCompleted(String url, String completedMsg) {
        ConstructEvaluete constructEvaluete = PeserJsonUtil.getConstructEvaluete(completedMsg);
        List<ConstructEvaluete.ConstructEvalueteData> data = constructEvaluete.getResult().getData();
        // An empty or null list shows the no-review container. Each reply builds a new adapter, so
        // a later page would replace the list rather than add to it.
        if (data != null && !data.isEmpty()) {
            evalueteNoneContiner.setVisibility(View.GONE);
            ConstructEvalueteAdapter constructEvalueteAdapter = new ConstructEvalueteAdapter(data, this, R.layout.constrct_evlauete_list_item_layout);
            recyclerView.setAdapter(constructEvalueteAdapter);
        } else {//如果没有评论内容，显示无评论界面
            evalueteNoneContiner.setVisibility(View.VISIBLE);
        }
        loadDialog.dismiss();
    }

    //查询施工评价
    private void sendHttpResult( int currentPage) {
        JsonUrl url = new JsonUrl();
        url.setUrl("https://api.example/shop-web/app/queryconstructevaluation");
        JSONObject jsonObject = new JSONObject();
        try {
            // Body shape: {"page":1,"pageSize":10,"param":{"construct_id":id}}. If building it
            // throws, the URL gets no body, but the request is still sent.
            jsonObject.put("page", currentPage);
            jsonObject.put("pageSize", pageSize);
            JSONObject json = new JSONObject();
            json.put("construct_id", constructId);
            jsonObject.put("param", json);
            url.setJsonParems(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new JsonTaskNetwork(this).execute(url);
    }

    /**
     * 网络请求失败回调方法
     */
    @Override
    public void onResourcesError(String url, ErrorMessage errorMessage) {
        // The server or network message is shown as is, and the empty-state view is left as it
        // was.
        ToastUtils.showBottomToast(this,errorMessage.getErrorMessage());
        loadDialog.dismiss();
    }

    @Override
    public void onProgress(int id, String json, String type) {

    }
}
