/*
 * Shows a paged list of the articles in one album and opens the detail screen for an article the
 * user picks. initData reads the album id and asks the news presenter for page 1. setArticleList
 * builds the list on the first reply and appends later replies. Scrolling to the end starts a
 * half-second delayed request through the handler while currentCount is below total. Tapping an
 * item asks the H5 presenter for a link, and setJumpConnection uses it to launch
 * ArticleDetailActivity. The lifecycle overrides also report to the NBS tracing agent.
 */
package com.selritra.longran.view.home.article;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.ArticleAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Album;
import com.selritra.longran.model.bean.Article;
import com.selritra.longran.model.bean.ArticleComment;
import com.selritra.longran.model.bean.ArticleDetail;
import com.selritra.longran.model.bean.H5Result;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.H5Presenter;
import com.selritra.longran.presenter.NewsPresenter;
import com.selritra.longran.presenter.impl.H5PresenterImpl;
import com.selritra.longran.presenter.impl.NewsPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.util.recycleview.EndlessRecyclerOnScrollListener;
import com.selritra.longran.util.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.selritra.longran.util.recycleview.LoadingFooter;
import com.selritra.longran.util.recycleview.RecyclerViewStateUtils;
import com.selritra.longran.view.interview.H5View;
import com.selritra.longran.view.interview.NewsView;
import com.selritra.longran.view.listener.inteface.ArticleInterFace;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专辑文章列表
 */
