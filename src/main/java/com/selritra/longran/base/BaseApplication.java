package com.selritra.longran.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.hyphenate.chat.EMMessage;
import com.networkbench.agent.impl.NBSAppAgent;
import com.selritra.longran.R;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.download.DownloadManager;
import com.selritra.longran.view.mine.appointmentmall.ConvertRecordActivity;

import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

/**
 * The application: keeps the open activities, the download manager and the new user's data-flow
 * value, and initialises preferences, push, share and the APM agent on create.
 */
public class BaseApplication extends Application {
	public static BaseApplication instance;
	public List<Activity> activitys = new ArrayList<Activity>();
	private static DownloadManager downloadManager;
	/** 新用户赠送的流量值 */
	private String flow;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// Every SharedUtils getter needs this first.
		SharedUtils.getInstance().init(this);
		JPushInterface.setDebugMode(false);
		JPushInterface.init(this);
		ShareSDK.initSDK(this);
		// 性能监测，密钥由接入方填写
		NBSAppAgent.setLicenseKey("YOUR_NBS_LICENSE_KEY").withLocationServiceEnabled(true).start(this);
	}

	public static Context getContext() {
		return instance;
	}

	public static synchronized DownloadManager getDownloadManager() {
		if (downloadManager == null) {
			downloadManager = new DownloadManager(getContext());
		}
		return downloadManager;
	}

	public void addActivity(Activity activity) {
		activitys.add(activity);
	}

	/** 关闭所有界面 */
	public void exit() {
		// A copy, since each finished activity removes itself in onDestroy.
		for (Activity activity : new ArrayList<Activity>(activitys)) {
			activity.finish();
		}
		activitys.clear();
	}

	public void setFlow(String flow) {
		this.flow = flow;
	}

	/**
	 * Shows the data-flow notice over the newest activity that is not finishing. It is posted, so
	 * a caller that finishes right after this call (the login screen) is skipped. "Get" opens the
	 * convert records, where the flow is redeemed.
	 */
	public void showFlow() {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Activity host = null;
				for (int i = activitys.size() - 1; i >= 0 && host == null; i--) {
					if (!activitys.get(i).isFinishing()) {
						host = activitys.get(i);
					}
				}
				if (host == null) {
					return;
				}
				final Activity activity = host;
				final Dialog dialog = new Dialog(activity, R.style.other_dialog);
				View view = LayoutInflater.from(activity).inflate(R.layout.flow_pop_layout, null);
				((TextView) view.findViewById(R.id.flow_pop_flow)).setText(flow);
				view.findViewById(R.id.flow_pop_close).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				view.findViewById(R.id.flow_pop_get).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
						activity.startActivity(new Intent(activity, ConvertRecordActivity.class));
					}
				});
				dialog.setContentView(view);
				dialog.show();
			}
		});
	}

	/** 商品链接消息（对方发来的商品卡片） */
	public boolean isProductLinkMessage(EMMessage message) {
		return message.getStringAttribute("product_link", null) != null;
	}

	/** 待发送的商品链接消息 */
	public boolean isSentProductLinkMessage(EMMessage message) {
		return message.getStringAttribute("product_link_sent", null) != null;
	}
}
