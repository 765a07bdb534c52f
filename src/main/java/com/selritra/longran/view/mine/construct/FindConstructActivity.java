/*
 * Shows a searchable, paged list of construction teams with a horizontal strip of service types
 * above it. initView sends two requests: one with an empty page string, which fetches the service
 * types, and one for page 1 of the team list with no type or search text. Both responses come back
 * through onResourcesCompleted, which tells them apart by the request URL. Choosing a type,
 * searching, pulling to refresh and the adapter's loadMore callback all reuse sendHttpRequest, and
 * they share serviceCode, searchText and currentPage, so the next page keeps the same filter.
 */
package com.selritra.longran.view.mine.construct;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.ConstructTeamListAdapter;
import com.selritra.longran.adapter.MyConstructTypeAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.ConstructList;
import com.selritra.longran.model.bean.ConstructTypeInfo;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RefreshItemDecoration;
import com.selritra.longran.util.customeview.TitleBar;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The layout comes from this annotation, and the fields below are filled in by the xUtils
 * injection done at the start of initView. ILoadMore lets the team list adapter ask for the next
 * page.
 */
@ContentView(R.layout.activity_construct_layout)
@NBSInstrumented
public class FindConstructActivity extends BaseActivity implements GetResourcesObserver, ConstructTeamListAdapter.ILoadMore {
    @ViewInject(R.id.mine_construct_titlebar)
    TitleBar mTitleBar;
    @ViewInject(R.id.mine_construct_serach_edit)
    EditText serachEdit;
    @ViewInject(R.id.mine_construct_serach_btn)
    TextView serachTv;
    @ViewInject(R.id.mine_construct_team_type_recyclerView)
    RecyclerView typeRecyclerView;
    @ViewInject(R.id.mine_construct_team_list_recyclerView)
    RecyclerView teamRecyclerView;
    @ViewInject(R.id.mine_construct_swipe_refresh_widget)
    SwipeRefreshLayout swiperefrshLayout;
    @ViewInject(R.id.mine_construct_continer)
    LinearLayout continerLinearLayout;
    @ViewInject(R.id.mine_construct_team_list_footer)
    TextView listFooterTv;
    /**
     * Replaced whenever page 1 arrives, or when no adapter exists yet. Later pages are appended to
     * it.
     */
    ConstructTeamListAdapter adapter;

    /**
     * Service code of the last chosen type. It starts empty and is sent again by search, pull to
     * refresh and loadMore.
     */
    String serviceCode = "";
    /**
     * Search text of the current list, kept for its next pages.
     */
    String searchText = "";

