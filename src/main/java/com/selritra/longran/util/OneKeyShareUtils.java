/*
 * Shares a ShareItem to WeChat friends, WeChat Moments or Sina Weibo through ShareSDK. showShare
 * shows a list dialog, reads title, text, image and link from the item, and routes the choice to a
 * per-platform method. That method fills ShareParams and hands them to the named platform.
 */
package com.selritra.longran.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.selritra.longran.model.bean.ShareItem;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;

/**
 * 分享：微信好友、朋友圈、新浪微博。The outcome goes to the caller's PlatformActionListener.
 */
public class OneKeyShareUtils {
	private static OneKeyShareUtils instance;

	public static OneKeyShareUtils getInstance() {
		// Created lazily on first call and never reset; the object holds no state.
		if (instance == null) {
			instance = new OneKeyShareUtils();
		}
		return instance;
	}

	/** 弹出分享平台选择，选中后分享 shareItem */
	public void showShare(final Context context, final ShareItem shareItem, final PlatformActionListener listener) {
		new AlertDialog.Builder(context)
				.setItems(new String[]{"微信好友", "微信朋友圈", "新浪微博"}, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String title = shareItem.getTitle();
						String text = shareItem.getContent();
						String image = shareItem.getImage_url();
						String url = shareItem.getLink();
						// which is the index into the items array above, so reordering those
						// labels requires changing these branches; index 2 goes to Weibo.
						if (which == 0) {
							shareWechat(context, title, text, image, url, listener);
						} else if (which == 1) {
							shareWechatMoments(context, title, text, image, url, listener);
						} else {
							shareSina(context, text, image, url, listener);
						}
					}
				}).show();
	}

	public void shareWechat(Context context, String title, String text, String imageUrl, String url, PlatformActionListener listener) {
		share("Wechat", title, text, imageUrl, url, listener);
	}

	public void shareWechatMoments(Context context, String title, String text, String imageUrl, String url, PlatformActionListener listener) {
		share("WechatMoments", title, text, imageUrl, url, listener);
	}

	public void shareSina(Context context, String text, String imageUrl, String url, PlatformActionListener listener) {
		// Weibo gets a null title; only text, image and link are set.
		share("SinaWeibo", null, text, imageUrl, url, listener);
	}

	private void share(String platformName, String title, String text, String imageUrl, String url, PlatformActionListener listener) {
		Platform.ShareParams params = new Platform.ShareParams();
		params.setTitle(title);
		params.setText(text);
		params.setImageUrl(imageUrl);
		params.setUrl(url);
		Platform platform = ShareSDK.getPlatform(platformName);
		// The listener is set on the platform before share so it is in place for that share's
		// callbacks.
		platform.setPlatformActionListener(listener);
		platform.share(params);
	}
}
