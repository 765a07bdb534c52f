/*
 * Shows the signed-in user's collected articles in a paged list and lets the user select and
 * remove them in an edit mode. initData sends the first page request through the user presenter,
 * and setCollectArticle either builds the adapter (first page) or appends to the shared
 * articleList (later pages). The scroll listener and handler request the next page while
 * currentCount is below total. The title-bar action calls checkCollectEdit, the bottom bar's
 * buttons select or delete through onClick, and a successful delete resets edit state and reloads
 * from page 1. The host activity reaches this fragment through the static instance and posts
 * message -1 to leave edit mode.
 */
package com.selritra.longran.view.mine.collect;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CollectArticleAdapter;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.Album;
import com.selritra.longran.model.bean.Article;
import com.selritra.longran.model.bean.ArticleComment;
import com.selritra.longran.model.bean.ArticleDetail;
import com.selritra.longran.model.bean.Cash;
import com.selritra.longran.model.bean.CollectArticle;
import com.selritra.longran.model.bean.Coupon;
import com.selritra.longran.model.bean.H5Result;
import com.selritra.longran.model.bean.RedBag;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.H5Presenter;
import com.selritra.longran.presenter.NewsPresenter;
import com.selritra.longran.presenter.UserPresenter;
import com.selritra.longran.presenter.impl.H5PresenterImpl;
import com.selritra.longran.presenter.impl.NewsPresenterImpl;
import com.selritra.longran.presenter.impl.UserPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RetroactionView;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.util.recycleview.EndlessRecyclerOnScrollListener;
import com.selritra.longran.util.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.selritra.longran.util.recycleview.LoadingFooter;
import com.selritra.longran.util.recycleview.RecyclerViewStateUtils;
import com.selritra.longran.view.home.article.ArticleDetailActivity;
import com.selritra.longran.view.interview.H5View;
import com.selritra.longran.view.interview.NewsView;
import com.selritra.longran.view.interview.UserView;
import com.selritra.longran.view.listener.inteface.CollectArticleInterFace;
import com.selritra.longran.view.listener.inteface.CollectInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectArticleFragment extends BaseFragment implements CollectInterFace, UserView,
        H5View, CollectArticleInterFace, View.OnClickListener,NewsView {
    public static final String TAG = CollectArticleFragment.class.getName();
    private View view;
    private TitleBar titleBar;
    private UserPresenter userPresenter;
    private H5Presenter h5Presenter;
    private Dialog dialog;
    /**
     * Last page that was added to the list; the next request asks for page + 1, and this only
     * advances when a later page arrives with data.
     */
    private int page = 1;
    private int pageSize = 8;
    /**
     * Item count reported by the server on the first page; lowered to currentCount when a later
     * page comes back empty, which stops further requests.
     */
    private int total;
    /**
     * True until the first non-empty page has built the adapter; decides whether a response
     * replaces the list or is appended to it, and is set back to true when a delete forces a
     * reload.
     */
    private boolean isFirst = true;
    /**
     * Toggled by checkCollectEdit; true while checkboxes and the bottom delete bar are shown.
     */
    private boolean editFlag = false;

    @ViewInject(R.id.collect_article_empty)
    private LinearLayout emptyLayout;

    @ViewInject(R.id.collect_article_rv)
    private RecyclerView recyclerView;
    private CollectArticleAdapter adapter;
    private List<CollectArticle.CollectArticleResult.CollectArticleData> articleList;
    private DividerItemDecoration divider;
    @ViewInject(R.id.collect_article_root)
    private RelativeLayout root;
    /**
     * Number of items now held in articleList, compared against total to decide whether another
     * page exists.
     */
    private int currentCount;
    /**
     * Set by getInstance or by initView, so the activity's calls reach the fragment that inflated
     * the layout once initView has run.
     */
    public static CollectArticleFragment instance;
    /**
     * article_id and album_id are kept from the last tapped item because setJumpConnection needs
     * them later for the detail intent extras.
     */
    private int article_id;
    private int album_id;
    private TextView sellectAllTv;
    private boolean isSelectAll = false;
    private RetroactionView mBottomView;
    private NewsPresenter newsPresenter;

    public static CollectArticleFragment newInstance() {
        return new CollectArticleFragment();
    }

    /**
     * Lazily creates a shared fragment when none exists yet; initView later replaces it with
     * whichever fragment inflates the view.
     */
    public static CollectArticleFragment getInstance() {
        if (instance == null) {
            instance = new CollectArticleFragment();
        }
        return instance;
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The inflated view is cached in a field, so a repeat call reuses it and injects the
        // annotated views only once.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_collect_article, null);
            ViewUtils.inject(this, view);
            instance = this;
        }
        // A View can have only one parent, so a cached view still attached to an earlier container
        // is detached before being handed back; adding it again while attached would throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void setListener(View view, Bundle savedInstanceState) {


    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Creates the presenters, the empty list, and the bottom selection bar, then fires the
        // first page request; results come back asynchronously through setCollectArticle.
        dialog = DialogUtils.MyProgressDialog(context);
        userPresenter = new UserPresenterImpl(this);
        h5Presenter = new H5PresenterImpl(this);
        newsPresenter = new NewsPresenterImpl(this);
        articleList = new ArrayList<>();
        View v = LayoutInflater.from(context).inflate(R.layout.collect_product_popmenu_layout, null);
        mBottomView = new RetroactionView(context, v, 1);
        sellectAllTv = (TextView) mBottomView.findViewById(R.id.select_all_tv);
        sellectAllTv.setOnClickListener(this);
        mBottomView.findViewById(R.id.delete_tv).setOnClickListener(this);
        // The bottom bar is added to the root layout at full width and aligned to the parent's
        // bottom so it sits over the end of the list.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        root.addView(mBottomView, params);
        // The divider is created once here and attached on each first-page load after being
        // removed, so a reload never stacks two dividers.
        divider = new DividerItemDecoration(context, 1, R.drawable.item_diver);
        userPresenter.getCollectArticle(getRequestParam(page));
    }

    @Override
    public void initTitle(View view, Bundle savedInstanceState) {
        // The title bar belongs to the host activity's layout, so it is looked up through the
        // activity rather than this fragment's view.
        titleBar = (TitleBar) context.findViewById(R.id.collect_title);

    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.select_all_tv:
                // Flips the select-all state, checks or unchecks every item through the adapter
                // and swaps the label; the adapter is null until the first non-empty page has
                // arrived.
                isSelectAll = !isSelectAll;
                if (isSelectAll) {
                    sellectAllTv.setText(R.string.choose_all_no);
                    if (adapter != null) {
                        adapter.setAllCheck();
                    }
                } else {
                    sellectAllTv.setText(R.string.all_select);
                    if (adapter != null) {
                        adapter.setAllUnCheck();
                    }
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
                break;
            case R.id.delete_tv:
                JSONObject param = new JSONObject();
                // Only items whose check flag is set are sent; with none checked no request is
                // made and a toast asks the user to choose.
                if (getDeleteArticleId(articleList).length() > 0) {
                    try {
                        param.put("article_ids", getDeleteArticleId(articleList));
                        // The delete request carries the checked ids plus the current user id; on
                        // success setCancelArticleCollect resets edit mode and reloads.
                        param.put("customer_id", SharedUtils.getInstance().getUserID());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    newsPresenter.getCancelArticleCollect(param);
                } else {
                    ToastUtils.showBottomToast(context, getString(R.string.please_choose_delete_article));
                }
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void checkCollectEdit() {
        // Called by the activity's title-bar action. Entering edit mode shows the checkboxes and
        // the bottom bar; leaving it clears every check, hides the checkboxes and bar, and resets
        // the select-all label.
        editFlag = !editFlag;
        if (editFlag) {
            titleBar.setRightText(R.string.shopcar_finish_text);
            if (adapter != null) {
                adapter.setAllVisible();
            }
            if (!mBottomView.isShow) {
                mBottomView.showBottom();
            }
        } else {
            titleBar.setRightText(R.string.shopcar_edit_text);
            isSelectAll = false;
            sellectAllTv.setText(R.string.all_select);
            if (adapter != null) {
                adapter.setAllUnCheck();
                adapter.setAllGone();
            }
            if (mBottomView.isShow) {
                mBottomView.dismissBottom();
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void checkArticleItem(Integer album_id,Integer article_id) {
        // Stores both ids, then asks the H5 presenter for the article's link; the answer arrives
        // in setJumpConnection.
        this.article_id = article_id;
        this.album_id = album_id;
        JSONObject param = PublicUtils.getH5Params();
        h5Presenter.getJumpConnection(PublicUtils.getFinalParams(7, null, article_id.toString(), true, param));
    }

    @Override
    public void checkChangeItem(Integer item, CollectArticle.CollectArticleResult.CollectArticleData articleData) {
        // Toggles one item's check flag in place; getDeleteArticleId reads these flags when
        // deleting.
        articleData.setCheck(!articleData.getCheck());
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showLoading() {
        if (isValidContext(context)) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
        }
    }

    @Override
    public void hideLoading() {
        if (isValidContext(context)) {
            PublicUtils.dismisProgressDialog(dialog);
        }
    }

    @Override
    public void showError(String error, String url) {
        L.e(TAG, "-----url----->" + url + "-----error----->" + error);
        // After the first load, a failed page request would leave the footer in Loading, and
        // onLoadNextPage returns early while it is Loading; resetting it to Normal lets the next
        // scroll try again.
        if (!isFirst && RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        }
    }

    @Override
    public void setAlbum(Album album) {

    }

    @Override
    public void setArticleList(Article article) {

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
        // Delete succeeded: edit mode is cleared and the list is reloaded from page 1 with isFirst
        // true, so the response rebuilds the adapter instead of appending; an empty first page
        // then shows the empty layout.
        sellectAllTv.setText(R.string.all_select);
        isSelectAll = false;
        titleBar.setRightText(R.string.shopcar_edit_text);
        editFlag = false;
        if (mBottomView.isShow) {
            mBottomView.dismissBottom();
        }
        page = 1;
        isFirst = true;
        userPresenter.getCollectArticle(getRequestParam(page));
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
    @Override
    public void setJumpUrl(H5Result h5Result) {

    }

    @Override
    public void setJumpConnection(Result result) {
        // Opens the detail screen only when the link result is non-null, passing the link text and
        // the ids saved by checkArticleItem.
        if (result.getResult() != null) {
            Intent articleIntent = new Intent(context, ArticleDetailActivity.class);
            articleIntent.putExtra("link_url", result.getResult().toString());
            articleIntent.putExtra("article_id",article_id);
            articleIntent.putExtra("album_id",album_id);
            startActivity(articleIntent);
        }
    }

    @Override
    public void setCoupon(Coupon coupon) {

    }

    @Override
    public void setRedBag(RedBag redBag) {
    }

    @Override
    public void setCash(Cash cash) {

    }

    @Override
    public void setCollectArticle(CollectArticle collectArticle) {
        // Handles both the first load and later pages. A null data list, or an empty first page,
        // shows the empty layout. A null result leaves the screen as it is.
        if (collectArticle.getResult() != null) {
            if (collectArticle.getResult().getData() != null) {
                if (collectArticle.getResult().getData().size() > 0) {
                    // With total 20 and pageSize 8, the first page gives currentCount 8 and page
                    // 1; the next reply gives page 2 and currentCount 16; a third reply of 4 items
                    // makes currentCount 20, equal to total, so the next scroll shows the end
                    // footer.
                    emptyLayout.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                    if (isFirst) {
                        if (collectArticle.getResult().getTotal() != null) {
                            total = collectArticle.getResult().getTotal();
                        }
                        currentCount = collectArticle.getResult().getData().size();
                        articleList = collectArticle.getResult().getData();
                        adapter = new CollectArticleAdapter(articleList, context, R.layout.collect_article_item, this);
                        // Removing before adding keeps exactly one divider when a reload rebuilds
                        // the list.
                        recyclerView.removeItemDecoration(divider);
                        recyclerView.addItemDecoration(divider);
                        // The adapter is wrapped so the list can show the loading footer that
                        // RecyclerViewStateUtils switches between Normal, Loading and TheEnd.
                        HeaderAndFooterRecyclerViewAdapter gridFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
                        recyclerView.setAdapter(gridFooterAdapter);
                        recyclerView.setLayoutManager(new LinearLayoutManager(context));
                        recyclerView.addOnScrollListener(mScrollListener);
                        isFirst = false;

                    } else {
                        articleList.addAll(collectArticle.getResult().getData());
                        // Page advances only when a later page actually arrives, so a failed
                        // request retries the same page number.
                        page += 1;
                        currentCount += collectArticle.getResult().getData().size();
                        adapter.notifyDataSetChanged();
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
                    }


                } else if (isFirst) {
                    emptyLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    // An empty later page means the server had fewer items than its total claimed;
                    // setting total to the count held stops any further requests.
                    total = currentCount;
                    RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                }
            } else {
                emptyLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs when the list reaches its end; it ignores calls while a page is already loading,
     * otherwise it shows the loading footer and requests the next page, or shows the end footer
     * when every item is held.
     */
    private EndlessRecyclerOnScrollListener mScrollListener = new EndlessRecyclerOnScrollListener() {
        @Override
        public void onLoadNextPage(View view) {
            super.onLoadNextPage(view);
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                return;
            }
            if (currentCount < total) {
                RecyclerViewStateUtils.setFooterViewState(context, recyclerView, pageSize, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                RecyclerViewStateUtils.setFooterViewState(context, recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    private void requestData() {
        // Waits about half a second on a background thread, then posts message 1 so the request
        // itself is sent from the handler's thread.
        new Thread() {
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

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Checks the count again, since total may have changed during the delay, then
                    // requests the page after the last one added.
                    if (currentCount < total) {
                        userPresenter.getCollectArticle(getRequestParam(page + 1));
                    } else {
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                    }
                    break;
                // Sent by the host activity when the user switches tabs: hides the bottom bar and
                // checkboxes and clears every selection, leaving this list out of edit mode.
                case -1:
                    if (mBottomView.isShow) {
                        mBottomView.dismissBottom();
                    }
                    sellectAllTv.setText(R.string.all_select);
                    isSelectAll = false;
                    editFlag=false;
                    if (adapter != null) {
                        adapter.setAllUnCheck();
                        adapter.setAllGone();
                        adapter.notifyDataSetChanged();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Builds the list request: page and pageSize at the top level, and the user id nested under
     * param.
     */
    public JSONObject getRequestParam(int page) {
        JSONObject request = new JSONObject();
        JSONObject param = new JSONObject();
        try {
            param.put("customer_id", SharedUtils.getInstance().getUserID());
            request.put("param", param);
            request.put("page", page);
            request.put("pageSize", pageSize);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Collects the ids of checked items in list order; returns an empty array when nothing is
     * checked.
     */
    private JSONArray getDeleteArticleId(List<CollectArticle.CollectArticleResult.CollectArticleData> data) {
        JSONArray array = new JSONArray();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getCheck()) {
                array.put(data.get(i).getId());
            }
        }
        return array;
    }
}
