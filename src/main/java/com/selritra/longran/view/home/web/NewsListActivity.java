/*
 * Shows one album's header image, name and paged article list, and opens a tapped article as a web
 * page. initData requests page 1; the first setAlbum response builds the adapter, divider and
 * scroll listener, and later responses append items. Near the end of the list, mScrollListener
 * sets the footer to Loading and calls requestData, which waits a second on a worker thread and
 * messages handler to fetch the next page. page advances only after a page arrives, so a failed
 * request is retried with the same number. Tapping an article asks h5Presenter for a link, and
 * setJumpConnection opens it in H5WebViewActivity.
 */
package com.selritra.longran.view.home.web;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.AlbumAdapter;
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
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.util.recycleview.EndlessRecyclerOnScrollListener;
import com.selritra.longran.util.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.selritra.longran.util.recycleview.LoadingFooter;
import com.selritra.longran.util.recycleview.RecyclerViewStateUtils;
import com.selritra.longran.view.interview.H5View;
import com.selritra.longran.view.interview.NewsView;
import com.selritra.longran.view.listener.inteface.AlbumInterFace;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * * 功能：文章列表
 */
@ContentView(R.layout.activity_news_list)
@NBSInstrumented
public class NewsListActivity extends BaseActivity implements NewsView, H5View, AlbumInterFace, TraceFieldInterface {
    @ViewInject(R.id.news_list_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.news_list_image)
    private ImageView topImg;
    @ViewInject(R.id.news_list_name)
    private TextView mName;
    @ViewInject(R.id.news_list_rv)
    private RecyclerView recyclerView;
    private NewsPresenter newsPresenter;
    private AlbumAdapter adapter;
    private H5Presenter h5Presenter;
    /**
     * Read from the launching Intent's "album_id" extra in initData; defaults to 0 when the extra
     * is absent, and is sent in every request.
     */
    private int album_id;
    /**
     * Number of the last page received; page 1 is requested first, and handler asks for page + 1.
     */
    private int page = 1;
    private int pageSize = 5;
    /**
     * Articles shown so far; compared with total to decide whether another page exists.
     */
    private int currentCount;
    /**
     * Total article count from the first response; stays 0 if that response has no total, so the
     * first scroll to the end shows TheEnd.
     */
    private int total;
    private Dialog mProgressDialog;
    private DividerItemDecoration divider;
    /**
     * True until the first page with article data has been shown; it chooses between building the
     * list and appending to it.
     */
    private boolean isFirst = true;

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar(mTitleBar, R.string.news_title_text);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        album_id = getIntent().getIntExtra("album_id", 0);
        mProgressDialog = DialogUtils.MyProgressDialog(context);
        newsPresenter = new NewsPresenterImpl(this);
        h5Presenter = new H5PresenterImpl(this);
        divider = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.news_diver_item);
        // Presenter setup must come before this request, because the response comes back through
        // setAlbum.
        newsPresenter.getAlbum(getRequestParam(page));
    }

    @Override
    public void checkAlbumItem(Integer news_id) {
        JSONObject jsonParam = PublicUtils.getH5Params();
        // The number 7 and news_id are passed as they stand to PublicUtils.getFinalParams; the
        // link comes back through setJumpConnection.
        h5Presenter.getJumpConnection(PublicUtils.getFinalParams(7, null, news_id.toString(), true, jsonParam));
    }

    @Override
    public void showLoading() {
        // Skipped when isValidContext rejects the context, so no dialog is shown for a context
        // that check refuses.
        if (isValidContext(context)) {
            mProgressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (isValidContext(context)) {
            PublicUtils.dismisProgressDialog(mProgressDialog);
        }
    }

    @Override
    public void showError(String s, String url) {
        L.e(TAG, "------url------>" + url + "------error------>" + s);
        // A failed page request would otherwise leave the footer on Loading, and onLoadNextPage
        // returns early while it is Loading. Resetting it to Normal lets the next scroll try
        // again. Before the first page, no scroll listener exists yet.
        if (!isFirst && RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void setJumpUrl(H5Result result) {

    }

    @Override
    public void setJumpConnection(Result result) {
        if (result.getResult() != null) {
            Intent intent = new Intent(context, H5WebViewActivity.class);
            // The link is whatever Result.getResult() holds, converted with toString().
            intent.putExtra("link_url", result.getResult().toString());
            startActivity(intent);
        }
    }

    @Override
    public void setAlbum(Album result) {
        if (result.getResult() != null) {
            if (!TextUtils.isEmpty(result.getResult().getTop_img_url())) {//设置头部图片
                PicassoUtils.setImageUrl(context, result.getResult().getTop_img_url(), topImg);
            }
            if (!TextUtils.isEmpty(result.getResult().getName())) {//设置名称
                mName.setText(result.getResult().getName());
            }
            // When the response has no article data, the header may still be set but the list is
            // left as it is.
            if (result.getResult().getAtricles() != null && result.getResult().getAtricles().getData() != null) {//查询到相关数据
                if (isFirst) {
                    if (result.getResult().getAtricles().getTotal() != null) {
                        total = result.getResult().getAtricles().getTotal();
                    }
                    currentCount = result.getResult().getAtricles().getData().size();
                    adapter = new AlbumAdapter(result.getResult().getAtricles().getData(), context, R.layout.news_list_item, this);
                    // Removing first keeps the divider from being added twice.
                    recyclerView.removeItemDecoration(divider);
                    recyclerView.addItemDecoration(divider);
                    // The adapter is wrapped so a loading footer can be shown under the articles.
                    HeaderAndFooterRecyclerViewAdapter hf = new HeaderAndFooterRecyclerViewAdapter(adapter);
                    recyclerView.setAdapter(hf);
                    recyclerView.setLayoutManager(new LinearLayoutManager(context));
                    // Attached only after the first page, so scrolling cannot ask for more pages
                    // before the list exists.
                    recyclerView.addOnScrollListener(mScrollListener);
                    isFirst = false;
                } else {
                    // Example with total 12: page 1 brings 5 items (currentCount 5). Page 2 brings
                    // 5 more (page 2, currentCount 10). Page 3 brings 2 (page 3, currentCount 12).
                    // The next scroll finds 12 < 12 false and shows TheEnd.
                    page++;
                    adapter.addAll(result.getResult().getAtricles().getData());
                    currentCount = currentCount + result.getResult().getAtricles().getData().size();
                    // Clears Loading so onLoadNextPage will accept the next scroll.
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                }
            }
        }
    }

    /**
     * The article, comment, like and collect callbacks from here to setAddArticleNum are empty;
     * this screen only acts on album and jump-link results.
     */
    @Override
    public void setArticleList(Article result) {

    }

    @Override
    public void setArticleDetail(ArticleDetail result) {

    }

    @Override
    public void setArticleComment(ArticleComment result) {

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
     * Created on the main thread, so handleMessage runs there and may touch the RecyclerView and
     * presenter. It receives message 1 from requestData's worker thread.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // currentCount is checked again, because more articles may have arrived during
                    // the one-second wait.
                    if (currentCount < total) {
                        newsPresenter.getAlbum(getRequestParam(page + 1));
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * 触屏监听
     **/
    private EndlessRecyclerOnScrollListener mScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            // While the footer shows Loading, a request is already pending, so further end-of-list
            // scrolls are ignored. This prevents duplicate page requests.
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (currentCount < total) {
                RecyclerViewStateUtils.setFooterViewState(NewsListActivity.this, recyclerView, pageSize, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                RecyclerViewStateUtils.setFooterViewState(NewsListActivity.this, recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private void requestData() {
        // Sleeping on a worker thread keeps the Loading footer visible for about a second without
        // blocking the UI. The real request starts when handler receives message 1.
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    /**
     * Builds {"param":{"album_id":album_id},"page":page,"pageSize":5}. If a put throws, the error
     * is printed and the partly filled object is still returned.
     */
    public JSONObject getRequestParam(int page) {//获取请求参数
        JSONObject jsonObjRoot = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            param.put("album_id", album_id);
            jsonObjRoot.put("param", param);
            jsonObjRoot.put("page", page);
            jsonObjRoot.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObjRoot;
    }

    @Override
    public void onPostCreate(Bundle bundle) {
        // The monitoring agent is told of each lifecycle event before the superclass handles it.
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
