/*
 * Forwards every file-picker request from the web page to the one callback given to the
 * constructor. The three openFileChooser overloads pass the single-Uri callback with type 1 and a
 * null array callback, and they do not pass on acceptType or capture. onShowFileChooser passes the
 * Uri-array callback with type 2 and a null single callback.
 */
package com.selritra.longran.view.listener.inteface;

import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

public class XHSWebChromeClient extends WebChromeClient {

    private OpenFileChooserCallBack mOpenFileChooserCallBack;

    public XHSWebChromeClient(OpenFileChooserCallBack openFileChooserCallBack) {
        mOpenFileChooserCallBack = openFileChooserCallBack;
    }

    public interface OpenFileChooserCallBack {
        void openFileChooserCallBack(ValueCallback<Uri> uploadMsg, ValueCallback<Uri[]> uploadMsgs, int type);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, null, 1);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, null, 1);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        mOpenFileChooserCallBack.openFileChooserCallBack(uploadMsg, null, 1);

    }

    @Override
    public boolean onShowFileChooser(WebView webView,
                                     ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        mOpenFileChooserCallBack.openFileChooserCallBack(null, filePathCallback, 2);
        // Returning true means this client handles the request, so filePathCallback is left to the
        // receiver of type 2 to complete.
        return true;
    }
}
