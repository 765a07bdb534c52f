/*
 * Shows an order-comment web page in a WebView, loading the address passed in the "comment_url"
 * intent extra. Links on that page's host stay in the WebView, and links to other hosts are handed
 * to the system as ACTION_VIEW intents. Page scripts call back through an object registered as
 * "H5JsCallJava" to close the screen, report a submitted comment with result 51, open the dialer
 * or start payment. When the page asks for a file, openFileChooserCallBack stores the pending
 * callbacks and shows a camera/album popup. onClick then starts the camera or gallery, and
 * onActivityResult turns the returned image into a file Uri for whichever callback is waiting.
 */
package com.selritra.longran.view.mine.order;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.other.pay.PayActivity;
import com.selritra.longran.util.CommentUtils;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.PopWindowUtils;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.WebImageUtil;
import com.selritra.longran.util.customeview.RetroactionView;
import com.selritra.longran.view.listener.inteface.XHSWebChromeClient;
import com.selritra.longran.view.shopcar.CommitOrderActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@ContentView(R.layout.activity_product)
@NBSInstrumented
public class CommentWebViewActivity extends BaseActivity implements XHSWebChromeClient.OpenFileChooserCallBack, View.OnClickListener, TraceFieldInterface {

    /**
     * Static reference set to the running activity in initData; getInstance returns it, or a newly
     * constructed object when it has not been set yet.
     */
    public static CommentWebViewActivity instance;
    @ViewInject(R.id.product_root)
    private RelativeLayout root;
    @ViewInject(R.id.product_wv)
    private WebView mWebview;
    @ViewInject(R.id.product_view_mask)
    private View viewMask;
    private Dialog dialog = null;
    private RetroactionView mUpPopView;
    private Intent intent;
    /**
     * Target file for camera output, created anew on each chooser request; the gallery branches
     * also fall back to it when the result intent carries no data.
     */
    private Uri uri;
    /**
     * Single-Uri callback for the older file chooser; the camera request code in onClick depends
     * on which of the two callbacks is non-null.
     */
    public ValueCallback<Uri> mUploadMsg;
    /**
     * Array callback used on Lollipop and later; most delivery paths set it back to null once
     * answered.
     */
    public ValueCallback<Uri[]> mUploadMsgForAndroid5;
    /**
     * Its host is the reference for deciding which clicked links stay inside the WebView.
     */
    private String comment_url;

    public static CommentWebViewActivity getInstance() {
        if (instance == null) {
            instance = new CommentWebViewActivity();
        }
        return instance;
    }