@ContentView(R.layout.activity_article_list)
@NBSInstrumented
public class ArticleListActivity extends BaseActivity implements H5View, NewsView, ArticleInterFace,
        TraceFieldInterface {

    @ViewInject(R.id.article_list_title)
    private TitleBar mTitleBar;

    @ViewInject(R.id.article_list_rv)
    private RecyclerView recyclerView;

    private ArticleAdapter adapter;

    private DividerItemDecoration divider;

    private NewsPresenter newsPresenter;

    private H5Presenter h5Presenter;

    /**
     * Read from the "album_id" intent extra, or 0 if it is missing. It goes into every page
     * request and is forwarded to the detail screen.
     */
    private int album_id;

    /**
     * Id of the last tapped item, kept so setJumpConnection can pass it on. A second tap before
     * the reply arrives overwrites it.
     */
    private int article_id;

    /**
     * 1-based page number. The handler increments it before each later request, and showError
     * decrements it when that request fails.
     */
    private int page = 1;
    private int pageSize = 8;
    /**
     * True until the first usable reply arrives. It chooses between building the list and
     * appending to it, and it stops showError from touching a footer that does not exist yet.
     */
    private boolean isFirst = true;
    private Dialog mProgressDialog;

    /**
     * Items loaded so far and the total reported by the first page. With total 20 and pageSize 8,
     * pages 1 and 2 give 16, which is below 20, so page 3 is fetched; that brings it to 20, and
     * the next scroll shows TheEnd.
     */
    private int currentCount, total;

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar(mTitleBar, R.string.article_title_text);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        album_id = getIntent().getIntExtra("album_id", 0);
        // The presenters and the dialog must exist before the first request below, because its
        // replies call showLoading and setArticleList.
        mProgressDialog = DialogUtils.MyProgressDialog(context);
        newsPresenter = new NewsPresenterImpl(this);
        h5Presenter = new H5PresenterImpl(this);
        divider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.item_diver);
        newsPresenter.getArticleList(getRequestParam(page));
    }

    @Override
    public void checkArticleItem(Integer id) {
        article_id = id;
        JSONObject param = PublicUtils.getH5Params();
        // Asks for the jump link of this article id; the reply comes back through
        // setJumpConnection.
        h5Presenter.getJumpConnection(PublicUtils.getFinalParams(7, null, id.toString(), true , param));
    }

    @Override
    public void showLoading() {
        // The dialog is shown only when isValidContext accepts the context, and hideLoading
        // applies the same check.
        if(isValidContext(context)){
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if(isValidContext(context)){
            PublicUtils.dismisProgressDialog(mProgressDialog);
        }
    }

    @Override
    public void showError(String errorMsg, String api) {
        L.e(TAG, "------url------>" + api + "------error------>" + errorMsg);
        // A failed later page puts the footer back to Normal so the next scroll can ask again.
        if (!isFirst && RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
            // Undoes the handler's increment so the retry asks for the same page again.
            page--;
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void setJumpUrl(H5Result h5Result) {
    }

    @Override
    public void setJumpConnection(Result result) {
        // A reply with a null result launches nothing.
        if(result.getResult() != null) {
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            intent.putExtra("link_url", result.getResult().toString());
            intent.putExtra("article_id", article_id);
            intent.putExtra("album_id", album_id);
            startActivity(intent);
        }
    }

    @Override
    public void setAlbum(Album album) {

    }

    @Override
    public void setArticleList(Article article) {
        // A reply that is missing its result, its articles or its data is ignored.
        if(article.getResult() != null && article.getResult().getAtricles() != null) {
            if (article.getResult().getAtricles().getData() != null) {
                if (isFirst) {
                    // Total is read only from the first page. If it is null, total stays 0,
                    // currentCount < total is false, and no further page is ever requested.
                    if (article.getResult().getAtricles().getTotal() != null) {
                        total = article.getResult().getAtricles().getTotal();
                    }
                    currentCount = article.getResult().getAtricles().getData().size();
                    adapter = new ArticleAdapter(article.getResult().getAtricles().getData(), context, R.layout.news_list_item, this);

                    // Removing before adding keeps a single copy of the divider.
                    recyclerView.removeItemDecoration(divider);
                    recyclerView.addItemDecoration(divider);
                    // The wrapper supplies the footer that RecyclerViewStateUtils switches between
                    // Normal, Loading and TheEnd.
                    HeaderAndFooterRecyclerViewAdapter gridFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
                    recyclerView.setAdapter(gridFooterAdapter);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    // The scroll listener is attached only after the first page, so next-page
                    // loads cannot start before the list exists.
                    recyclerView.addOnScrollListener(mScrollListener);
                    isFirst = false;
                } else {
                    // Later pages append to the existing adapter and reset the footer to Normal so
                    // the next scroll to the end can trigger again.
                    adapter.addAll(article.getResult().getAtricles().getData());
                    currentCount += article.getResult().getAtricles().getData().size();
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                }
            }
        }
    }

    @Override
    public void setArticleDetail(ArticleDetail articleDetail) {

    }

    @Override
    public void setArticleComment(ArticleComment articleComment) {

    }

    @Override
    public void setAddArticleZan(Result result) {

    }

    @Override
    public void setCancelArticleZan(Result result) {

    }

    @Override
    public void setAddArticleCollect(Result result) {

    }

    @Override
    public void setCancelArticleCollect(Result result) {

    }

    @Override
    public void setAddArticleCommentZan(Result result) {

    }

    @Override
    public void setAddArticleComment(Result result) {

    }

    @Override
    public void setAddArticleNum(Result result) {

    }


    /**
     * Runs when the list is scrolled to its end and decides whether to fetch another page or show
     * the end footer.
     */
    private EndlessRecyclerOnScrollListener mScrollListener = new EndlessRecyclerOnScrollListener(){
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);

            // While a page is still loading, further end-of-list events are ignored so the same
            // page is not requested twice.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if(state == LoadingFooter.State.Loading) {
                return;
            }

            if (currentCount < total ) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(ArticleListActivity.this, recyclerView, pageSize, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(ArticleListActivity.this, recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };


    /**
     * Sleeps 500 ms on a background thread, then posts message 1. The request itself is then made
     * from the handler's thread, not the background one.
     */
    private void requestData() {
        new Thread(){
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                handler.sendEmptyMessage(1);
            }
        }.start();

    }

    /**
     * Created with the looper of the thread that builds the activity, so handleMessage runs there.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Count and total are checked again here because they may have changed during
                    // the 500 ms delay.
                    if (currentCount < total) {
                        page++;
                        newsPresenter.getArticleList(getRequestParam(page));
                    }else{
                        //the end
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                    }

                    break;
            }
            super.handleMessage(msg);
        }

    };

    /**
     * 获取提交参数
     */
    public JSONObject getRequestParam(int page) {

        // For page 2 this builds {"param":{"album_id":album_id},"page":2,"pageSize":8}. A
        // JSONException is only printed, and the partly filled object is still returned.
        JSONObject request = new JSONObject();
        JSONObject param = new JSONObject();

        try {
            param.put("album_id", album_id);
            request.put("param", param);
            request.put("page", page);
            request.put("pageSize", pageSize);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return request;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // Each of these overrides reports the event to the NBS agent under the class name before
        // calling super.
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
