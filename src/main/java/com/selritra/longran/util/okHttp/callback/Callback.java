/*
 * Subclasses turn an OkHttp Response into a T; parsing may throw any Exception.
 */
package com.selritra.longran.util.okHttp.callback;

import okhttp3.Response;

/**
 * 请求回调：把响应解析成 T
 */
public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response) throws Exception;
}
