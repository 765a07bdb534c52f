/*
 * Shows one article: the page at the intent's link loads into a WebView, while the news presenter
 * fetches the article's like, dislike, favourite and scrolling-comment state and its first three
 * comments, and the setArticleDetail and setArticleComment callbacks fill the screen from those
 * replies. Likes, dislikes, favourites and new comments go out through the same presenter, and
 * each of those actions first sends a logged-out user to the login screen. onActivityResult
 * reloads the detail after a login, or the comments after the comment list returns. The page calls
 * back through a JavaScript bridge that can open native screens, preview an image or supply the
 * share content, and the share buttons then use that content. article_id, album_id and shareItem
 * are the state shared by the click handlers, the parameter builders and the callbacks.
 */
package com.selritra.longran.view.home.article;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommentRelpyAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.model.bean.Album;
import com.selritra.longran.model.bean.Article;
import com.selritra.longran.model.bean.ArticleComment;
import com.selritra.longran.model.bean.ArticleDetail;
import com.selritra.longran.model.bean.Invite;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.ShareItem;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.presenter.NewsPresenter;
import com.selritra.longran.presenter.SharePresenter;
import com.selritra.longran.presenter.impl.NewsPresenterImpl;
import com.selritra.longran.presenter.impl.SharePresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.JumpToWeb;
import com.selritra.longran.util.L;
import com.selritra.longran.util.OneKeyShareUtils;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.ScreenUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.TimeTaskScroll;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.MyScrollview;
import com.selritra.longran.util.customeview.SoftKeyboardStateHelper;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.customeview.WrapRecyclerView;
import com.selritra.longran.util.net.NetUtils;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.util.recycleview.FullyLinearLayoutManager;
import com.selritra.longran.view.interview.NewsView;
import com.selritra.longran.view.interview.ShareView;
import com.selritra.longran.view.listener.inteface.ArticleDetailInterFace;
import com.selritra.longran.view.product.image.ShowImageActivity;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 文章详情
 */
