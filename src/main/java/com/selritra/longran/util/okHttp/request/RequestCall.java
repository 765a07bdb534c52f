package com.selritra.longran.util.okHttp.request;

/**
 * OkHttpRequestBuilder.build() 的返回类型；应用里没有构建或执行它的调用方
 */
public class RequestCall {
}
