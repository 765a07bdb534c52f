/*
 * Shows a web page given by the "link_url" extra in a WebView with JavaScript enabled, and bridges
 * that page to native screens. The WebViewClient shows the progress dialog while a page loads. It
 * also turns http(s) links containing "caseData" into a product-detail screen, using the id in the
 * JSON embedded in the URL. Page scripts call H5CallJava, registered as "H5JsCallJava", to close
 * the screen, jump to a native screen or show an image. refreState is set to 1 when the screen is
 * left, is saved across recreation only when 0, and triggers a reload on restart only when 0.
 */
package com.selritra.longran.view.home.web;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.JumpToWeb;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.net.NetUtils;
import com.selritra.longran.view.product.detail.ProductDetailActivity;
import com.selritra.longran.view.product.image.ShowImageActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：VR H5页
 */
@ContentView(R.layout.activity_vr)
@NBSInstrumented
public class VRWebActivity extends BaseActivity implements TraceFieldInterface {
    @ViewInject(R.id.vr_root)
    private RelativeLayout mRoot;
    @ViewInject(R.id.vr_title)
    private TitleBar titleBar;
    @ViewInject(R.id.vr_wv)
    private WebView mWebview;
    private Dialog dialog;
    private String link_url;
    /**
     * -1 at start and after restoring a state that held no value; 1 once the user leaves by back
     * key or the page's getBack. Only the value 0 causes a reload in onRestart.
     */
    private int refreState = -1;
    /**
     * Last product id parsed from a caseData link.
     */
    private Integer product_id;

    @Override
    public void initView(Bundle savedInstanceState) {
        // The title starts empty; setListener then puts a back icon on the left that finishes the
        // activity.
        initTitleBar(titleBar, "");
    }

    @Override
    public void setListener() {
        titleBar.setLeftImageResource(R.drawable.product_back_icon);
        titleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        titleBar.setLeftImagePadding(12);

        mWebview.setWebViewClient(new NBSWebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                // dialog is created in initData; the null check covers a page start before that.
                if (dialog != null && !dialog.isShowing()) {
                    dialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (dialog.isShowing()) {
                    PublicUtils.dismisProgressDialog(dialog);
                }
            }

            //拦截 caseData 链接，跳转商品详情
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning false lets the WebView load the URL itself. Only http(s) links that
                // parse as caseData links return true.
                boolean handled = false;
                String scheme = Uri.parse(url).getScheme().trim();
                if (scheme.equalsIgnoreCase("http") || scheme.equalsIgnoreCase("https")) {
                    try {
                        if (url.contains("caseData")) {
                            // Takes the text from the first "{" through the first "}". For
                            // example, "...caseData={"id":42}" yields {"id":42} and opens product
                            // 42. A URL without braces makes substring throw, which is caught, so
                            // the page loads normally. Nested braces are cut at the first "}".
                            JSONObject jsonObject = NBSJSONObjectInstrumentation.init(url.substring(url.indexOf("{"), url.indexOf("}") + 1));
                            product_id = jsonObject.getInt("id");
                            Intent intent = new Intent(context, ProductDetailActivity.class);
                            intent.putExtra("pid", product_id);
                            VRWebActivity.this.startActivity(intent);
                            handled = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
                return handled;
            }
        });
    }

    @Override
    public void initData() {
        link_url = getIntent().getStringExtra("link_url");
        dialog = DialogUtils.MyProgressDialog(context);
        // Offline, LOAD_CACHE_ELSE_NETWORK lets cached copies of the page be shown.
        if (NetUtils.isNetworkAvailable()) {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);//设置缓存模式
        } else {
            mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        mWebview.getSettings().setJavaScriptEnabled(true);//设置WebView是否允许执行JavaScript脚本
        mWebview.getSettings().setDomStorageEnabled(true);//设置是否允许DOM storage。不允许则无法使用localStorage
        mWebview.getSettings().setDefaultTextEncodingName("UTF-8");//这下不会乱码了
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);
        mWebview.getSettings().setLoadsImagesAutomatically(true);
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.getSettings().setSavePassword(false);
        // Registered before loadUrl so the first page's scripts can reach H5JsCallJava.
        mWebview.addJavascriptInterface(new H5CallJava(), "H5JsCallJava");//设置供JavaScript调用的Java对象
        if (!TextUtils.isEmpty(link_url)) {
            mWebview.loadUrl(link_url);//加载url;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if (refreState == 0) {
            mWebview.reload();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        int mCurrentOrientation = getResources().getConfiguration().orientation;
        if (mCurrentOrientation == Configuration.ORIENTATION_PORTRAIT) {
            //竖屏
            titleBar.setVisibility(View.VISIBLE);
            mRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE) {
            //横屏
            titleBar.setVisibility(View.GONE);
            mRoot.setSystemUiVisibility(View.SYSTEM_UI_FLAG_FULLSCREEN);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Any key falls through to the superclass unless it is Back and the WebView has history to
        // go back to.
        if (mWebview.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            mWebview.goBack();//返回上个页面
            return true;
        } else {//直接返回退出Activity
            refreState = 1;
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * 在activity销毁前保存 refreState
     **/
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (refreState == 0) {
            // Only 0 is written; for any other value, onRestoreInstanceState falls back to -1.
            outState.putInt("refreState", refreState);
        }
    }

    /**
     * 在activity重建后恢复 refreState
     **/
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        refreState = savedInstanceState.getInt("refreState", -1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == 66) {
            switch (requestCode) {
                case 28:
                    // On request code 28 with result code 66, the stored user ID is passed,
                    // single-quoted, to the page's getNativeCustomerId script function.
                    mWebview.loadUrl("javascript:getNativeCustomerId('" + SharedUtils.getInstance().getUserID() + "')");
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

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

    @Override
    public void onDestroy() {
        // Dismissed before super.onDestroy so no dialog remains showing for a destroyed activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
    }

    private final class H5CallJava {
        @JavascriptInterface
        public void getBack() {
            refreState = 1;
            finish();
        }

        @JavascriptInterface
        public void jumpNative(String type, String data) {
            if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(data)) {
                // type must be a decimal integer string; otherwise Integer.parseInt throws
                // NumberFormatException. Empty type or data does nothing.
                JumpToWeb jw = new JumpToWeb(context, Integer.parseInt(type), data);
                jw.jumpToWeb();
            }
        }

        @JavascriptInterface
        public void showImg(String url) {
            if (!TextUtils.isEmpty(url)) {
                // A single URL is wrapped in a list so ShowImageActivity receives it as an image
                // list opened at position 0.
                List<String> imageList = new ArrayList<>();
                imageList.add(url);
                Intent intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("imageList", (Serializable) imageList);
                startActivity(intent);
            }
        }
    } //******end H5CallJava***********
}
