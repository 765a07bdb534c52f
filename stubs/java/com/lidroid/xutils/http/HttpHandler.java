// Stand-in for xUtils 2's HttpHandler: one HttpUtils request over HttpURLConnection, run on a pool thread, cancellable.
package com.lidroid.xutils.http;

import android.os.Handler;
import android.os.Looper;

import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.callback.RequestCallBack;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class HttpHandler<T> implements Runnable {
	private final Handler mMain = new Handler(Looper.getMainLooper());
	private final String mUrl;
	private final String mTarget;
	private final RequestCallBack<T> mCallBack;
	private volatile boolean mCancelled;
	private volatile boolean mDone;

	/** target 为 null 时把响应体当字符串返回, 否则下载到该文件并返回 File */
	public HttpHandler(String url, String target, RequestCallBack<T> callBack) {
		mUrl = url;
		mTarget = target;
		mCallBack = callBack;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void run() {
		if (mCancelled) {
			return;
		}
		mMain.post(mCallBack::onStart);
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(mUrl).openConnection();
			int code = conn.getResponseCode();
			if (code >= 300) {
				throw new HttpException(code + " " + conn.getResponseMessage());
			}
			Object result = mTarget == null ? readString(conn) : download(conn);
			if (mCancelled) {
				return;
			}
			mDone = true;
			final ResponseInfo<T> info = new ResponseInfo<T>((T) result);
			mMain.post(() -> mCallBack.onSuccess(info));
		} catch (IOException | HttpException e) {
			if (mCancelled) {
				return;
			}
			mDone = true;
			final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
			mMain.post(() -> mCallBack.onFailure(error, e.getMessage()));
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private String readString(HttpURLConnection conn) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		try (InputStream in = conn.getInputStream()) {
			copy(in, out, -1);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	private File download(HttpURLConnection conn) throws IOException {
		File file = new File(mTarget);
		long total = conn.getContentLengthLong();
		long current;
		try (InputStream in = conn.getInputStream(); OutputStream out = new FileOutputStream(file)) {
			current = copy(in, out, total);
		}
		// 长度未知时最后按实际大小报一次进度(total 须大于 0)
		if (!mCancelled && total <= 0 && current > 0) {
			loading(current, current);
		}
		return file;
	}

	/** 复制到取消为止; total 大于 0 时约每 300ms 和结束时报一次进度 */
	private long copy(InputStream in, OutputStream out, long total) throws IOException {
		byte[] buf = new byte[8192];
		long current = 0, last = 0;
		for (int n; !mCancelled && (n = in.read(buf)) != -1; ) {
			out.write(buf, 0, n);
			current += n;
			long now = System.currentTimeMillis();
			if (total > 0 && (now - last >= 300 || current == total)) {
				last = now;
				loading(total, current);
			}
		}
		return current;
	}

	private void loading(final long total, final long current) {
		mMain.post(() -> mCallBack.onLoading(total, current, false));
	}

	/** 结束后再取消不起作用 */
	public void cancel() {
		// Cancelling here only sets a flag that run and copy check between reads, so a connect or
		// read that is already blocked goes on until it returns, whereas xUtils 2 aborts the
		// underlying request.
		if (!mDone && !mCancelled) {
			mCancelled = true;
			mMain.post(mCallBack::onCancelled);
		}
	}

	public void cancel(boolean mayInterruptIfRunning) {
		cancel();
	}

	/** 没有暂停, 也就没有可继续的请求; 取消了的请求不再继续 */
	public void resume() {
	}
}