    /**
     * Sent as pageSize in every team list request.
     */
    private int pageSize = 5;
    /**
     * One-based page of the team list. loadMore moves it forward; search, type choice and refresh
     * reset it to 1; a failed request past page 1 moves it back.
     */
    private int currentPage = 1;

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
    }

    /**
     * Created and shown in initView and shown again when a type is chosen. Only team list
     * responses and errors dismiss it; the type response does not.
     */
    Dialog loadingDialog;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Must run before any injected view is used, or the fields below are still null.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.decoration_construction_text);
        mTitleBar.setDividerColor(R.color.grey_deep);
        typeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        teamRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        
        // This call replaces the manager set on typeRecyclerView two lines up, so the type strip
        // scrolls horizontally. The team list gets a vertical manager in the same way.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(OrientationHelper.HORIZONTAL);
        typeRecyclerView.setLayoutManager(linearLayoutManager);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(OrientationHelper.VERTICAL);
        teamRecyclerView.setLayoutManager(linearLayoutManager1);

        teamRecyclerView.addItemDecoration(new RefreshItemDecoration(this, OrientationHelper.VERTICAL));
        swiperefrshLayout.setColorSchemeResources(R.color.green, R.color.red, R.color.blue, R.color.yellow);
        initPullToRefresh();

        loadingDialog = DialogUtils.MyProgressDialog(this);
        loadingDialog.show();
        // An empty page string makes sendHttpRequest ask for the service types. The next call
        // fetches team page 1 with an empty code and empty text. The two run asynchronously, so
        // their responses can arrive in either order.
        sendHttpRequest("", "", "");
        sendHttpRequest(currentPage + "", "", "");
    }


    @OnClick({R.id.mine_construct_serach_btn})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.mine_construct_serach_btn:
                // A search keeps the chosen type, restarts at page 1 and turns on the refresh
                // spinner. The list response turns it off again.
                String searchKeyWord = serachEdit.getText().toString();
                currentPage =1;
                sendHttpRequest(currentPage + "", serviceCode, searchKeyWord);
                swiperefrshLayout.setRefreshing(true);
                // Passing false hides the soft keyboard from the search field after a short delay.
                onFocusChange(false);
                break;
        }

    }

    @Override
    public void onResourcesCompleted(String methob, String results) {

        continerLinearLayout.setVisibility(View.VISIBLE);
        // Service type response. Nothing here dismisses loadingDialog.
        if (methob.equals("https://shop.example/shop-web/app/queryservicetype")) {
            // 工种列表
            List<ConstructTypeInfo> listresult = PeserJsonUtil.getConstructType(results).getResult();
            List<ConstructTypeInfo> listresultAll = new ArrayList<ConstructTypeInfo>();
            // An extra first entry labelled "全部" with empty code and unit is put before the
            // server's types. Choosing it sends a request with an empty service_code.
            ConstructTypeInfo typeAll = new ConstructTypeInfo();
            typeAll.setService_code("");
            typeAll.setService_type("全部");
            typeAll.setUnit("");
            listresultAll.add(typeAll);
            listresultAll.addAll(listresult);
            if (listresultAll != null && !listresultAll.isEmpty()) {
                // This local adapter shadows the team list field of the same name; it only drives
                // the type strip.
                MyConstructTypeAdapter adapter = new MyConstructTypeAdapter(listresultAll, this,
                        R.layout.construct_type_item_layout);
                typeRecyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new MyConstructTypeAdapter.OnItemClickListener() {

                    @Override
                    public void onItemClick(View v, ConstructTypeInfo result) {
                        // Choosing a type resets the page to 1 and sends empty search text, so
                        // sendHttpRequest also clears searchText.
                        serviceCode = result.getService_code();
                        currentPage = 1;
                        sendHttpRequest(currentPage+"", serviceCode, "");
                        loadingDialog.show();

                    }
                });
            }

        } else {
            // Any URL other than the type URL is treated as a team list page.
            List<ConstructList.ConstructListData> listresult = PeserJsonUtil.getConstructList(results).getResult().getData();
            if (listresult != null) {
                // Page 1 replaces the whole list, for example after a search. Any other page, such
                // as the one loadMore asks for, is appended to the existing adapter.
                if (currentPage ==1 || adapter == null) {
                    adapter = new ConstructTeamListAdapter(listresult, this, R.layout.construct_team_list_item_layout);
                    teamRecyclerView.setAdapter(adapter);
                } else {
                    adapter.addItem(listresult);
                }
                // The footer is shown only when the page just returned is empty, so an empty page
                // past page 1 shows it below the rows already loaded.
                listFooterTv.setVisibility(View.GONE);
                if (listresult.isEmpty()) {
                    listFooterTv.setVisibility(View.VISIBLE);

                } else {
                    // The click listener is set again for each non-empty page. It relies on each
                    // row view's tag holding that row's ConstructListData. The detail screen gets
                    // the team id, score and phone.
                    adapter.setOnItemClickListner(new BaseRecycleViewAdapter.OnItemClickListner() {

                        @Override
                        public void onItemClickListner(ViewGroup parent, View v, int position) {
                            ConstructList.ConstructListData data = (ConstructList.ConstructListData) v.getTag();
                            startActivity(new Intent(FindConstructActivity.this, ConstructTeamDetialsActivity.class).putExtra("ConstructId", data.getId())
                                    .putExtra("TeamStarts", data.getScore())
                                    .putExtra("ConstructAccount", data.getPhone()));
                        }
                    });
                }
            }
            // Runs whether or not the page parsed to a list, so the spinner and dialog always
            // close.
            loadingDialog.dismiss();
            swiperefrshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onResourcesError(String methob, ErrorMessage errorMessage) {
        continerLinearLayout.setVisibility(View.VISIBLE);
        ToastUtils.showBottomToast(this, "请求异常");
        // Only a failed team list request past page 1 rolls the page back. For example, loadMore
        // moves 2 to 3, the request fails, the page returns to 2, and the next loadMore asks for 3
        // again.
        if (!methob.equals("https://shop.example/shop-web/app/queryservicetype") && currentPage > 1) {
            currentPage--;
        }
        loadingDialog.dismiss();
        swiperefrshLayout.setRefreshing(false);
    }

    @Override
    public void onProgress(int totalProgress, String methob, String filePath) {

    }

    private void initPullToRefresh() {
        swiperefrshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                currentPage = 1;
                // Refresh keeps the current type and the last search text sent.
                sendHttpRequest(currentPage+"", serviceCode, searchText);
            }
        });
    }

    /**
     * 向服务器发送请求
     *
     * @param currentPage       当前页
     * @param constructTypeCode 类型
     */
    private void sendHttpRequest(String currentPage, String constructTypeCode, String commentText) {
        JsonUrl jsonUrl = new JsonUrl();
        // An empty page string selects the service type request, which has no JSON body. Any other
        // value asks for a team list page.
        if(currentPage.equals("")){
            jsonUrl.setUrl("https://shop.example/shop-web/app/queryservicetype");
        }else{
            jsonUrl.setUrl("https://shop.example/shop-web/app/queryconstructlist");
            JSONObject mainObject = new JSONObject();
            JSONObject secondObject = new JSONObject();
            try {
                // The body has the form {page, pageSize, param: {service_code, region_code,
                // search_content}}. The page is sent as a string, and region_code is read from
                // shared storage on each call.
                mainObject.put("page", currentPage);
                mainObject.put("pageSize", pageSize);
                String region_code = SharedUtils.getInstance().getAdCode();
                secondObject.put("service_code", constructTypeCode);
                secondObject.put("region_code", region_code);
                secondObject.put("search_content", commentText);
                // Records the text actually sent, so refresh and loadMore repeat the same search.
                searchText = commentText;
                mainObject.put("param", secondObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs outside the try block, so even after a JSONException the body holds
            // whatever was put before the failure.
            jsonUrl.setJsonParems(NBSJSONObjectInstrumentation.toString(mainObject));
            L.e("params", "params------>" + NBSJSONObjectInstrumentation.toString(mainObject));
        }
        JsonTaskNetwork jsonTaksNetwork = new JsonTaskNetwork(this);
        NBSAsyncTaskInstrumentation.execute(jsonTaksNetwork,jsonUrl);
    }

    private void onFocusChange(final boolean isFocus) {
        // Runs after 100 ms on a Handler for the current thread's looper. true toggles a forced
        // show, and false hides the keyboard from the search field's window.
        new Handler().postDelayed(new Runnable() {

            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) serachEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus) {
                    inputManager.toggleSoftInput(0, InputMethodManager.SHOW_FORCED);
                } else {
                    inputManager.hideSoftInputFromWindow(serachEdit.getWindowToken(), 0);
                }

            }
        }, 100L);
    }

    @Override
    public void loadMore() {
        // Pre-increments before building the string, so from page 1 it requests "2". A failure
        // rolls the page back in onResourcesError.
        sendHttpRequest(++currentPage+"", serviceCode, searchText);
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