@ContentView(R.layout.activity_article_detail)
public class ArticleDetailActivity extends BaseActivity implements NewsView, ShareView, ArticleDetailInterFace {
    /**
     * Starts with an empty title. The page later supplies the real title through the bridge and
     * handler, and the first comment response adds a right-hand action showing the comment total.
     */
    @ViewInject(R.id.article_detail_title)
    private TitleBar mTitleBar;
    /**
     * Loads the intent's link and exposes ArticleCallJava to page script. Its client shows and
     * hides the shared progress dialog around each page load.
     */
    @ViewInject(R.id.article_detail_wv)
    private WebView mWebview;
    /**
     * Shown only while the last detail response carried at least one scrolling comment; a
     * TimeTaskScroll started once per screen scrolls it.
     */
    @ViewInject(R.id.article_detail_slv)
    private ListView scrListView;
    /**
     * Shows the like count followed by a suffix string. The detail response sets it, and so does
     * each add or cancel like/dislike response.
     */
    @ViewInject(R.id.article_good_tv)
    private TextView mGoodTv;
    @ViewInject(R.id.article_bad_tv)
    private TextView mBadTv;
    /**
     * Like and dislike are kept exclusive: checking one unchecks the other in onClick, and
     * setChecked raises no click, so no request goes out for the box that was cleared.
     */
    @ViewInject(R.id.article_good_cb)
    private CheckBox mGoodCb;
    @ViewInject(R.id.article_bad_cb)
    private CheckBox mBadCb;
    /**
     * Receives the comment total only when createRightButton runs, which happens on the first
     * comment response.
     */
    @ViewInject(R.id.article_detail_num)
    private TextView numTv;
    @ViewInject(R.id.article_detail_rv)
    private WrapRecyclerView recyclerView;
    /**
     * Visible only when the comment total exceeds the three comments fetched here.
     */
    @ViewInject(R.id.article_detail_more)
    private TextView moreTv;
    /**
     * Enabled only while the input holds at least one character (see afterTextChanged).
     */
    @ViewInject(R.id.article_edit_send_btn)
    private TextView sendBtn;
    @ViewInject(R.id.article_detail_scv)
    private MyScrollview mScrollView;
    /**
     * The keyboard helper watches this root view to detect the soft keyboard opening and closing.
     */
    @ViewInject(R.id.article_detail_root)
    private RelativeLayout root;
    /**
     * Stays unfocusable until the edit row is clicked, and becomes unfocusable again when the
     * keyboard closes, so stray touches don't raise the keyboard.
     */
    @ViewInject(R.id.article_detail_edit)
    private EditText editText;
    /**
     * Swapped with sendGroup: normalGroup shows while the keyboard is closed, sendGroup while it
     * is open.
     */
    @ViewInject(R.id.article_edit_normal)
    private LinearLayout normalGroup;
    @ViewInject(R.id.article_edit_send)
    private LinearLayout sendGroup;
    @ViewInject(R.id.article_detail_bottom)
    private View bottom;
    @ViewInject(R.id.article_detail_favourite)
    private ImageView collectIv;
    @ViewInject(R.id.article_detail_message)
    private ImageView messageIv;
    @ViewInject(R.id.article_detail_moments)
    private ImageView moments;
    @ViewInject(R.id.article_detail_sina)
    private ImageView sina;
    @ViewInject(R.id.article_detail_wechat)
    private ImageView wechat;
    /**
     * Grown by roughly the keyboard height when the keyboard opens and set back to singleHeight
     * when it closes.
     */
    @ViewInject(R.id.article_input_container)
    private LinearLayout mContainer;
    /**
     * Container height recorded just before the keyboard resize, so the close handler can restore
     * it.
     */
    private int singleHeight = 0;
    /**
     * Screen density taken in initView; it picks the pixel offset in the keyboard-open handler.
     */
    private float density;
    private SoftKeyboardStateHelper softhelper;
    private DisplayMetrics metric;
    private CommentRelpyAdapter adapter;
    /**
     * True until the first comment response with a non-null result. It makes createRightButton run
     * once and chooses adapter creation over refilling.
     */
    private boolean isFirst = true;
    private NewsPresenter newsPresenter;
    private DividerItemDecoration diver;
    /**
     * Read from intent extras with a default of 0. An article_id of 0 skips both the detail
     * request and the comment request.
     */
    private int article_id;
    private int album_id;
    /**
     * Comment total from the latest comment response; the title action label is built from it.
     */
    private int total;
    /**
     * Copies of each checkbox's state taken at click time, after the tap has already toggled the
     * box.
     */
    private boolean isGoodCheck = false;
    private boolean isBadCheck = false;
    /**
     * Local favourite flag. The detail response overwrites it, and each favourite click flips it
     * before the request is sent.
     */
    private boolean isCollect = false;
    /**
     * Null until the page calls gotoShare; until then the share buttons do nothing. onComplete
     * reads its title for the share-points request.
     */
    private ShareItem shareItem;
    private SharePresenter sharePresenter;
    /**
     * Created on the UI thread with the activity, so handleMessage runs there. what 1 carries
     * title text posted from the JavaScript bridge, whose methods are not called on the UI thread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    String titleText = (String) msg.obj;
                    mTitleBar.setTitle(titleText);
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * URL from the "link_url" extra; the WebView loads it only when it is non-empty.
     */
    private String link;
    /**
     * A single progress dialog created in initData, shared by page loads and by presenter
     * showLoading/hideLoading.
     */
    private Dialog dialog;
    /**
     * Passed to every share call. Its callbacks report the outcome with a toast, and on success
     * they also record points and the share count.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            // 分享失败
            ToastUtils.showBottomToast(context, getString(R.string.share_faild));
        }

        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // 分享成功
            ToastUtils.showBottomToast(context, getString(R.string.share_success));
            // Share points are requested only for a logged-in user, because getPointParam sends
            // the stored user ID.
            if (SharedUtils.getInstance().getLogin()) {
                sharePresenter = new SharePresenterImpl(ArticleDetailActivity.this);
                sharePresenter.getSharePoint(getPointParam(shareItem.getTitle()));
            }
            try {
                // The article's share count is bumped after every successful share, whether or not
                // a user is logged in.
                newsPresenter.getAddArticleNum(new JSONObject().put("id", article_id));
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        @Override
        public void onCancel(Platform platform, int i) {
            // 取消
            ToastUtils.showBottomToast(context, getString(R.string.share_cancel));
        }
    };
    /**
     * The latest scrolling-comment list; the timer task gets the list object that was current when
     * it was started.
     */
    private List<String> scrollList;
    private boolean isScrollFirst = true;
    /**
     * Created with the first detail response that has scrolling comments; onDestroy cancels it.
     */
    private Timer scrollTimer;


