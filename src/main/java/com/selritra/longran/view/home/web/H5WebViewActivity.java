/*
 * Hosts a web page in a WebView and lets that page drive native screens. initData reads link_url
 * from the intent, picks the cache mode from connectivity, enables JavaScript and DOM storage,
 * registers H5CallJava as H5JsCallJava and loads the link. setListener wires the title bar, plus a
 * WebView client that shows the dialog while pages load and keeps same-host links inside the view.
 * The page calls H5CallJava to open search, pay, login, share and other screens, and login and
 * search results return to it through onActivityResult as JavaScript calls. refreState, shared by
 * the page and the lifecycle methods, decides whether the page reloads on restart.
 */
package com.selritra.longran.view.home.web;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.MainActivity;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Invite;
import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.ShareItem;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.other.message.MessageClassifyActivity;
import com.selritra.longran.other.pay.PayActivity;
import com.selritra.longran.presenter.SharePresenter;
import com.selritra.longran.presenter.impl.SharePresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.JumpToWeb;
import com.selritra.longran.util.L;
import com.selritra.longran.util.OneKeyShareUtils;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.net.NetUtils;
import com.selritra.longran.view.interview.ShareView;
import com.selritra.longran.view.listener.RightNowBuyListener;
import com.selritra.longran.view.mine.share.ShareFriendActivity;
import com.selritra.longran.view.product.classify.SearchActivity;
import com.selritra.longran.view.product.detail.ShopCarActivity;
import com.selritra.longran.view.product.image.ShowImageActivity;
import com.selritra.longran.view.shopcar.CommitOrderActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * H5页面
 */
@ContentView(R.layout.activity_product)
@NBSInstrumented
public class H5WebViewActivity extends BaseActivity implements ShareView, TraceFieldInterface {

	@ViewInject(R.id.product_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.product_wv)
	private WebView mWebview;
	@ViewInject(R.id.product_root)
	private RelativeLayout mRoot;

