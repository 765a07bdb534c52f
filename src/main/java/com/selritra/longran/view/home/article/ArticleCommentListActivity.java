/*
 * Shows the paged comment list for one article and lets the user post a comment or a reply to
 * another comment. initData reads the article and album ids from the intent and asks the presenter
 * for page 1, and the presenter answers through setArticleComment, which builds the list on the
 * first page and appends on later ones. Scrolling to the end goes through mScrollListener, then
 * requestData's one-second background thread, then the handler, which requests the next page. A
 * reply target picked through checkParent or checkChild stays in fields until getAddParam sends it
 * with the next comment. A successful post clears that target and reloads from page 1.
 */
package com.selritra.longran.view.home.article;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommentListRelpyAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Album;
import com.selritra.longran.model.bean.Article;
import com.selritra.longran.model.bean.ArticleComment;
import com.selritra.longran.model.bean.ArticleDetail;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.presenter.NewsPresenter;
import com.selritra.longran.presenter.impl.NewsPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.ScreenUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.SoftKeyboardStateHelper;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.util.recycleview.EndlessRecyclerOnScrollListener;
import com.selritra.longran.util.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.selritra.longran.util.recycleview.LoadingFooter;
import com.selritra.longran.util.recycleview.RecyclerViewStateUtils;
import com.selritra.longran.view.interview.NewsView;
import com.selritra.longran.view.listener.inteface.ArticleCommentInterFace;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文件描述：文章的评论列表
 */
@ContentView(value = R.layout.activity_article_comment)
public class ArticleCommentListActivity extends BaseActivity implements NewsView, ArticleCommentInterFace{

    @ViewInject(value = R.id.article_comment_title)
    private TitleBar mTitleBar;
    @ViewInject(value = R.id.article_comment_bottom)
    private LinearLayout mContainer;
    @ViewInject(value = R.id.article_detail_edit)
    private EditText editText;
    @ViewInject(value = R.id.article_edit_normal)
    private LinearLayout normalGroup;
    @ViewInject(value = R.id.article_edit_send)
    private LinearLayout sendGroup;
    @ViewInject(value = R.id.article_edit_send_btn)
    private TextView sendBtn;
    @ViewInject(value = R.id.article_comment_rv)
    private RecyclerView recyclerView;
    @ViewInject(value = R.id.article_comment_root)
    private RelativeLayout root;

    /**
     * Height of the bottom bar, saved when the keyboard opens and restored when it closes; it
     * stays 0 until the keyboard has opened once.
     */
    private int singleHeight=0;
    private DisplayMetrics metric;
    /**
     * Screen density, cached by initView and used to choose the offset applied to the bottom bar
     * when the keyboard opens.
     */
    private float density;
    private SoftKeyboardStateHelper softhelper;
    private int article_id;
    private int album_id;
    private Dialog dialog;
    private NewsPresenter newsPresenter;
    /**
     * Replaced by the list from the first page's response, and the adapter built there holds that
     * same list.
     */
    private List<ArticleComment.ArticleCommentResult.ArticleCommentData> commentList;
    private CommentListRelpyAdapter adapter;
    /**
     * The comment whose like was last requested; setAddArticleCommentZan writes the new count into
     * it, so checkZan must set it before the response arrives.
     */
    private ArticleComment.ArticleCommentResult.ArticleCommentData commentData;
    /**
     * page starts at 1 and always holds the number of the last page requested; currentCount
     * against total decides whether more pages exist, and while total is null no next page is
     * requested.
     */
    private int page = 1;
    private int pageSize = 8;
    private int currentCount = 0;//当前返回条目数
    private Integer total;
    /**
     * While true, the next list response rebuilds the adapter instead of appending;
     * setAddArticleComment sets it again to force a full reload.
     */
    private boolean isFirst = true;//是否第一次加载，区分分页
    private DividerItemDecoration diver;

    //回复评论传值
    private int parent_cus_id=0;
    private int parent_id=0;
    private int main_id=0;

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar(mTitleBar, R.string.article_comment_text);

        metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
    }

    @Override
    public void setListener() {
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(75);
                finish();
            }
        });

        softhelper=new SoftKeyboardStateHelper(root);
        softhelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                editText.setLines(3);
                ViewGroup.LayoutParams params = mContainer.getLayoutParams();
                // Saved before the new height is applied so onSoftKeyboardClosed can put the bar
                // back to this size.
                singleHeight=mContainer.getHeight();
                //判断底部是否有虚拟键
                if(ScreenUtils.hasNavBar(context)){
                    if(density>3){
                        // The offset depends on density and on whether a navigation bar exists;
                        // for example, with a navigation bar, density 2.5, a 120 px bar and an 800
                        // px keyboard, the bar becomes 120 + 800 - 145 = 775 px.
                        params.height=mContainer.getHeight() + keyboardHeightInPx-210;
                    }else if(density>2&&density<=3){
                        params.height=mContainer.getHeight() + keyboardHeightInPx-145;
                    }else if(density>1.5&&density<=2){
                        params.height=mContainer.getHeight() + keyboardHeightInPx-80;
                    }else {
                        params.height=mContainer.getHeight() + keyboardHeightInPx-15;
                    }
                }else {
                    if(density>3){
                        params.height=mContainer.getHeight() + keyboardHeightInPx+100;
                    }else {
                        params.height = mContainer.getHeight() + keyboardHeightInPx;
                    }
                }

                mContainer.setLayoutParams(params);
            }

            @Override
            public void onSoftKeyboardClosed() {
                editText.setLines(1);
                editText.setHint(getString(R.string.please_input_your_comment));
                ViewGroup.LayoutParams params = mContainer.getLayoutParams();
                params.height=singleHeight;
                mContainer.setLayoutParams(params);
                editText.clearFocus();//失去焦点
                editText.setFocusable(false);//失去焦点
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String len=editable.toString();
                if(len.length()>0){
                    sendBtn.setEnabled(true);

                    if(len.length()>150){
                        ToastUtils.showBottomToast(context,getString(R.string.article_comment_not));
                    }
                }else {
                    sendBtn.setEnabled(false);
                }
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                //隐藏软键盘
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                return false;
            }
        });
    }

    @Override
    public void initData() {
        // With no article_id extra the id is 0, no request is sent and the list stays empty.
        album_id = getIntent().getIntExtra("album_id",0);
        article_id = getIntent().getIntExtra("article_id",0);
        dialog = DialogUtils.MyProgressDialog(context);
        commentList = new ArrayList<>();
        diver = new DividerItemDecoration(context,
                LinearLayoutManager.VERTICAL, R.drawable.item_diver);
        newsPresenter=new NewsPresenterImpl(this);
        normalGroup.setVisibility(View.GONE);
        sendGroup.setVisibility(View.VISIBLE);

        if(article_id!=0){
            newsPresenter.getArticleComment(getCommentParam(page,pageSize));
        }
    }

    @OnClick(value = {R.id.article_edit_send_btn, R.id.article_detail_edit})
    public void onClick(View view) {
        // Tapping the field opens the keyboard without a reply hint; a reply target chosen earlier
        // is still kept and will be sent with the comment.
        switch (view.getId()) {
            case R.id.article_detail_edit:
                // 获取焦点
                showEdit("");
                break;
            case R.id.article_edit_send_btn:
                String content = editText.getText().toString().trim();
                // Users who are not logged in are sent to the login screen with request code 73,
                // and nothing is posted.
                if (SharedUtils.getInstance().getLogin()) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ArticleCommentListActivity.this.getWindow().getDecorView().getWindowToken(), 0);
                    //发表评论
                    newsPresenter.getAddArticleComment(getAddParam(content,parent_cus_id,parent_id,main_id));
                } else {
                    startActivityForResult(new Intent(context, LoginActivity.class), 73);
                }
                break;

        }
    }

    @Override
    public void showLoading() {
        // Does nothing if the dialog is already on screen or the context is no longer valid, so
        // repeated calls never stack dialogs.
        if (dialog != null && !dialog.isShowing() && isValidContext(context)) {
            dialog.show();
        }
    }

    @Override
    public void hideLoading() {
        if (isValidContext(context)) {
            PublicUtils.dismisProgressDialog(dialog);
        }
    }

    @Override
    public void showError(String message, String url) {
        L.e(TAG, "------url------>" + url + "------error------>" + message);
        // A failed next-page load of the list gives back its page number and frees the footer.
        if (!isFirst && PublicUtils.substring("https://www.store.example/shop-web/app/queryapparticleevaluation").equals(url)) {
            page--;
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
    public void setArticleComment(ArticleComment comment) {
        // An empty response still returns the footer to Normal when a next page was pending, so
        // the scroll listener can try again.
        if(comment.getResult()==null||comment.getResult().getData()==null){
            if (!isFirst) {
                RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
            }
            return;
        }
        if (isFirst) {//第一次加载数据
            // A first page without a total keeps the previous total, which may still be null; in
            // that case no further pages are loaded.
            if (comment.getResult().getTotal() != null) {
                total = comment.getResult().getTotal();
            }
            commentList.clear();
            commentList = comment.getResult().getData();
            currentCount = comment.getResult().getData().size();

            adapter = new CommentListRelpyAdapter(commentList, context, R.layout.comment_relpy_layout, this);
            HeaderAndFooterRecyclerViewAdapter listFooterAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            // The divider and scroll listener are removed before being added because the
            // first-page branch runs again after each posted comment, and adding them twice would
            // stack them.
            recyclerView.removeItemDecoration(diver);
            recyclerView.addItemDecoration(diver);
            recyclerView.setAdapter(listFooterAdapter);
            recyclerView.removeOnScrollListener(mScrollListener);
            recyclerView.addOnScrollListener(mScrollListener);
            isFirst = false;
        } else {
            // Later pages are appended to the adapter's list, and their size is added to
            // currentCount for the next check against total.
            adapter.addAll(comment.getResult().getData());
            adapter.notifyDataSetChanged();
            currentCount += comment.getResult().getData().size();
            RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
        }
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
        if(result.getResult()!=null){
            try{
                commentData.setLike_num(Integer.parseInt(PublicUtils.double2String(result.getResult().toString())));
            }catch (NumberFormatException e) {
                L.e(TAG,"-------NumberFormatException-------->"+e.toString());
            }
            commentData.setHasZan(true);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void setAddArticleComment(Result result) {
        ToastUtils.showCenterDIYToast(this, R.string.add_article_success, true);
        editText.setText("");

        parent_cus_id=0;
        parent_id=0;
        main_id=0;

        page = 1;
        isFirst = true;
        newsPresenter.getArticleComment(getCommentParam(page,pageSize));
    }

    @Override
    public void setAddArticleNum(Result result) {

    }


    /**
     * 加载更多
     */
    private EndlessRecyclerOnScrollListener mScrollListener = new EndlessRecyclerOnScrollListener() {

        @Override
        public void onLoadNextPage(View view) {
            // Returns early while the footer shows Loading, so one scroll cannot send the same
            // request twice. With total 20 and page size 8, two pages give currentCount 16, so
            // page 3 is loaded; after it currentCount is 20 and the footer switches to TheEnd.
            super.onLoadNextPage(view);

            // 正在加载更多时直接返回,防止重复加载
            LoadingFooter.State state = RecyclerViewStateUtils.getFooterViewState(recyclerView);
            if (state == LoadingFooter.State.Loading) {
                L.d("@Cundong", "the state is Loading, just wait..");
                return;
            }

            if (total != null && currentCount < total) {
                // loading more
                RecyclerViewStateUtils.setFooterViewState(ArticleCommentListActivity.this, recyclerView, pageSize, LoadingFooter.State.Loading, null);
                requestData();
            } else {
                //the end
                RecyclerViewStateUtils.setFooterViewState(ArticleCommentListActivity.this, recyclerView, pageSize, LoadingFooter.State.TheEnd, null);
            }
        }
    };

    /**
     * Waits one second on a background thread, then posts message 1 to handler. The handler was
     * created with the activity, so the request itself runs on that thread and not on the
     * background one.
     */
    private void requestData() {//延时后通知加载下一页
        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                handler.sendEmptyMessage(1);
            }
        }.start();
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The count is checked again because the list may have been reloaded during
                    // the delay; total is unboxed here, which is only reached after the listener
                    // confirmed it is non-null. ++page increments the page before building the
                    // parameters.
                    if (currentCount < total) {
                        //网络请求获取数据。。。
                        newsPresenter.getArticleComment(getCommentParam(++page,pageSize));
                    } else {
                        //the end
                        RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void checkParent(int paremt_cus_id, int parent_id, int main_id,String nick) {
        this.parent_cus_id=paremt_cus_id;
        this.parent_id=parent_id;
        this.main_id=main_id;
        showEdit(nick);
    }

    @Override
    public void checkChild(int paremt_cus_id, int parent_id, int main_id,String nick) {
        this.parent_cus_id=paremt_cus_id;
        this.parent_id=parent_id;
        this.main_id=main_id;
        showEdit(nick);
    }

    @Override
    public void checkZan(TextView zanTv, ArticleComment.ArticleCommentResult.ArticleCommentData data) {
        this.commentData=data;
        try {
            if(data.getId()!=null){
                newsPresenter.getAddArticleCommentZan(new JSONObject().put("id",data.getId()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取参数
     *
     * @return
     */
    private JSONObject getCommentParam(int page, int pageSize) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", page);
            jsonObject.put("pageSize", pageSize);
            jsonObject.put("param",new JSONObject().put("article_id",article_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return jsonObject;
    }


    /**
     * 功能：发表评论添加参数
     */
    public JSONObject getAddParam(String content,int parent_cus_id,int parent_id,int main_id) {
        JSONObject addParam=new JSONObject();
        try {
            addParam.put("customer_id", SharedUtils.getInstance().getUserID());
            addParam.put("content", content);
            addParam.put("article_id", article_id);
            addParam.put("album_id", album_id);
            if(parent_cus_id!=0){
                addParam.put("parent_cus_id",parent_cus_id);
            }
            if(parent_id!=0){
                addParam.put("parent_id",parent_id);
            }
            if(main_id!=0){
                addParam.put("main_id",main_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        L.e(TAG,"-------addParam--------->"+addParam);
        return addParam;
    }

    /**
     * 功能：显示评论内容
     *
     * @param nick
     */
    private void showEdit(String nick) {
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        editText.findFocus();
        if(!TextUtils.isEmpty(nick)){
            editText.setHint(getString(R.string.reply_text) + "  "+nick+getString(R.string.comment_stape_text));
        }
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
    }

    @Override
    public void onBackPressed() {
        setResult(75);
        finish();
        super.onBackPressed();
    }
}