    @Override
    public void initView(Bundle savedInstanceState) {
        // An empty title for now; gotoShare from the page sets the real one later.
        initTitleBar(mTitleBar, "");
        // setListener registers a listener on this helper, so initView must run before
        // setListener.
        softhelper = new SoftKeyboardStateHelper(root);
        metric = new DisplayMetrics();
        // Only density is kept from the metrics, for the keyboard-height offsets.
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        density = metric.density;
    }

    @Override
    public void setListener() {
        mTitleBar.setLeftImageResource(R.drawable.activity_title_back);
        mTitleBar.setLeftImagePadding(12);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The client ties page loading to the progress dialog and keeps every link inside this
        // WebView.
        mWebview.setWebViewClient(new NBSWebViewClient() {
            /**
             * 页面开始加载
             */
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // dialog is only created in initData, so the null check covers a page event that
                // arrives before that.
                if (dialog != null && !dialog.isShowing())
                    dialog.show();
            }

            /**
             * 页面加载结束
             */
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (dialog.isShowing()) {
                    PublicUtils.dismisProgressDialog(dialog);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                L.e(TAG, "------url-------->" + url);
                // Loading the URL here and returning true keeps each navigation in this WebView
                // instead of handing it to another app.
                view.loadUrl(url);
                return true;
            }


        });
        softhelper.addSoftKeyboardStateListener(new SoftKeyboardStateHelper.SoftKeyboardStateListener() {
            @Override
            public void onSoftKeyboardOpened(int keyboardHeightInPx) {
                // 打开软键盘高度
                editText.setLines(3);
                final ViewGroup.LayoutParams params = mContainer.getLayoutParams();
                // The height is read before params change, so the close handler restores the
                // pre-keyboard size.
                singleHeight = mContainer.getHeight();
                // With a navigation bar, the new height is the container height plus the keyboard
                // height minus a density-banded pixel offset. Example: density 2.75, container
                // 150, keyboard 800 gives 150+800-145 = 805. Exactly 3.0 falls in the second band,
                // exactly 2.0 in the third, and 1.5 or less in the last.
                if (ScreenUtils.hasNavBar(context)) {
                    //有导航栏
                    if (density > 3.0f) {
                        params.height = mContainer.getHeight() + keyboardHeightInPx - 210;
                    } else if (density > 2.0f && density <= 3.0f) {
                        params.height = mContainer.getHeight() + keyboardHeightInPx - 145;
                    } else if (density > 1.5f && density <= 2.0f) {
                        params.height = mContainer.getHeight() + keyboardHeightInPx - 80;
                    } else {
                        params.height = mContainer.getHeight() + keyboardHeightInPx - 15;
                    }
                } else {
                    // 无导航栏
                    if (density > 3.0f) {
                        // Without a navigation bar, only density above 3.0 adds 100. Example:
                        // container 150, keyboard 900 and density 3.5 give 1150; density 3.0 gives
                        // 1050.
                        params.height = mContainer.getHeight() + keyboardHeightInPx + 100;
                    } else {
                        params.height = mContainer.getHeight() + keyboardHeightInPx;
                    }

                }

                // The params must be set again for the new height to take effect in layout.
                mContainer.setLayoutParams(params);
                normalGroup.setVisibility(View.GONE);
                sendGroup.setVisibility(View.VISIBLE);
            }

            @Override
            public void onSoftKeyboardClosed() {
                // 关闭软键盘
                editText.setLines(1);
                ViewGroup.LayoutParams params = mContainer.getLayoutParams();
                params.height = singleHeight;
                mContainer.setLayoutParams(params);
                // Dropping focus and focusability means only an explicit click on the edit row can
                // bring the keyboard back.
                editText.clearFocus();
                editText.setFocusable(false);
                normalGroup.setVisibility(View.VISIBLE);
                sendGroup.setVisibility(View.GONE);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String edit = s.toString();
                // Any non-empty text enables send. Over 150 characters a toast appears on every
                // further change, and the button stays enabled, e.g. at 151 characters.
                if (edit.length() > 0) {
                    sendBtn.setEnabled(true);
                    if (edit.length() > 150) {
                        ToastUtils.showBottomToast(context, getString(R.string.article_comment_not));
                    }

                } else {
                    sendBtn.setEnabled(false);
                }

            }
        });
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Missing extras leave both IDs at 0 and link null; the checks below rely on those values.
        album_id = intent.getIntExtra("album_id", 0);
        article_id = intent.getIntExtra("article_id", 0);
        link = intent.getStringExtra("link_url");
        // The dialog is built before the first loadUrl, so onPageStarted can show it for the
        // initial page.
        dialog = DialogUtils.MyProgressDialog(context);
        newsPresenter = new NewsPresenterImpl(this);
        // Online, the WebView caches normally. Offline, it prefers a cached copy, so a previously
        // opened article can still appear.
        if (NetUtils.isNetworkAvailable()) {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //支持js
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setDefaultTextEncodingName("UTF-8");
        // Wide viewport together with overview mode zooms the page out to fit the screen width.
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadsImagesAutomatically(true);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.getSettings().setSavePassword(false);
        //注册供js调用的本地接口
        mWebview.addJavascriptInterface(new ArticleCallJava(), "H5JsCallJava");
        if (!TextUtils.isEmpty(link)) {
            mWebview.loadUrl(link);
        }
        // Built once here so setArticleComment can remove and re-add the same decoration.
        diver = new DividerItemDecoration(context, LinearLayoutManager.VERTICAL, R.drawable.item_diver);
        // Both requests need a real article; with article_id 0 the screen shows only the web page.
        if (article_id != 0) {
            JSONObject param = new JSONObject();
            try {
                param.put("article_id", article_id);
                // customer_id is added only when logged in, so that the detail can carry this
                // user's like, dislike and favourite state.
                if (SharedUtils.getInstance().getLogin())
                    param.put("customer_id", SharedUtils.getInstance().getUserID());
                newsPresenter.getArticleDetail(param);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The comment request sits outside the try block, so it is sent even if building the
            // detail parameters failed.
            newsPresenter.getArticleComment(getCommentParam());
        }
    }

    /**
     * xUtils binds each listed view ID to this method, which dispatches on the clicked view's ID.
     */
    @OnClick({R.id.article_good_cb, R.id.article_bad_cb, R.id.article_detail_wechat, R.id.article_detail_moments, R.id.article_detail_sina, R.id.article_detail_more, R.id.article_detail_edit, R.id.article_detail_message, R.id.article_detail_favourite, R.id.article_edit_send_btn})
    public void onClick(View v) {
        switch (v.getId()) {
            // A CheckBox has already toggled when its click arrives. A logged-out tap is undone
            // and opens login with request code 73, whose result onActivityResult checks.
            case R.id.article_good_cb://点赞
                if (!SharedUtils.getInstance().getLogin()) {
                    mGoodCb.setChecked(false);
                    Intent login = new Intent(context, LoginActivity.class);
                    startActivityForResult(login, 73);
                } else {
                    isGoodCheck = mGoodCb.isChecked();
                    // Checking like clears dislike and sends state 1. Unchecking sends a cancel
                    // request that carries no state.
                    if (isGoodCheck) { //选中，点赞
                        mBadCb.setChecked(false);
                        newsPresenter.getAddArticleZan(getZanParam(1));
                    } else {
                        newsPresenter.getCancelArticleZan(getCancelParam());
                    }
                }

                break;
            case R.id.article_bad_cb://踩
                if (!SharedUtils.getInstance().getLogin()) {
                    mBadCb.setChecked(false);
                    Intent login = new Intent(context, LoginActivity.class);
                    startActivityForResult(login, 73);
                } else {
                    isBadCheck = mBadCb.isChecked();
                    if (isBadCheck) { //选中，踩
                        mGoodCb.setChecked(false);
                        // Dislike uses the same add request with state 0.
                        newsPresenter.getAddArticleZan(getZanParam(0));
                    } else {
                        newsPresenter.getCancelArticleZan(getCancelParam());
                    }
                }

                break;
            case R.id.article_detail_wechat:
                // Sharing is possible only after the page has supplied shareItem through
                // gotoShare.
                if (shareItem != null) {
                    OneKeyShareUtils.getInstance().shareWechat(context, shareItem.getTitle(), shareItem.getContent(), shareItem.getImage_url(), shareItem.getLink(), platformActionListener);
                }
                break;
            case R.id.article_detail_moments://朋友圈
                if (shareItem != null) {
                    OneKeyShareUtils.getInstance().shareWechatMoments(context, shareItem.getTitle(), shareItem.getContent(), shareItem.getImage_url(), shareItem.getLink(), platformActionListener);
                }
                break;
            case R.id.article_detail_sina:
                if (shareItem != null) {
                    // The Sina share gets no title argument, only content, image and link.
                    OneKeyShareUtils.getInstance().shareSina(context, shareItem.getContent(), shareItem.getImage_url(), shareItem.getLink(), platformActionListener);
                }
                break;
            case R.id.article_detail_more://点击更多评论
                // Request code 74 lets onActivityResult reload the first three comments when the
                // list returns with code 75.
                Intent more = new Intent(context, ArticleCommentListActivity.class)
                        .putExtra("article_id", article_id)
                        .putExtra("album_id", album_id);
                startActivityForResult(more, 74);
                break;
            case R.id.article_detail_edit:
                // The field is made focusable again, then focused, and the keyboard is forced up.
                // The keyboard helper's open callback then resizes the container and swaps the
                // rows.
                editText.setFocusable(true);
                editText.setFocusableInTouchMode(true);
                editText.requestFocus();
                editText.findFocus();

                InputMethodManager inputManager =
                        (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
                break;
            case R.id.article_detail_message:
                Intent message = new Intent(context, ArticleCommentListActivity.class)
                        .putExtra("article_id", article_id)
                        .putExtra("album_id", album_id);
                startActivityForResult(message, 74);
                break;
            case R.id.article_detail_favourite:
                if (!SharedUtils.getInstance().getLogin()) {
                    Intent login = new Intent(context, LoginActivity.class);
                    startActivityForResult(login, 73);
                } else {
                    // The flag flips first, and the icon and the request follow the new value. The
                    // reply only shows a toast, so nothing reverts the icon here.
                    isCollect = !isCollect;
                    if (isCollect) {
                        collectIv.setImageResource(R.drawable.article_favourite_sel);
                        newsPresenter.getAddArticleCollect(getCollectParam());

                    } else {
                        collectIv.setImageResource(R.drawable.article_favourite_nor);
                        newsPresenter.getCancelArticleCollect(getCancelCollectParam());

                    }
                }

                break;
            case R.id.article_edit_send_btn://发送评论
                // Trimmed text is sent; the button is enabled by the untrimmed length in
                // afterTextChanged.
                String edit = editText.getText().toString().trim();
                if (!SharedUtils.getInstance().getLogin()) {
                    Intent login = new Intent(context, LoginActivity.class);
                    startActivityForResult(login, 73);
                } else {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Hiding the keyboard triggers the helper's close callback, which restores the
                    // one-line layout.
                    imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
                    // Zeros for the three parent arguments make getAddParam leave those keys out,
                    // which sends a top-level comment.
                    newsPresenter.getAddArticleComment(getAddParam(edit, 0, 0, 0));
                }
                break;
        }
    }

    @Override
    public void checkArticleChild() {
        Intent more = new Intent(context, ArticleCommentListActivity.class)
                .putExtra("article_id", article_id)
                .putExtra("album_id", album_id);
        startActivityForResult(more, 74);
    }

    @Override
    public void showLoading() {
        // isValidContext guards against showing the dialog on a screen that is going away.
        if (dialog != null && !dialog.isShowing() && isValidContext(context))
            dialog.show();
    }

    @Override
    public void hideLoading() {
        if (isValidContext(context)) {
            PublicUtils.dismisProgressDialog(dialog);
        }
    }

    @Override
    public void showError(String error, String url) {
        // Errors are only logged; the screen keeps whatever state it already had.
        L.e(TAG, "------url------>" + url + "------error------>" + error);
    }

    @Override
    public void setInveiteCode(Invite result) {

    }

    @Override
    public void setSharePoint(String success) {
        L.e("share", "------success------>" + success);
    }

    @Override
    public void setAlbum(Album result) {

    }

    @Override
    public void setArticleList(Article result) {

    }

    /**
     * Each state field is applied only when the response includes it, so a missing field leaves
     * the current UI alone. setChecked here raises no click, so no requests are sent.
     */
    @Override
    public void setArticleDetail(ArticleDetail result) {
        if (result.getResult() != null) {//喜欢 点赞 收藏状态 评论字数
            if (result.getResult().getCollect_state() != null) {
                if (result.getResult().getCollect_state()) {
                    isCollect = true;
                    collectIv.setImageResource(R.drawable.article_favourite_sel);
                } else {
                    isCollect = false;
                    collectIv.setImageResource(R.drawable.article_favourite_nor);
                }
            }
            if (result.getResult().getDislikes_state() != null) {
                if (result.getResult().getDislikes_state()) {
                    mBadCb.setChecked(true);
                } else {
                    mBadCb.setChecked(false);
                }
            }
            if (result.getResult().getLikes_state() != null) {
                if (result.getResult().getLikes_state()) {
                    mGoodCb.setChecked(true);
                } else {
                    mGoodCb.setChecked(false);
                }
            }
            if (result.getResult().getLikes_num() != null) {
                // The count is shown with the interest_text suffix, the same format the
                // like/dislike responses use.
                mGoodTv.setText(result.getResult().getLikes_num() + getString(R.string.interest_text));
            }
            //评论滚动
            if (result.getResult().getScrollComments() != null && result.getResult().getScrollComments().size() > 0) {
                scrollList = result.getResult().getScrollComments();
                scrListView.setVisibility(View.VISIBLE);
                if (isScrollFirst) {
                    scrollTimer = new Timer();
                    // The task first runs after 100 ms and then every 100 ms until onDestroy
                    // cancels the timer.
                    scrollTimer.schedule(new TimeTaskScroll(ArticleDetailActivity.this, scrListView, scrollList), 100, 100);
                }
            } else {
                scrListView.setVisibility(View.GONE);
            }
            isScrollFirst = false;
        }
    }

    @Override
    public void setArticleComment(ArticleComment result) {
        if (result.getResult() != null) {
            // Everything derived from the total runs only when the response includes it.
            if (result.getResult().getTotal() != null) {
                total = result.getResult().getTotal();
                // The title action and numTv are set once; later responses update only moreTv.
                if (isFirst) {
                    createRightButton();
                }
                // Three comments are requested, so "more" shows from four up: a total of 3 hides
                // it, a total of 4 shows it.
                if (total > 3) {
                    moreTv.setVisibility(View.VISIBLE);
                } else {
                    moreTv.setVisibility(View.GONE);
                }
            }
            if (result.getResult().getData() != null && result.getResult().getData().size() > 0) {
                // The first non-empty response creates the adapter and wires the RecyclerView.
                // Later ones replace the adapter's items and notify it. An empty data list leaves
                // the current items in place.
                if (isFirst || adapter == null) {
                    if (adapter == null) {
                        adapter = new CommentRelpyAdapter(result.getResult().getData(), context, R.layout.comment_relpy_layout, this);
                        FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(context);
                        recyclerView.setLayoutManager(linearLayoutManager);
                        // Removing the decoration before adding it keeps dividers from stacking if
                        // this block runs again.
                        recyclerView.removeItemDecoration(diver);
                        recyclerView.addItemDecoration(diver);
                        recyclerView.setAdapter(adapter);
                    } else {
                        adapter.clear();
                        adapter.addAll(result.getResult().getData());
                        adapter.notifyDataSetChanged();
                    }
                } else {
                    if (adapter != null) {
                        adapter.clear();
                        adapter.addAll(result.getResult().getData());
                        adapter.notifyDataSetChanged();
                    }
                }
                // The listener is reattached after each refresh; tapping any preview comment opens
                // the full list with request code 74.
                adapter.setOnItemClickListner(new BaseRecycleViewAdapter.OnItemClickListner() {
                    @Override
                    public void onItemClickListner(ViewGroup parent, View itemView, int position) {
                        Intent checkMore = new Intent(context, ArticleCommentListActivity.class)
                                .putExtra("article_id", article_id)
                                .putExtra("album_id", album_id);
                        startActivityForResult(checkMore, 74);
                    }
                });
            }
            // Cleared only when the result is non-null, so a null result leaves the first-time
            // path for the next response.
            isFirst = false;
        }

    }

    @Override
    public void setAddArticleZan(Result result) {
        if (result.getResult() != null) {
            // The reply's result is formatted through PublicUtils.double2String and shown with the
            // same suffix as the detail count.
            mGoodTv.setText(PublicUtils.double2String(result.getResult().toString()) + getString(R.string.interest_text));
        }

    }

    @Override
    public void setCancelArticleZan(Result result) {
        if (result.getResult() != null) {
            mGoodTv.setText(PublicUtils.double2String(result.getResult().toString()) + getString(R.string.interest_text));
        }
    }

    @Override
    public void setAddArticleCollect(Result result) {
        ToastUtils.showCenterDIYToast(ArticleDetailActivity.this, R.string.collect_success, true);
    }

    @Override
    public void setCancelArticleCollect(Result result) {
        ToastUtils.showCenterDIYToast(ArticleDetailActivity.this, R.string.cancel_collect_success, true);
    }

    @Override
    public void setAddArticleCommentZan(Result result) {

    }

    @Override
    public void setAddArticleComment(Result result) {
        ToastUtils.showCenterDIYToast(ArticleDetailActivity.this, R.string.add_article_success, true);
        // The input is cleared, then the full list opens with code 74; if it returns 75, the
        // three-comment preview reloads.
        editText.setText("");
        Intent comment = new Intent(context, ArticleCommentListActivity.class)
                .putExtra("article_id", article_id)
                .putExtra("album_id", album_id);
        startActivityForResult(comment, 74);

    }

    @Override
    public void setAddArticleNum(Result result) {
        if (result.getMessage() != null)
            L.e(TAG, "--------addNum----------->" + result.getMessage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 74/75 comes back from the comment list and refreshes the preview. 73/66 comes back from
        // login and refetches the detail, now with customer_id, so the user's like, dislike and
        // favourite states appear.
        if (requestCode == 74 && resultCode == 75) {
            newsPresenter.getArticleComment(getCommentParam());
        }
        if (requestCode == 73 && resultCode == 66) {
            JSONObject param = new JSONObject();
            try {
                param.put("article_id", article_id);
                if (SharedUtils.getInstance().getLogin())
                    param.put("customer_id", SharedUtils.getInstance().getUserID());
                newsPresenter.getArticleDetail(param);

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops the scroll task once the activity is gone.
        if (scrollTimer != null) {
            scrollTimer.cancel();
            scrollTimer = null;
        }
        // The dialog is dismissed before destruction so it isn't left attached to a finished
        // window.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Used only after a successful share. It sends the user ID and share title, and returns the
     * object on either path, so a JSONException yields whatever keys were added so far.
     */
    public JSONObject getPointParam(String title) {
        JSONObject param = new JSONObject();
        try {
            param.put("customer_id", SharedUtils.getInstance().getUserID());
            param.put("title", title);
            return param;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }

    /**
     * 文章评论列表-前3条
     *
     * @return
     */
    private JSONObject getCommentParam() {
        // Page 1 with size 3 fetches only the preview; the article ID is nested under "param".
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("page", 1);
            jsonObject.put("pageSize", 3);
            jsonObject.put("param", new JSONObject().put("article_id", article_id));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * 点赞和踩
     *
     * @param zan
     * @return
     */
    private JSONObject getZanParam(int zan) {
        // state is 1 for like (article_good_cb) and 0 for dislike (article_bad_cb).
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id", article_id);
            jsonObject.put("album_id", album_id);
            jsonObject.put("customer_id", SharedUtils.getInstance().getUserID());
            jsonObject.put("state", zan);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private JSONObject getCancelParam() {
        // One cancel request serves both like and dislike, because it carries only the article and
        // user IDs.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id", article_id);
            jsonObject.put("customer_id", SharedUtils.getInstance().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private JSONObject getCancelCollectParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            // Cancel sends an "article_ids" array holding this one ID, while add sends a single
            // "article_id" plus album_id.
            jsonObject.put("article_ids", new JSONArray().put(article_id));
            jsonObject.put("customer_id", SharedUtils.getInstance().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    private JSONObject getCollectParam() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("article_id", article_id);
            jsonObject.put("album_id", album_id);
            jsonObject.put("customer_id", SharedUtils.getInstance().getUserID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    public JSONObject getAddParam(String content, int parent_cus_id, int parent_id, int main_id) {
        // Zero parent values are omitted, e.g. getAddParam("hi", 0, 0, 0) yields only customer_id,
        // content, article_id and album_id.
        JSONObject addParam = new JSONObject();
        try {
            addParam.put("customer_id", SharedUtils.getInstance().getUserID());
            addParam.put("content", content);
            addParam.put("article_id", article_id);
            addParam.put("album_id", album_id);
            if (parent_cus_id != 0) {
                addParam.put("parent_cus_id", parent_cus_id);
            }
            if (parent_id != 0) {
                addParam.put("parent_id", parent_id);
            }
            if (main_id != 0) {
                addParam.put("main_id", main_id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return addParam;
    }

    private void createRightButton() {
        // The label is the total followed by reply_tie_text, e.g. total 12 gives "12" plus that
        // string.
        TitleBar.TextAction reply = new TitleBar.TextAction(total + getString(R.string.reply_tie_text)) {
            @Override
            public void performAction(View view) {
                // Scrolling the outer scroll view to its bottom brings the comment section into
                // view.
                mScrollView.fullScroll(View.FOCUS_DOWN);
            }
        };
        mTitleBar.setActionTextColor(getResources().getColor(R.color.white));
        mTitleBar.setActionTextSize(12);
        mTitleBar.setActionBackground(R.drawable.article_top_right_bg);
        mTitleBar.addArticleAction(reply);
        numTv.setText(String.valueOf(total));
    }

    /**
     * 实现js和java代码之间相的交互
     */
    private final class ArticleCallJava {
        /**
         * Both strings must be non-empty. type goes through Integer.parseInt, so a non-numeric
         * value throws NumberFormatException.
         */
        @JavascriptInterface
        public void jumpNative(String type, String data_param) {
            L.e(TAG, "------type-------->" + type);
            L.e(TAG, "------data_param-------->" + data_param);
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(data_param)) {
                JumpToWeb jump = new JumpToWeb(context, Integer.parseInt(type), data_param);
                jump.jumpToWeb();
            }
        }

        @JavascriptInterface
        public void showImg(String img_url) {
            // A one-item list with position 0 reuses ShowImageActivity's list viewer for a single
            // image.
            if (!TextUtils.isEmpty(img_url)) {
                List<String> imageList = new ArrayList<>();
                imageList.add(img_url);
                Intent intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("imageList", (Serializable) imageList);
                startActivity(intent);
            }
        }

        @JavascriptInterface
        public void gotoShare(String link, String title, String content, String imageUrl, String titleText) {
            // The share fields are stored directly for the share buttons to read later. The title
            // bar text goes through the handler, because this method is not called on the UI
            // thread and views may only change there.
            shareItem = new ShareItem();
            shareItem.setLink(link);
            shareItem.setImage_url(imageUrl);
            shareItem.setContent(content);
            shareItem.setTitle(title);
            Message msg = handler.obtainMessage();
            msg.what = 1;
            msg.obj = titleText;
            handler.sendMessage(msg);
        }
    }

}