	private Dialog dialog;
	// 加载国内外h5的链接
	private String link_url;
	private ShareItem shareItem;
	/**
	 * Reload flag shared with the page. It starts at -1; 0, set through refreshCurrentPage, makes
	 * onRestart reload and is the only value onSaveInstanceState keeps; leaving through onKeyDown
	 * or getBack sets 1.
	 */
	private int refreState=-1;
	// 一个消息传递句柄
	private Handler handler = new Handler() {
		// JavaScript bridge methods run off the main thread, so gotoShare posts the new title here
		// as message 1 and this handler, bound to the main looper, sets it on the title bar.
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 动态制改变标题
				String title = (String) msg.obj;
				mTitleBar.setTitle(title);
				break;
			}
			super.handleMessage(msg);
		}
	};
	//presenter
	private SharePresenter sharePresenter;
	@Override
	public void initView(Bundle savedInstanceState) {
		initTitleBar(mTitleBar, "");
	}

	@Override
	public void setListener() {
		// The back arrow finishes the activity outright, unlike the hardware back key in
		// onKeyDown, which first walks back through the WebView history.
		mTitleBar.setBackgroundColor(getResources().getColor(R.color.white));

		mTitleBar.setLeftImageResource(R.drawable.activity_title_back);
		mTitleBar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mTitleBar.setLeftImagePadding(12);
		
		// Share sends whatever shareItem holds; it starts empty in initData and is filled only
		// when the page calls gotoShare.
		mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.unite_share_icon) {
			@Override
			public void performAction(View view) {
				OneKeyShareUtils.getInstance().showShare(context, shareItem, platformActionListener);
			}
		});
		mWebview.setWebViewClient(new NBSWebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
				// A page start shows the dialog only if it is not already up, and the matching
				// finish dismisses it through PublicUtils.
				if (dialog != null && !dialog.isShowing()) {
					dialog.show();
				}
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				if (dialog.isShowing()) {
					PublicUtils.dismisProgressDialog(dialog);
				}
			}

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Hosts are compared with the null-safe TextUtils.equals: a link on link_url's
				// host loads in this WebView, while any other host, or a scheme with no host such
				// as tel:, goes to an ACTION_VIEW intent. With no app to take it, the exception is
				// logged and nothing opens; returning true stops the WebView from loading the URL
				// itself.
				if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(link_url).getHost())) {
					view.loadUrl(url);
				} else {
					try {
						startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					} catch (ActivityNotFoundException e) {
						e.printStackTrace();
					}
				}
				return true;
			}

		});
	}

	@Override
	public void initData() {
		link_url = getIntent().getStringExtra("link_url");
		dialog = DialogUtils.MyProgressDialog(context);
		shareItem=new ShareItem();
		//有网从网络拿加载，否则从本地缓存拿
		if (NetUtils.isNetworkAvailable()) {
			mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT); // 根据cache-control决定是否从网络上取数据
		} else {
			mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
		}
		mWebview.getSettings().setJavaScriptEnabled(true); // JavaScript是否可用
		mWebview.getSettings().setDomStorageEnabled(true); // JavaScript的localStorage是否可用
		mWebview.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebview.getSettings().setLoadWithOverviewMode(true);
		mWebview.getSettings().setUseWideViewPort(true);
		mWebview.getSettings().setLoadsImagesAutomatically(true);
		// 取消滑动条
		mWebview.setHorizontalScrollBarEnabled(false);
		mWebview.setVerticalScrollBarEnabled(false);
		mWebview.getSettings().setSavePassword(false);
		// The bridge is registered before loadUrl so the first page can already call H5JsCallJava
		// methods.
		mWebview.addJavascriptInterface(new H5CallJava(), "H5JsCallJava");
		// A missing or empty link_url leaves the WebView blank.
		if (!TextUtils.isEmpty(link_url)) {
			mWebview.loadUrl(link_url);
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Only state 0 reloads on return; -1 and 1 keep the page as it was.
		if(refreState==0)
			mWebview.reload();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back walks the WebView history while it can. Otherwise, and for any other key,
		// refreState becomes 1 so a later restart won't reload, and the key goes to the base
		// class.
		if (mWebview.canGoBack() && event.getKeyCode() == KeyEvent.KEYCODE_BACK) {// 返回键退回
			mWebview.goBack();// 退回上个页面
		} else {
			refreState=1;
			return super.onKeyDown(keyCode, event);
		}
		return true;
	}
	 @Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Only 0 is saved; for any other value onRestoreInstanceState falls back to -1, which,
		// like 1, means no reload.
		if(refreState==0)
			outState.putInt("refreState", refreState);
	}
	 
	 @Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		refreState=savedInstanceState.getInt("refreState", -1);
	}
	// h5有时候需要返回到主页
	private final class H5CallJava {
		@JavascriptInterface
		public void getBack() {
			refreState=1;
			finish();
		}

		@JavascriptInterface
		public void gotoSearch(String brandId) {
			Intent intent = new Intent(context, SearchActivity.class);
			intent.putExtra("isFromBrand", true);
			// Request code 42 matches the branch in onActivityResult that hands the chosen search
			// text back to the page.
			startActivityForResult(intent, 42);
		}

		@JavascriptInterface
		public void gotoIndex() {
			startActivity(new Intent(H5WebViewActivity.this,
					MainActivity.class));
			finish();
			// MainActivity.getInstance must already return a live instance here, since refreshUI
			// is called on it right after finish.
			MainActivity.getInstance().refreshUI(0);
		}

		@JavascriptInterface
		public void gotoPay(String promotion_id, String price) {
			Intent intent = new Intent(context, PayActivity.class);
			intent.putExtra("promotion_id", promotion_id);
			OrderCommitResult.CommitResult results = new OrderCommitResult.CommitResult();
			// A null price leaves the single CommitResult with its default price and code;
			// otherwise the price is parsed as a double and the order code set to "0". PayActivity
			// gets this one-element list under orderPay with pay type 3.
			if (price != null) {
				results.setOrder_price(Double.parseDouble(price));
				results.setOrder_code("0");
			}
			List<OrderCommitResult.CommitResult> commitResults = new ArrayList<>();
			commitResults.add(results);
			intent.putExtra("orderPay", (Serializable) commitResults);
			intent.putExtra("pay_type", 3);
			// refreshFlag is cleared before PayActivity starts, as in earnest and couponBuy.
			CommitOrderActivity.refreshFlag = false;
			startActivity(intent);
			finish();
		}
		// 跳转系统消息
		@JavascriptInterface
		public void gotoMessage() {
			// A logged-out user is sent to login with request code 28; a result of 66 makes
			// onActivityResult pass the user ID to the page.
			if (!SharedUtils.getInstance().getLogin()) {
				Intent intent = new Intent(context, LoginActivity.class);
				startActivityForResult(intent, 28);
			} else {
				startActivity(new Intent(context,
						MessageClassifyActivity.class));
			}
		}

		@JavascriptInterface
		public void gotoShare(String link, String title, String content,
				String img_url,String handler_title) {
			//传过来的分享entity
			shareItem.setLink(link);
			shareItem.setImage_url(img_url);
			shareItem.setContent(content);
			shareItem.setTitle(title);
			Message msg = handler.obtainMessage();
			msg.what = 1;
			msg.obj = handler_title;
			handler.sendMessage(msg);
		}

		@JavascriptInterface
		public void jumpNative(String type, String data_param) {
			L.e(TAG,"------type-------->"+type);
			L.e(TAG,"------data_param-------->"+data_param);
			// Both values must be non-empty; type is parsed as an int and handed with data_param
			// to JumpToWeb.jumpToWeb.
			if (!TextUtils.isEmpty(type) && !TextUtils.isEmpty(data_param)) {
				JumpToWeb jump = new JumpToWeb(context, Integer.parseInt(type),
						data_param);
				jump.jumpToWeb();
			}
		}

		@JavascriptInterface
		public void showImg(String image_url) {
			if (!TextUtils.isEmpty(image_url)) {
				List<String> imageList = new ArrayList<>();
				imageList.add(image_url);
				Intent intent = new Intent(context, ShowImageActivity.class);
				// ShowImageActivity gets a one-item list and starts at position 0.
				intent.putExtra("position", 0);
				intent.putExtra("imageList", (Serializable) imageList);
				startActivity(intent);
			}
		}

		/**
		 * 电话
		 */
		@JavascriptInterface
		public void callPhone(String phone) {
			// ACTION_DIAL opens the dialer with the number filled in, so no call is placed without
			// the user.
			if (phone != null && !phone.equals("")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_DIAL);
				intent.setData(Uri.parse("tel:" + phone));
				startActivity(intent);
			}
		}
        //跳转到购物车
		@JavascriptInterface
		public void gotoShopCar() {
			startActivity(new Intent(context,ShopCarActivity.class));
		}
        //仅适用于购物车立即购买
		@JavascriptInterface
		public void rightNowBuy(String shopcarId) {
			 // A non-null id is parsed as an int and handed to
			 // RightNowBuyListener.getShopcarSingle.
			 if(shopcarId!=null){
				 RightNowBuyListener rightNowBuy= new RightNowBuyListener(context, Integer.parseInt(shopcarId));
				 rightNowBuy.getShopcarSingle();
			 }
		}
		@JavascriptInterface
		public void unLogin() {
			// Prompts login only when logged out, with the same request code 28 as gotoMessage.
			if(!SharedUtils.getInstance().getLogin()){
				Intent intent=new Intent(context,LoginActivity.class);
				startActivityForResult(intent, 28);
			}
		}
		@JavascriptInterface
		public void earnest(String shopid,String earnestid,String price) {
			Intent intent=new Intent(context,PayActivity.class);
			// Deposit payment uses pay type 4; price is sent both as a string extra and, parsed,
			// as the price of a one-element orderPay list with order code "0".
			intent.putExtra("pay_type", 4);
			intent.putExtra("shop_id", shopid);//店铺id
			intent.putExtra("type_id", earnestid);//定金id
			intent.putExtra("price", price);//选择支付方式需要用到的定金price参数
			OrderCommitResult.CommitResult result=new OrderCommitResult.CommitResult();
			result.setOrder_code("0");
			result.setOrder_price(Double.parseDouble(price));
			List<OrderCommitResult.CommitResult> commitresult=new ArrayList<>();
			commitresult.add(result);
			intent.putExtra("orderPay", (Serializable)commitresult);
			CommitOrderActivity.refreshFlag=false;
			startActivity(intent);
		}
		// 跳转分享页面
		@JavascriptInterface
		public void shareFriend() {
			Intent intent = new Intent(context, ShareFriendActivity.class);
			startActivity(intent);
		}
		@JavascriptInterface
		public void couponBuy(String couponId,String couponPrice) {
			 Intent intent=new Intent(context,PayActivity.class);
			 // Same shape as earnest, but with pay type 7 and coupon_id in place of the shop and
			 // deposit ids.
			 intent.putExtra("pay_type", 7);//优惠券
		     intent.putExtra("coupon_id", couponId);
		     intent.putExtra("price", couponPrice);
			 OrderCommitResult.CommitResult result=new OrderCommitResult.CommitResult();
			 result.setOrder_code("0");
			 result.setOrder_price(Double.parseDouble(couponPrice));
			 List<OrderCommitResult.CommitResult> commitresult=new ArrayList<>();
			 commitresult.add(result);
			 intent.putExtra("orderPay",(Serializable) commitresult);
			 CommitOrderActivity.refreshFlag=false;
			 startActivity(intent);
		}
		@JavascriptInterface
		public void refreshCurrentPage(String state) {
			// state is parsed as an int; "0" makes the next onRestart reload the page.
			refreState=Integer.parseInt(state);
		}
		
	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showError(String error, String url) {

	}

	@Override
	public void setInveiteCode(Invite invite) {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Result code 66 for request 28 calls the page's getNativeCustomerId with the stored user
		// ID in single quotes.
		if (resultCode == 66) {
			switch (requestCode) {
			case 28:
				mWebview.loadUrl("javascript:getNativeCustomerId('" + SharedUtils.getInstance().getUserID() + "')");
				break;
			default:
				break;
			}
		}
		// 搜索词交给页面
		if (requestCode == 42 && resultCode == RESULT_OK && data != null) {
			// JSONObject.quote turns the search text into a quoted, escaped JavaScript string
			// literal, so text such as a"b arrives as "a\"b" rather than breaking the call.
			mWebview.loadUrl("javascript:getNativeSearchContent(" + JSONObject.quote(data.getStringExtra("searchcontent")) + ")");
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	//share监听
	PlatformActionListener platformActionListener=new PlatformActionListener() {
		
		@Override
		public void onError(Platform platform, int action, Throwable throwable) {
			ToastUtils.showBottomToast(context, getString(R.string.share_faild));					
		}
		
		@Override
		public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
			// After a successful share, a logged-in user gets a share-points request built from
			// the shared title; the presenter is created here and its reply goes to setSharePoint.
			ToastUtils.showBottomToast(context, getString(R.string.share_success));
            if(SharedUtils.getInstance().getLogin()){//判断是否登陆
            	sharePresenter=new SharePresenterImpl(H5WebViewActivity.this);
            	sharePresenter.getSharePoint(getPointParam(shareItem.getTitle()));
            }
		}
		
		@Override
		public void onCancel(Platform platform, int action) {
			ToastUtils.showBottomToast(context, getString(R.string.share_cancel));					
		}
	};
	
	/**
	 * 分享积分参数
	 */
	public JSONObject getPointParam(String title){
		// If a put throws, the object keeps whatever was added before it and is still returned.
		JSONObject param=new JSONObject();
		try {
			param.put("customer_id", SharedUtils.getInstance().getUserID());
			param.put("title", title);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;
	}
	
	@Override
	public void setSharePoint(String pointResult) {}

	@Override
	public void onPostCreate(Bundle bundle) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(bundle);
	}

	@Override
	public void onPostResume() {
		NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
		super.onPostResume();
	}

	@Override
	public void onStart() {
		NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
		super.onStart();
	}

	@Override
	public void onStop() {
		NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
		super.onStop();
	}

	@Override
	public void onDestroy() {
		// A dialog still showing is dismissed before destroy so it does not outlive its window.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
		super.onDestroy();
	}
}
