package com.selritra.longran.util.okHttp.request;

import com.selritra.longran.util.UrlTools;
import com.selritra.longran.util.okHttp.callback.Callback;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * OkHttpRequestBuilder.build() 的结果：url、tag、headers、params 组成的一次请求，
 * 有 params 时表单 POST，否则 GET；execute 交给 Callback 解析响应。
 */
public class RequestCall {
    private static OkHttpClient client = new OkHttpClient();
    private Request request;

    public RequestCall(String url, Object tag, Map<String, String> headers, Map<String, String> params) {
        Request.Builder builder = new Request.Builder().url(UrlTools.serverUrl(url)).tag(tag);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.addHeader(header.getKey(), header.getValue());
            }
        }
        if (params != null) {
            FormBody.Builder form = new FormBody.Builder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                form.add(param.getKey(), param.getValue());
            }
            builder.post(form.build());
        }
        request = builder.build();
    }

    public <T> T execute(Callback<T> callback) throws Exception {
        return callback.parseNetworkResponse(client.newCall(request).execute());
    }
}
