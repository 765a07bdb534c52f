/*
 * Shows a product's comments under five filter tabs and loads them page by page through
 * CommentPresenter, which answers through the CommentView callbacks here. initData asks for the
 * per-tab counts and for page 1 of the product id taken from the intent. Each tab click resets the
 * page to 1, clears the list and requests page 1 with that tab's select_id. The first response for
 * a filter builds the adapter, the footer wrapper, the divider and the scroll listener, and later
 * responses append to it. Reaching the end of the list starts a one-second delayed thread that
 * posts to handler. handler asks for the next page only if loadToken is unchanged, so a tab switch
 * in the meantime drops the stale load.
 */
package com.selritra.longran.view.product.detail;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommentListAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Comment;
import com.selritra.longran.model.bean.CommentNum;
import com.selritra.longran.model.bean.CommentProduct;
import com.selritra.longran.model.bean.ImageList;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.CommentPresenter;
import com.selritra.longran.presenter.impl.CommentPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.util.recycleview.EndlessRecyclerOnScrollListener;
import com.selritra.longran.util.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.selritra.longran.util.recycleview.LoadingFooter;
import com.selritra.longran.util.recycleview.RecyclerViewStateUtils;
import com.selritra.longran.view.interview.CommentView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_comment_list)
@NBSInstrumented
public class CommentListActivity extends BaseActivity implements CommentView, TraceFieldInterface {

    @ViewInject(R.id.comment_list_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.comment_list_whole)
    private LinearLayout wholeGroup;
    @ViewInject(R.id.comment_list_whole_tv)
    private TextView wholeTv;
    @ViewInject(R.id.comment_list_whole_num)
    private TextView wholeNum;
    @ViewInject(R.id.comment_list_good)
    private LinearLayout goodGroup;
    @ViewInject(R.id.comment_list_good_tv)
    private TextView goodTv;
    @ViewInject(R.id.comment_list_good_num)
    private TextView goodNum;
    @ViewInject(R.id.comment_list_middle)
    private LinearLayout middleGroup;
    @ViewInject(R.id.comment_list_middle_tv)
    private TextView middleTv;
    @ViewInject(R.id.comment_list_middle_num)
    private TextView middleNum;
    @ViewInject(R.id.comment_list_bad)
    private LinearLayout badGroup;
    @ViewInject(R.id.comment_list_bad_tv)
    private TextView badTv;
    @ViewInject(R.id.comment_list_bad_num)
    private TextView badNum;
    @ViewInject(R.id.comment_list_picture)
    private LinearLayout pictureGroup;
    @ViewInject(R.id.comment_list_picture_tv)
    private TextView pictureTv;
    @ViewInject(R.id.comment_list_picture_num)
    private TextView pictureNum;
    @ViewInject(R.id.comment_list_rv)
    private RecyclerView recyclerView;

