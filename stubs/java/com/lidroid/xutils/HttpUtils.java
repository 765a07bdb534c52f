// Stand-in for xUtils 2's HttpUtils: GET requests and file downloads on a thread pool, callbacks on the main thread.
package com.lidroid.xutils;

import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class HttpUtils {
	private final ThreadPoolExecutor mPool = new ThreadPoolExecutor(3, Integer.MAX_VALUE, 10, TimeUnit.SECONDS,
			new LinkedBlockingQueue<Runnable>(), r -> {
				Thread thread = new Thread(r, "HttpUtils");
				thread.setDaemon(true);
				return thread;
			});

	public HttpUtils() {
		mPool.allowCoreThreadTimeOut(true);
	}

	/** 同时进行的请求数 */
	public HttpUtils configRequestThreadPoolSize(int size) {
		mPool.setCorePoolSize(size);
		return this;
	}

	/** app 只用 GET */
	public <T> HttpHandler<T> send(HttpRequest.HttpMethod method, String url, RequestCallBack<T> callBack) {
		return start(new HttpHandler<T>(url, null, callBack));
	}

	/** 从头下载到 target (app 只用 autoResume、autoRename 为 false) */
	public HttpHandler<File> download(String url, String target, boolean autoResume, boolean autoRename,
			RequestCallBack<File> callBack) {
		return start(new HttpHandler<File>(url, target, callBack));
	}

	private <T> HttpHandler<T> start(HttpHandler<T> handler) {
		mPool.execute(handler);
		return handler;
	}
}