    /**
     * Public so other code can post message 1 to reload the page; any other what value is ignored.
     * The handler binds to the looper of the thread that constructs the activity.
     */
    public Handler h5handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    mWebview.reload();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fills the @ViewInject fields, so it must run before any use of mWebview, root or
        // viewMask.
        ViewUtils.inject(this);
    }

    @Override
    public void setListener() {
        mWebview.setWebViewClient(new NBSWebViewClient() {

            @Override
            public void onPageStarted(WebView view, String s, Bitmap bitmap) {
                super.onPageStarted(view, s, bitmap);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Closes the progress dialog built in initData each time a page finishes loading.
                PublicUtils.dismisProgressDialog(dialog);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Compares only hosts, so a link on the same host as comment_url loads here while
                // any other host or scheme goes to an external app. Returning true in both cases
                // means the WebView never navigates on its own.
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(comment_url).getHost())) {
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });
        // The activity is passed as the chooser callback, so file inputs in the page arrive at
        // openFileChooserCallBack.
        mWebview.setWebChromeClient(new XHSWebChromeClient(this));
    }


    @Override
    public void initData() {
        instance = this;
        dialog = DialogUtils.MyProgressDialog(context);
        // The activity is the popup's click listener, so the camera, album and cancel buttons all
        // arrive in onClick.
        mUpPopView = PopWindowUtils.MyCameraPopWindow(this, this, root, viewMask);
        mWebview.getSettings().setJavaScriptEnabled(true);
        mWebview.getSettings().setDomStorageEnabled(true);
        mWebview.getSettings().setDefaultTextEncodingName("utf-8");//设置编码格式
        mWebview.getSettings().setLoadWithOverviewMode(true);
        mWebview.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        mWebview.getSettings().setLoadsImagesAutomatically(true);//自动加载图片
        mWebview.setHorizontalScrollBarEnabled(false);
        mWebview.setVerticalScrollBarEnabled(false);
        mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        mWebview.getSettings().setSavePassword(false);
        // Page script sees this object as H5JsCallJava; only methods marked @JavascriptInterface
        // are callable from it.
        mWebview.addJavascriptInterface(new H5CommentCallJava(), "H5JsCallJava");
        // Runs after the settings and bridge are in place, so the first page load already has
        // JavaScript and the bridge.
        getRequestUrl();
        CommentUtils.fixDirPath();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through page history while there is any; the repeat-count check stops a held
        // key from stepping back several pages. Otherwise the key gets default handling.
        if ((mWebview.canGoBack()) && (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
                && (event.getRepeatCount() == 0)) {
            mWebview.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void getRequestUrl() {
        // Without the extra, comment_url stays null and nothing is loaded.
        comment_url = getIntent().getStringExtra("comment_url");
        if (comment_url != null) {
            mWebview.loadUrl(comment_url);
        }
    }

    @Override
    public void openFileChooserCallBack(ValueCallback<Uri> uploadMsg,
                                        ValueCallback<Uri[]> uploadMsgForAndroid5, int fileChooserMode) {
        // Both callbacks are kept until an image result or a cancel answers them.
        mUploadMsg = uploadMsg;
        mUploadMsgForAndroid5 = uploadMsgForAndroid5;
        // Each request gets a fresh photo path, so the camera writes a new file instead of
        // overwriting the previous one.
        uri = WebImageUtil.newPictureUri(WebImageUtil.getNewPhotoPath());
        // Dismisses an already open popup before showing it again.
        if (mUpPopView.isShow) {
            mUpPopView.dismissBottom();
        }
        CommentUtils.setTvCamera(context, true);
        mUpPopView.showBottom();
    }

    /**
     * Bridge methods are invoked from page JavaScript on a WebView thread, not on the main thread.
     */
    private final class H5CommentCallJava {
        @JavascriptInterface
        /** 后退 **/
        public void getBack() {
            finish();
        }

        @JavascriptInterface
        /** 提交评论结果 **/
        public void successBack() {
            // Result code 51 tells the caller the comment was submitted before the screen closes.
            setResult(51);
            finish();
        }

        @JavascriptInterface
        /** 拨打电话 **/
        public void callPhone(String phone) {
            // Null or empty numbers are ignored; ACTION_DIAL only prefills the dialer and places
            // no call.
            if (phone != null && !phone.equals("")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_DIAL);
                intent.setData(Uri.parse("tel:" + phone));
                startActivity(intent);
            }
        }

        @JavascriptInterface
        /** 购买造价 **/
        public void constructPay(String cid, String price) {
            // Payment type 5 with the construct id and price as extras, plus a one-item order list
            // with order code "0".
            Intent intent = new Intent(context, PayActivity.class);
            intent.putExtra("pay_type", 5);
            intent.putExtra("construct_id", cid);
            intent.putExtra("price", price);
            OrderCommitResult.CommitResult result = new OrderCommitResult.CommitResult();
            result.setOrder_code("0");
            // The price string is parsed as a double, for example "12.5" gives 12.5; a non-numeric
            // string throws NumberFormatException here.
            result.setOrder_price(Double.parseDouble(price));
            List<OrderCommitResult.CommitResult> commitresult = new ArrayList<OrderCommitResult.CommitResult>();
            commitresult.add(result);
            intent.putExtra("orderPay", (Serializable) commitresult);
            CommitOrderActivity.refreshFlag = false;
            startActivity(intent);
        }
    }


    @Override
    public void onClick(View v) {
        // Trace enter and exit calls bracket the whole switch, so every click is reported.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.choose_picture_pop_camera_tv:
                // 拍照存到 uri；单个、多个回调分别由 47、49 取回
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // The camera writes the full image to the prepared uri instead of returning a
                // thumbnail in the result intent.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                startActivityForResult(intent, mUploadMsgForAndroid5 != null ? 49 : 47);
                break;
            case R.id.choose_picture_pop_album_tv:
                // The gallery always uses request 48; onActivityResult then picks the callback
                // type by API level.
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 48);
                break;
            case R.id.choose_picture_pop_cancel_tv:
                if (mUpPopView != null) {
                    if (mUpPopView.isShow()) {
                        mUpPopView.dismissBottom();

                    }
                }
                // Cancel answers each pending callback with null so the page's file request is not
                // left waiting, then drops the reference.
                if (mUploadMsg != null) {
                    mUploadMsg.onReceiveValue(null);
                    mUploadMsg = null;
                }
                if (mUploadMsgForAndroid5 != null) {
                    mUploadMsgForAndroid5.onReceiveValue(null);
                    mUploadMsgForAndroid5 = null;
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The popup is closed for every result, whether successful or not.
        if (mUpPopView != null) {
            if (mUpPopView.isShow()) {
                mUpPopView.dismissBottom();

            }
        }
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 48:
                    // On Lollipop and later only the array callback is answered in this branch.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Uri result = null;
                        boolean flag = false;
                        if (mUploadMsgForAndroid5 == null)
                            return;
                        // A missing data Uri sets flag, and the camera uri field is used as the
                        // fallback result.
                        result = data == null ? null : data.getData();
                        if (result == null) {
                            flag = true;
                            if (uri != null)
                                result = uri;
                        }
                        if (result != null && !flag) {
                            String sourcePath = null;
                            ContentResolver resolver = getContentResolver();
                            String[] projection = {MediaStore.Images.ImageColumns.DATA};
                            // Looks up the DATA column to turn a content Uri into a filesystem
                            // path, which is then wrapped as a file Uri; a null path answers the
                            // callback with null.
                            Cursor cursor = resolver.query(result, projection, null, null, null);
                            cursor.moveToFirst();
                            int i = cursor.getColumnIndex(projection[0]);
                            String dataPath = cursor.getString(i);
                            cursor.close();
                            if (null != dataPath) {
                                sourcePath = dataPath;
                            } else {
                                mUploadMsgForAndroid5.onReceiveValue(null);
                                mUploadMsgForAndroid5 = null;
                                return;
                            }
                            // This local uri is declared inside the block, so the earlier fallback
                            // still reads the field.
                            Uri uri = Uri.fromFile(new File(sourcePath));
                            if (uri != null) {
                                mUploadMsgForAndroid5.onReceiveValue(new Uri[]{uri});
                            } else {
                                mUploadMsgForAndroid5.onReceiveValue(new Uri[]{});
                            }
                            mUploadMsgForAndroid5 = null;
                        } else if (flag) {
                            if (result != null) {
                                mUploadMsgForAndroid5.onReceiveValue(new Uri[]{result});
                            } else {
                                mUploadMsgForAndroid5.onReceiveValue(new Uri[]{});
                            }
                            mUploadMsgForAndroid5 = null;
                        }
                    } else {
                        if (mUploadMsg == null)
                            return;
                        // This local shadows the field, which is why the fallback below reads
                        // this.uri explicitly.
                        Uri uri = null;
                        boolean flag = false;
                        Uri result = data == null ? null : data.getData();
                        if (result == null) {
                            flag = true;
                            if (this.uri != null) {
                                result = this.uri;
                            }
                        }

                        if (result != null && !flag) {
                            String sourcePath = null;
                            ContentResolver resolver = getContentResolver();
                            String[] projection = {MediaStore.Images.ImageColumns.DATA};
                            Cursor cursor = resolver.query(result, projection, null, null, null);
                            cursor.moveToFirst();
                            int i = cursor.getColumnIndex(projection[0]);
                            String dataPath = cursor.getString(i);
                            cursor.close();
                            if (null != dataPath) {
                                sourcePath = dataPath;
                            } else {
                                mUploadMsg.onReceiveValue(null);
                                mUploadMsg = null;
                                return;
                            }
                            // Replaces the local with the file Uri built from the resolved path.
                            uri = Uri.fromFile(new File(sourcePath));
                            if (uri != null) {
                                mUploadMsg.onReceiveValue(uri);
                            }
                            mUploadMsg = null;
                        } else if (flag) {
                            if (result != null) {
                                mUploadMsg.onReceiveValue(result);
                            }
                            mUploadMsg = null;
                        }
                    }
                    // 继续执行 case 47 的处理
                case 47: {
                    // After the pre-Lollipop 48 branch mUploadMsg is already null, so the
                    // fall-through ends here.
                    if (mUploadMsg == null)
                        return;
                    // Uses the last started intent and the result data to locate the photo. The
                    // callback is answered only when the file exists; otherwise it stays pending.
                    String sourcePath = WebImageUtil.retrievePath(CommentWebViewActivity.this, intent, data);
                    if (!TextUtils.isEmpty(sourcePath)
                            && new File(sourcePath).exists()) {
                        Uri uri = Uri.fromFile(new File(sourcePath));
                        mUploadMsg.onReceiveValue(uri);
                        mUploadMsg = null;
                    }
                    break;
                }
                case 49:
                    // Request 49 was started only when the array callback was set, so a null here
                    // means it was already answered.
                    if (mUploadMsgForAndroid5 == null) {
                        return;
                    }
                    String sourcePath = WebImageUtil.retrievePath(CommentWebViewActivity.this, intent, data);
                    // The same existence check applies: a missing file leaves the array callback
                    // pending.
                    if (!TextUtils.isEmpty(sourcePath)
                            && new File(sourcePath).exists()) {
                        Uri uri = Uri.fromFile(new File(sourcePath));
                        if (uri != null) {
                            mUploadMsgForAndroid5.onReceiveValue(new Uri[]{uri});
                        } else {
                            mUploadMsgForAndroid5.onReceiveValue(new Uri[]{});
                        }
                        mUploadMsgForAndroid5 = null;
                    }
                    break;
                default:
                    break;
            }
            // The base class sees only successful results.
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            // For a cancelled or failed pick, the waiting callback for this API level gets null so
            // the page can continue. The fields keep their references until the next chooser
            // request overwrites them.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                if (mUploadMsgForAndroid5 != null)
                    mUploadMsgForAndroid5.onReceiveValue(null);
            } else {
                if (mUploadMsg != null)
                    mUploadMsg.onReceiveValue(null);
            }
        }
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Reports the post-create event to the tracing engine by class name before the base call.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        // Reports the post-resume event to the tracing engine by class name.
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    /**************
     * Traces
     ***************/
    @Override
    public void onStart() {
        // Tells the tracing state monitor this activity started, so foreground time can be
        // tracked.
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        // Matching stop notification for the start reported in onStart.
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }
}
