/*
 * Shows a product's graphic detail page in a WebView and lets that page call back into the app.
 * initData reads pid from the host activity's intent, configures the WebView, registers the
 * ProductCallJava bridge and asks the H5 presenter for the page address. setJumpConnection then
 * loads the returned URL. The WebViewClient shows the progress dialog while a page loads and
 * records in currentUrl which page finished. Both bridge methods act only when isFromDetailHost
 * finds that page on the same host as the loaded detail URL.
 */
package com.selritra.longran.view.product.detail;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.H5Result;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.H5Presenter;
import com.selritra.longran.presenter.impl.H5PresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.JumpToWeb;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.NetUtils;
import com.selritra.longran.view.interview.H5View;
import com.selritra.longran.view.product.image.ShowImageActivity;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 商品详情页：图文详情
 * <br/>===========================================================
 */
public class GraphicInfoFragment extends BaseFragment implements H5View {

    public static final String TAG = GraphicInfoFragment.class.getName();

    @ViewInject(R.id.product_detail_wv)
    private WebView mWebview;
    private H5Presenter h5Presenter;
    private Dialog mProgessDialog;
    /**
     * Product id from the activity intent; 0 means the extra was absent, and then no detail
     * request is sent.
     */
    private int pid;
    /**
     * Both fields are written on the UI thread and read on the JavaScript bridge thread, hence
     * volatile. htmlStr holds the detail URL returned by the server; currentUrl holds the page that
     * last finished loading, and is null while a new page is loading.
     */
    private volatile String htmlStr;
    private volatile String currentUrl;
    private View view;

    public static GraphicInfoFragment newInstance() {
        return new GraphicInfoFragment();
    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The inflated view is kept and reused when initView runs again, so the injected mWebview
        // and the page it holds survive the view being recreated.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_graphic, null);
            ViewUtils.inject(GraphicInfoFragment.this, view);
        }

        // A reused view may still be attached to its old container. It is detached first because a
        // View can have only one parent, and adding it again would throw.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    @Override
    public void setListener(View view, Bundle savedInstanceState) {

        mWebview.setWebViewClient(new NBSWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Cleared before anything else so the host check in jumpNative fails while the
                // previous page may still run scripts. This includes navigations routed through
                // shouldOverrideUrlLoading.
                currentUrl = null;
                super.onPageStarted(view, url, favicon);
                // The dialog is shown only while isValidContext accepts the context;
                // onPageFinished applies the same check before dismissing.
                if (isValidContext(context)) {
                    mProgessDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Recording the URL here is what reopens the bridge: until a page finishes,
                // isFromDetailHost sees null and returns false.
                currentUrl = url;
                super.onPageFinished(view, url);
                if (isValidContext(context)) {
                    PublicUtils.dismisProgressDialog(mProgessDialog);
                }
            }

            /**
             * 防止加载网页时调起系统浏览器
             */
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Loading the URL in this same WebView and returning true keeps navigation inside
                // the fragment. The new load goes through onPageStarted again, which resets
                // currentUrl.
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        pid = context.getIntent().getIntExtra("pid", 0);

        // Created here because onPageStarted shows it. Pages load only after setJumpConnection
        // answers the request sent below, so the dialog exists by then.
        mProgessDialog = DialogUtils.MyProgressDialog(context);
        h5Presenter = new H5PresenterImpl(this);

        // The cache mode is chosen once, from the network state at this moment, and is not updated
        // if connectivity changes later.
        if (NetUtils.isNetworkAvailable()) {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 有网: 默认缓存策略
        } else {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 没网: 优先使用缓存
        }
        mWebview.getSettings().setJavaScriptEnabled(true);                          // 设置支持JavaScript
        mWebview.getSettings().setDomStorageEnabled(true);                          // 设置DOM storage API功能
        mWebview.getSettings().setDefaultTextEncodingName("UTF-8");                 // 设置默认编码
        mWebview.getSettings().setLoadWithOverviewMode(true);                       // 设置将内容缩放到适合webview的大小
        mWebview.getSettings().setUseWideViewPort(true);                            // 设置支持viewport
        mWebview.getSettings().setLoadsImagesAutomatically(true);                   // 设置自动加载图片
        mWebview.setHorizontalScrollBarEnabled(false);                              // 隐藏水平滚动条
        mWebview.setVerticalScrollBarEnabled(false);                                // 隐藏垂直滚动条
        mWebview.getSettings().setSavePassword(false);                              // 关闭保存密码
        // Exposed to page scripts as H5JsCallJava. Its two annotated methods are the only calls
        // the page can make, and each checks isFromDetailHost first.
        mWebview.addJavascriptInterface(new ProductCallJava(), "H5JsCallJava");

        // Without a product id nothing is requested, so the WebView stays empty.
        if (pid != 0) {
            JSONObject data_param = PublicUtils.getH5Params();
            h5Presenter.getJumpConnection(PublicUtils.getFinalParams(
                    37, null, String.valueOf(pid), true, data_param));
        }
    }

    @Override
    public void initTitle(View view, Bundle savedInstanceState) {

    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error, String url) {
        // Failures are only logged; nothing is loaded and no message is shown.
        L.e(TAG, "=======url=======>" + url + "=======error=======>" + error);
    }

    @Override
    public void setJumpUrl(H5Result h5Result) {

    }

    @Override
    public void setJumpConnection(Result result) {

        if (result.getResult() != null) {
            // The result object's string form is used as the URL and kept in htmlStr as the
            // reference host for the bridge checks.
            htmlStr = result.getResult().toString();
            mWebview.loadUrl(htmlStr);
        }
    }

    /**
     * True only when the page last finished has the same host as the server-provided detail URL,
     * compared ignoring case. Each volatile field is read once into a local, so both checks use
     * one snapshot. An empty value, or a page without a host such as about:blank, gives false.
     */
    private boolean isFromDetailHost() {
        String base = htmlStr;
        String page = currentUrl;
        if (TextUtils.isEmpty(base) || TextUtils.isEmpty(page)) {
            return false;
        }
        String baseHost = Uri.parse(base).getHost();
        // If the page host is null, equalsIgnoreCase returns false. Example: a base host of a.b
        // and a page host of A.B match, while a page on c.d does not.
        return baseHost != null && baseHost.equalsIgnoreCase(Uri.parse(page).getHost());
    }

    /**
     * 图文详情js交互类
     * <br/>===========================================================
     */
    private final class ProductCallJava {

        /**
         * Called from page script on a bridge thread, not the UI thread. type must be a decimal
         * integer string because it goes through Integer.parseInt, and the jump itself is handed
         * to JumpToWeb with the activity context.
         */
        @JavascriptInterface
        public void jumpNative(String type, String data_param) {

            if (!isFromDetailHost()) {
                return;
            }

            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(data_param)) {

                JumpToWeb jump = new JumpToWeb(context, Integer.parseInt(type), data_param);
                jump.jumpToWeb();
            }
        }

        /**
         * Opens the image viewer for a single image: the URL is wrapped in a one-element list and
         * shown from position 0.
         */
        @JavascriptInterface
        public void showImg(String image_url) {

            if (!isFromDetailHost()) {
                return;
            }

            if (!TextUtils.isEmpty(image_url)) {

                List<String> imageList = new ArrayList<String>();
                imageList.add(image_url);

                Intent intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("position", 0);
                // The cast selects the Serializable overload of putExtra. ArrayList implements
                // Serializable, so the list travels in the intent.
                intent.putExtra("imageList", (Serializable) imageList);
                startActivity(intent);
            }
        }
    }
}
