/*
 * request builds a JSON or form body and POSTs it, or sends a GET when there is no body, to the
 * address UrlTools.serverUrl derives. It returns the response text or an ErrorMessage. Each
 * outcome is published with its url and a running percentage. onProgressUpdate then routes errors
 * to onResourcesError and successes to onProgress and onResourcesCompleted.
 */
package com.selritra.longran.jsontask;

import android.os.AsyncTask;

import com.selritra.longran.util.L;
import com.selritra.longran.util.UrlTools;

import org.apache.http.NameValuePair;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;

/**
 * 依次请求每个 JsonUrl，结果在主线程交给 GetResourcesObserver；回调里的地址是调用方设置的原地址。
 */
public class JsonTaskNetwork extends AsyncTask<JsonUrl, Object, Void> {

    private static final String TAG = "JsonTaskNetwork";
    /**
     * Receives every result, and is called only from onProgressUpdate, which runs on the main
     * thread.
     */
    private GetResourcesObserver observer;

    public JsonTaskNetwork(GetResourcesObserver observer) {
        this.observer = observer;
    }

    @Override
    protected Void doInBackground(JsonUrl... urls) {
        for (int i = 0; i < urls.length; i++) {
            String url = urls[i].getUrl();
            Object result;
            try {
                result = request(urls[i]);
            } catch (SocketTimeoutException e) {
                result = new ErrorMessage(ErrorCode.API_ERR_TIMEOUT, "请求超时");
            } catch (IOException e) {
                L.e(TAG, url + "--->" + e.toString());
                result = new ErrorMessage(ErrorCode.API_ERR_IOEXCEPTION, "网络错误，请求异常");
            }
            // The percentage is counted after each request, whether it succeeded or failed; for
            // example, 3 urls give 33, 66 and 100.
            publishProgress(url, result, (i + 1) * 100 / urls.length);
        }
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        String url = (String) values[0];
        if (values[1] instanceof ErrorMessage) {
            observer.onResourcesError(url, (ErrorMessage) values[1]);
        } else {
            // Progress is reported only for successes, and before the completed callback.
            observer.onProgress((Integer) values[2], url, (String) values[1]);
            observer.onResourcesCompleted(url, (String) values[1]);
        }
    }

    /**
     * 返回响应正文，非 200 时返回 ErrorMessage
     */
    private Object request(JsonUrl jsonUrl) throws IOException {
        String body = jsonUrl.getJsonParems();
        String type = "application/json;charset=UTF-8";
        // JSON parameters win; the form list is used only when no JSON body is set, and with
        // neither the request goes out as a GET.
        if (body == null && jsonUrl.getList() != null) {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : jsonUrl.getList()) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // Names and values are percent-encoded as UTF-8, and a null value becomes empty;
                // for example, name "a" with a null value gives "a=".
                form.append(URLEncoder.encode(pair.getName(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(pair.getValue() == null ? "" : pair.getValue(), "UTF-8"));
            }
            body = form.toString();
            type = "application/x-www-form-urlencoded;charset=UTF-8";
        }
        HttpURLConnection conn = (HttpURLConnection) new URL(UrlTools.serverUrl(jsonUrl.getUrl())).openConnection();
        // The request fails after 10 s without a connection or 20 s without data; both cases
        // surface as SocketTimeoutException.
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(20000);
        try {
            if (body != null) {
                conn.setRequestMethod("POST");
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", type);
                OutputStream out = conn.getOutputStream();
                out.write(body.getBytes("UTF-8"));
                out.close();
            }
            int code = conn.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                // 404 gets its own code; any other non-200 status, 201 or 500 alike, maps to the
                // network error code, with the status added to the text.
                return new ErrorMessage(code == HttpURLConnection.HTTP_NOT_FOUND ? ErrorCode.API_ERR_SC_NOT_FOUND : ErrorCode.API_ERR_NETWORK_ERR,
                        "网络错误，请求异常(" + code + ")");
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream data = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int len;
            // Reads the whole body into memory in 4096-byte chunks until end of stream.
            while ((len = in.read(buffer)) != -1) {
                data.write(buffer, 0, len);
            }
            in.close();
            return data.toString("UTF-8");
        } finally {
            // Runs on every return and on exceptions, so the connection is released in each case.
            conn.disconnect();
        }
    }
}
