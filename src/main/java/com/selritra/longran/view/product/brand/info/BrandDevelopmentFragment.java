/*
 * Shows a brand's development page in a WebView and lets that page call back into the app.
 * initData configures the WebView, registers the JavaScript bridge and asks the H5 presenter for
 * the page URL, using brand_id from the host activity's intent. setJumpConnection then loads that
 * URL, and the WebViewClient shows the progress dialog while a page loads and keeps every link
 * inside this WebView. The two host fields work together as a gate: bridge methods act only while
 * pageHost, from the presenter's URL, equals currentHost, from the last finished page, ignoring
 * case. The dialog is created in initData, so page callbacks depend on initData having run.
 */
package com.selritra.longran.view.product.brand.info;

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
 * 品牌发展
 *
 */
public class BrandDevelopmentFragment extends BaseFragment implements H5View {

    /**
     * Injected from fragment_brand_detail by ViewUtils.inject in initView, so it is null until the
     * view has been inflated once.
     */
    @ViewInject(R.id.brand_detail_wv)
    private WebView mWebview;

    /**
     * Also used by BrandInfoActivity to name this page in its pager's fragment array.
     */
    public static final String TAG = BrandDevelopmentFragment.class.getName();

    private View view;

    /**
     * Read from the activity's "brand_id" extra, falling back to 0 when the extra is absent.
     */
    private int brand_id;

    private Dialog dialog;
    private H5Presenter h5Presenter;
    /**
     * Host of the URL the presenter returned. It is volatile because bridge methods read it from
     * the WebView's JavaScript thread, not the UI thread.
     */
    private volatile String pageHost;
    /**
     * Host of the page the WebView last finished loading, updated in onPageFinished. It is null
     * until the first page finishes and while a new page is loading.
     */
    private volatile String currentHost;

    /**
     * The empty public constructor lets Android recreate the fragment, and newInstance uses it
     * with no arguments.
     */
    public BrandDevelopmentFragment() {
    }

    public static BrandDevelopmentFragment newInstance(){
        return new BrandDevelopmentFragment();
    }

    @Override
    public void initTitle(View view, Bundle savedInstanceState) {

    }

    @Override
    public View initView(LayoutInflater inflater) {
        // The inflated view is kept across calls. If it is still attached to an old parent it is
        // detached first, because adding a view that already has a parent throws.
        if (view == null){
            view = inflater.inflate(R.layout.fragment_brand_detail,null);
            ViewUtils.inject(this,view);
        }
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null){
            parent.removeView(view);
        }
        return view;
    }

    @Override
    public void setListener(View view, Bundle savedInstanceState) {
        //重写WebViewClient()
        mWebview.setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView,url, bitmap);
                // Cleared as each page starts, so bridge calls from the previous page are refused
                // while the new one loads.
                currentHost = null;
                // The dialog is shown only while isValidContext accepts the host activity, so it
                // is not shown on an activity that is going away.
                if (isValidContext(context)) dialog.show();
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                // The finished URL's host becomes the one isBrandPage compares against. A null URL
                // leaves currentHost null, so the bridge stays shut.
                currentHost = hostOf(url);
                super.onPageFinished(webView,url);
                if (isValidContext(context))
                    PublicUtils.dismisProgressDialog(dialog);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, String url) {
                //当在点击连接是打开一个Web页面时,而不是交给手机系统打开这个页面(或其他地址)
                webView.loadUrl(url);
                // Returning true after loadUrl means the WebView handles the link itself and no
                // other app is asked to open it.
                return true;
            }
        });
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Every brand fragment reads the same extra from the shared activity intent.
        brand_id = context.getIntent().getIntExtra("brand_id",0);
        dialog = DialogUtils.MyProgressDialog(context);
        h5Presenter = new H5PresenterImpl(this);
        // Online, the page loads normally. Offline, cached content is preferred, so a page seen
        // before can still appear.
        if (NetUtils.isNetworkAvailable()) {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setDefaultTextEncodingName("UTF-8");
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadsImagesAutomatically(true);
        mWebview.setHorizontalScrollBarEnabled(false);//水平不显示小方块
        mWebview.setVerticalScrollBarEnabled(false); //垂直不显示小方块
        mWebview.getSettings().setSavePassword(false); //不保存密码
        // Page script reaches BrandCallJava under the name H5JsCallJava. Its methods do nothing
        // unless isBrandPage passes.
        mWebview.addJavascriptInterface(new BrandCallJava(), "H5JsCallJava");//添加js监听
        JSONObject data_param = PublicUtils.getH5Params();
        // The presenter answers through setJumpConnection or showError. brand_id is passed as a
        // string.
        h5Presenter.getJumpConnection(PublicUtils.getFinalParams(39, null, String.valueOf(brand_id), true, data_param));
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error, String url) {
        // Failures are only logged. The WebView stays empty and no message is shown to the user.
        L.d(TAG, "=======url=======>" + url + "=======error=======>" + error);
    }

    @Override
    public void setJumpUrl(H5Result h5Result) {

    }

    @Override
    public void setJumpConnection(Result result) {
        // A null result loads nothing, and pageHost stays null so the bridge stays shut.
        if (result.getResult() != null) {
            String url = result.getResult().toString();
            // Set before loadUrl so the first onPageFinished can already match it.
            pageHost = hostOf(url);
            mWebview.loadUrl(url);
        }
    }

    /**
     * Returns null for a null URL. Otherwise it returns the parsed host, which is also null for a
     * string without a scheme or authority.
     */
    private static String hostOf(String url) {
        return url == null ? null : Uri.parse(url).getHost();
    }

    /**
     * pageHost is read once into a local so a single value is checked. The result is false before
     * any URL arrives, while a page is loading, and after a navigation to a different host.
     */
    private boolean isBrandPage() {
        String host = pageHost;
        return host != null && host.equalsIgnoreCase(currentHost);
    }

    /**
     * JavaScript bridge whose two methods run on the WebView's background thread, not the UI
     * thread.
     */
    private final class BrandCallJava {
        @JavascriptInterface
        public void jumpNative(String jump_web, String jump_param){
            if (!isBrandPage()) return;
            // Both values must be non-empty. jump_web must be a decimal integer, or
            // Integer.parseInt throws NumberFormatException.
            if (!TextUtils.isEmpty(jump_web)&&!TextUtils.isEmpty(jump_param)){
                JumpToWeb jumpToWeb = new JumpToWeb(context,Integer.parseInt(jump_web),jump_param);
                jumpToWeb.jumpToWeb();
            }
        }

        @JavascriptInterface
        public void showImg(String url) {
            if (!isBrandPage()) return;
            if (!TextUtils.isEmpty(url)) {
                // The viewer gets a one-element list opened at position 0, so it shows only the
                // tapped image.
                List<String> imageList = new ArrayList<>();
                imageList.add(url);
                Intent intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("imageList", (Serializable) imageList);
                startActivity(intent);
            }
        }
    }

}
