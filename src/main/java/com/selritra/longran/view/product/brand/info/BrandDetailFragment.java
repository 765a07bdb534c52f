/*
 * Shows a brand's detail page as web content inside a WebView. initData configures the WebView,
 * registers BrandCallJava as "H5JsCallJava", and asks H5Presenter for the page address;
 * setJumpConnection records that address's host and loads it. The WebViewClient set in setListener
 * shows the progress dialog while a page loads, keeps every navigation inside this WebView and
 * records the finished URL. The JavaScript bridge acts only when isBrandPage finds the finished
 * page on the same host as the loaded address, and then it opens native screens or the image
 * viewer.
 */
package com.selritra.longran.view.product.brand.info;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.H5Result;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.H5Presenter;
import com.selritra.longran.presenter.impl.H5PresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.JumpToWeb;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.net.NetUtils;
import com.selritra.longran.view.interview.H5View;
import com.selritra.longran.view.product.image.ShowImageActivity;
import com.networkbench.agent.impl.instrumentation.NBSWebViewClient;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class BrandDetailFragment extends BaseFragment implements H5View {
	public static final String TAG = BrandDetailFragment.class.getName();
	private View view;
	@ViewInject(R.id.brand_detail_wv)
	private WebView mWebview;
	private int brand_id;
	private H5Presenter h5Presenter;
	private Dialog dialog;
	/**
	 * Volatile because the client callbacks write these fields on the UI thread while WebView
	 * calls the JavascriptInterface methods on a separate thread that reads them.
	 */
	private volatile String pageHost;
	private volatile String currentUrl;

	public static BrandDetailFragment newInstance() {
		return new BrandDetailFragment();
	}

	@Override
	public View initView(LayoutInflater inflater) {
		if (view == null) {
			// Inflated and injected only once; a reused view is detached from any old parent below
			// before it is returned.
			view = inflater.inflate(R.layout.fragment_brand_detail, null);
			ViewUtils.inject(this, view);
		}
		ViewGroup vp = (ViewGroup) view.getParent();
		if (vp != null) {
			vp.removeView(view);
		}
		return view;
	}

	@Override
	public void setListener(View view, Bundle savedInstanceState) {
		mWebview.setWebViewClient(new NBSWebViewClient() {
			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				// Cleared on start, so bridge calls made while a page is still loading are refused
				// until onPageFinished records the new URL.
				currentUrl = null;
				super.onPageStarted(view, url, favicon);
				if (isValidContext(context)) {
					dialog.show();
				}
			}
			@Override
			public void onPageFinished(WebView view, String url) {
				// Only a fully loaded page's URL is recorded, and isBrandPage checks against it.
				currentUrl = url;
				super.onPageFinished(view, url);
				if (isValidContext(context)) {
					PublicUtils.dismisProgressDialog(dialog);
				}
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				// Loading the URL here and returning true keeps link navigation inside this
				// WebView instead of handing it to another app.
				view.loadUrl(url);
				return true;
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		brand_id = context.getIntent().getIntExtra("brand_id", 0);
		dialog = DialogUtils.MyProgressDialog(context);
		h5Presenter = new H5PresenterImpl(this);
		// Without a network, cached content is used where available and the network is tried only
		// when nothing is cached.
		if (NetUtils.isNetworkAvailable()) {
			mWebview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			mWebview.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		mWebview.getSettings().setJavaScriptEnabled(true);
		mWebview.getSettings().setDomStorageEnabled(true);
		//设置编码格式
		mWebview.getSettings().setDefaultTextEncodingName("UTF-8");
		mWebview.getSettings().setLoadWithOverviewMode(true);
		mWebview.getSettings().setUseWideViewPort(true);
		mWebview.getSettings().setLoadsImagesAutomatically(true);
		mWebview.setHorizontalScrollBarEnabled(false); // 水平滚动条不显示
		mWebview.setVerticalScrollBarEnabled(false); // 垂直滚动条不显示
		mWebview.getSettings().setSavePassword(false);
		mWebview.addJavascriptInterface(new BrandCallJava(), "H5JsCallJava");
		JSONObject data_param = PublicUtils.getH5Params();
		// brand_id is sent as a string; the reply arrives in setJumpConnection.
		h5Presenter.getJumpConnection(PublicUtils.getFinalParams(38, null, String.valueOf(brand_id), true, data_param));
	}

	@Override
	public void initTitle(View view, Bundle savedInstanceState) {

	}

	@Override
	public void showLoading() {

	}

	@Override
	public void hideLoading() {

	}

	@Override
	public void showError(String error, String url) {
		L.d(TAG, "=======url=======>" + url + "=======error=======>"
				+ error);
	}

	@Override
	public void setJumpUrl(H5Result result) {
	}

	@Override
	public void setJumpConnection(Result result) {
		// A null result leaves the WebView blank; a URL without a host gives a null pageHost, so
		// isBrandPage then always returns false.
		if (result.getResult() != null) {
			String url = result.getResult().toString();
			pageHost = Uri.parse(url).getHost();
			mWebview.loadUrl(url);
		}
	}

	/**
	 * True only after a page has finished loading and its host equals the host of the address from
	 * setJumpConnection, compared case-insensitively; before either is known it returns false.
	 */
	private boolean isBrandPage() {
		// Both fields are read once into locals so a concurrent update cannot change them between
		// the null check and the comparison.
		String url = currentUrl;
		String host = pageHost;
		if (url == null || host == null) {
			return false;
		}
		return host.equalsIgnoreCase(Uri.parse(url).getHost());
	}

	/**
	 * java调用对象
	 * 
	 */
	private final class BrandCallJava {

		@JavascriptInterface
		public void jumpNative(final String pages_type, final String data_param) {
			// Both arguments must be non-empty; pages_type must also be a decimal integer, since
			// parseInt throws on anything else.
			if (!TextUtils.isEmpty(pages_type) && !TextUtils.isEmpty(data_param) && isBrandPage()) {
				JumpToWeb jumpToWeb = new JumpToWeb(context, Integer
						.parseInt(pages_type), data_param);
				jumpToWeb.jumpToWeb();
			}
		}

		@JavascriptInterface
		public void showImg(String url) {
			if (!TextUtils.isEmpty(url) && isBrandPage()) {
				// A one-element list opened at position 0 uses the same extras as the multi-image
				// launch in BrandCaseFragment.
				List<String> imageList = new ArrayList<String>();
				imageList.add(url);
				Intent intent = new Intent(context, ShowImageActivity.class);
				intent.putExtra("position", 0);
				intent.putExtra("imageList", (Serializable) imageList);
				startActivity(intent);
			}
		}
	}

}