    private CommentListAdapter adapter;
    private CommentPresenter commentPresenter;
    private Dialog mProgressDialog;
    private int product_id;
    /**
     * The filter sent in the request. onClick maps the tabs as 1 whole, 2 good, 3 middle, 4 bad
     * and 5 picture.
     */
    private int select_id = 1;
    /**
     * One-based page number. handler increments it right before a next-page request, and showError
     * steps it back when that request fails.
     */
    private int page = 1;
    /**
     * Rows asked for per request. It is also passed to the footer-state helper.
     */
    private int pageSize = 5;
    /**
     * Rows loaded so far for the current filter. Comparing it with total decides whether another
     * page is requested.
     */
    private int currentCount;
    /**
     * Taken from the first response of a filter. If that response has no total, the previous
     * filter's value is kept.
     */
    private int total;
    /**
     * While true, the next setCommentList builds a fresh adapter instead of appending.
     */
    private boolean isFirst = true;
    /**
     * Bumped on every tab click. A delayed page load carries the value it saw when it started, and
     * handler compares against it.
     */
    private int loadToken;
    /**
     * A single divider instance. setCommentList removes it before adding it, so rebuilding the
     * list does not stack dividers.
     */
    private DividerItemDecoration divider;

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar(mTitleBar, R.string.comment_text);
    }

    @Override
    public void setListener() {
    }

    @Override
    public void initData() {
        // The id is 0 when the extra is missing, and then no request is sent at all.
        product_id = getIntent().getIntExtra("product_id", 0);
        mProgressDialog = DialogUtils.MyProgressDialog(context);
        commentPresenter = new CommentPresenterImpl(this);
        divider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.comment_item_diver);
        // The "whole" tab starts selected, matching the initial select_id of 1.
        wholeTv.setSelected(true);
        wholeNum.setSelected(true);

        if (product_id != 0) {
            try {
                // The count request body holds only product_id. The list request uses the paged
                // body from getRequsetParam.
                commentPresenter.getCommentNum(new JSONObject().put("product_id", product_id));
                commentPresenter.getCommentList(getRequsetParam(page, select_id));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @OnClick({R.id.comment_list_whole, R.id.comment_list_good, R.id.comment_list_middle, R.id.comment_list_bad, R.id.comment_list_picture})
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Bumped before the switch so that any delayed next-page load from the previous filter is
        // ignored when it reaches handler.
        loadToken++;
        switch (view.getId()) {
            case R.id.comment_list_whole:
                wholeTv.setSelected(true);
                wholeNum.setSelected(true);
                goodTv.setSelected(false);
                goodNum.setSelected(false);
                middleTv.setSelected(false);
                middleNum.setSelected(false);
                badTv.setSelected(false);
                badNum.setSelected(false);
                pictureTv.setSelected(false);
                pictureNum.setSelected(false);
                // Resetting page and isFirst makes the next response rebuild the list from page 1.
                // adapter is null until the first list response arrives.
                page = 1;
                select_id = 1;
                isFirst = true;
                if (adapter != null)
                    adapter.clear();
                commentPresenter.getCommentList(getRequsetParam(page, select_id));
                break;
            case R.id.comment_list_good:
                wholeTv.setSelected(false);
                wholeNum.setSelected(false);
                goodTv.setSelected(true);
                goodNum.setSelected(true);
                middleTv.setSelected(false);
                middleNum.setSelected(false);
                badTv.setSelected(false);
                badNum.setSelected(false);
                pictureTv.setSelected(false);
                pictureNum.setSelected(false);
                page = 1;
                select_id = 2;
                isFirst = true;
                if (adapter != null)
                    adapter.clear();
                commentPresenter.getCommentList(getRequsetParam(page, select_id));
                break;
            case R.id.comment_list_middle:
                wholeTv.setSelected(false);
                wholeNum.setSelected(false);
                goodTv.setSelected(false);
                goodNum.setSelected(false);
                middleTv.setSelected(true);
                middleNum.setSelected(true);
                badTv.setSelected(false);
                badNum.setSelected(false);
                pictureTv.setSelected(false);
                pictureNum.setSelected(false);
                page = 1;
                select_id = 3;
                isFirst = true;
                if (adapter != null)
                    adapter.clear();
                commentPresenter.getCommentList(getRequsetParam(page, select_id));
                break;
            case R.id.comment_list_bad:
                wholeTv.setSelected(false);
                wholeNum.setSelected(false);
                goodTv.setSelected(false);
                goodNum.setSelected(false);
                middleTv.setSelected(false);
                middleNum.setSelected(false);
                badTv.setSelected(true);
                badNum.setSelected(true);
                pictureTv.setSelected(false);
                pictureNum.setSelected(false);
                page = 1;
                select_id = 4;
                isFirst = true;
                if (adapter != null)
                    adapter.clear();
                commentPresenter.getCommentList(getRequsetParam(page, select_id));
                break;
            case R.id.comment_list_picture:
                wholeTv.setSelected(false);
                wholeNum.setSelected(false);
                goodTv.setSelected(false);
                goodNum.setSelected(false);
                middleTv.setSelected(false);
                middleNum.setSelected(false);
                badTv.setSelected(false);
                badNum.setSelected(false);
                pictureTv.setSelected(true);
                pictureNum.setSelected(true);
                page = 1;
                select_id = 5;
                isFirst = true;
                if (adapter != null)
                    adapter.clear();
                commentPresenter.getCommentList(getRequsetParam(page, select_id));
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Builds the paged request body. For example, page 2 of the good tab for product 7 gives
     * {"page":2,"pageSize":5,"param":{"select_id":2,"product_id":7}}. If a JSONException occurs,
     * the partly filled object is returned.
     */
    private JSONObject getRequsetParam(int page, int select_id) {
        JSONObject request = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            request.put("page", page);
            request.put("pageSize", pageSize);
            param.put("select_id", select_id);
            param.put("product_id", product_id);
            request.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    @Override
    public void showLoading() {
        // The dialog is shown or dismissed only while isValidContext accepts the context.
        if (isValidContext(context))
            mProgressDialog.show();
    }

    @Override
    public void hideLoading() {
        if (isValidContext(context))
            PublicUtils.dismisProgressDialog(mProgressDialog);
    }

    @Override
    public void showError(String error, String url) {
        // Errors are logged. A failed next-page load returns the footer to Normal and the page number.
        L.e("-----url----->" + url + "-----error----->" + error);
        // The footer is in Loading only during a next-page request, so a failed first-page load
        // leaves page alone. If page 3 fails, page goes back to 2, and the next scroll asks for
        // page 3 again.
        if (recyclerView.getAdapter() != null
                && RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
            if (page > 1)
                page--;
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void setCommentProduct(CommentProduct commentProduct) {

    }

    @Override
    public void setAddComment(Result result) {

    }

    @Override
    public void setUploadImageList(ImageList imageList) {

    }

    @Override
    public void setCommentNum(CommentNum commentNum) {
        // Each count is written only when present. A missing count leaves the tab's previous text.
        if (commentNum.getResult() != null) {
            if (commentNum.getResult().getTotal() != null)
                wholeNum.setText(String.valueOf(commentNum.getResult().getTotal()));
            if (commentNum.getResult().getGood_num() != null)
                goodNum.setText(String.valueOf(commentNum.getResult().getGood_num()));
            if (commentNum.getResult().getGeneral_num() != null)
                middleNum.setText(String.valueOf(commentNum.getResult().getGeneral_num()));
            if (commentNum.getResult().getBad_num() != null)
                badNum.setText(String.valueOf(commentNum.getResult().getBad_num()));
            if (commentNum.getResult().getImg_num() != null)
                pictureNum.setText(String.valueOf(commentNum.getResult().getImg_num()));
        }
    }

    @Override
    public void setCommentList(Comment comment) {
        // A response without a result or data list changes nothing.
        if (comment.getResult() != null && comment.getResult().getData() != null) {
            if (isFirst) {
                if (comment.getResult().getTotal() != null)
                    total = comment.getResult().getTotal();
                currentCount = comment.getResult().getData().size();
                // The first page's list becomes the adapter's data. Later pages are added to it
                // through addAll.
                adapter = new CommentListAdapter(comment.getResult().getData(), context, R.layout.comment_list_item);
                recyclerView.removeItemDecoration(divider);
                // 通过阅读源代码我们可以发现，RecyclerView在addItemDecoration方法里面添加分割线其实就是对应的集合添加元素
                recyclerView.addItemDecoration(divider);
                // The wrapper adds the footer whose Loading, Normal and TheEnd states
                // RecyclerViewStateUtils reads and sets.
                HeaderAndFooterRecyclerViewAdapter gridFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
                recyclerView.setAdapter(gridFooterAdapter);
                recyclerView.setLayoutManager(new LinearLayoutManager(context));
                // The listener is removed and added again so that a rebuild after each tab switch
                // leaves only one registration.
                recyclerView.removeOnScrollListener(mScrollListener);
                recyclerView.addOnScrollListener(mScrollListener);
                isFirst = false;
            } else {
                // After the rows are appended, the footer goes back to Normal so the next scroll
                // to the end can start another load.
                adapter.addAll(comment.getResult().getData());
                currentCount += comment.getResult().getData().size();
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
            }
        }
    }

    private EndlessRecyclerOnScrollListener mScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // 设置正在加载中
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            // A load is already pending, so the scroll is ignored. This keeps at most one page
            // request in flight.
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            // With total 12 and pageSize 5, pages 1 and 2 bring currentCount to 10. Since 10 is
            // less than 12, page 3 is loaded, and the count reaches 12. The next scroll then sets
            // TheEnd.
            if (currentCount < total) {
                RecyclerViewStateUtils.setFooterViewState(CommentListActivity.this, recyclerView, pageSize, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                RecyclerViewStateUtils.setFooterViewState(CommentListActivity.this, recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Captures the current loadToken, then sleeps one second on a background thread. It then posts
     * message 1 carrying the token in arg1 for handler to process.
     */
    private void requestData() {
        final int token = loadToken;
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendMessage(handler.obtainMessage(1, token, 0));
            }
        }.start();
    }

    /**
     * Created while the activity is being constructed, so messages posted from the background
     * thread are handled on that thread's looper.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // A token that differs from loadToken means the tab changed after the load was
                    // scheduled, so the message is dropped.
                    if (msg.arg1 != loadToken)
                        break;
                    // The count is checked again before requesting. The pre-increment sends the
                    // new page number, for example 2 after page 1.
                    if (currentCount < total) {
                        commentPresenter.getCommentList(getRequsetParam(++page, select_id));
                    } else
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * These lifecycle overrides report the event to the NBS instrumentation before delegating to
     * the superclass.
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
