/*
 * Declares the three callbacks a network task uses to report progress, a completed response, or an
 * error.
 */
package com.selritra.longran.jsontask;

public interface GetResourcesObserver {

	/**
	 * 下载进度
	 */
	public void onProgress(int progress,String sendString,String responseString);

	/**
	 * 下载成功
	 */
	public void onResourcesCompleted(String sendString,String responseString);

	/**
	 * 下载失败
	 */
	public void onResourcesError(String sendString,ErrorMessage err);
}
