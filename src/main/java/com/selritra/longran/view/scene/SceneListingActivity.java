/*
 * Builds a tally screen of the products used in the current scene: it takes each tile name that
 * ProjectManager reports, looks it up in the local product database, and lists the matches.
 * Products whose series is one of two excluded series names are skipped. A network path also
 * exists: sendHttpRequest asks for listing products by type, and onResourcesCompleted appends the
 * parsed entry to productDatas. The adapter's request callbacks show and dismiss a progress
 * dialog. The lifecycle overrides report start, stop, post-create and post-resume events to an
 * instrumentation engine before calling the base class.
 */
package com.selritra.longran.view.scene;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.fentatra.magicwall.sdk.ProjectManager;
import com.selritra.longran.R;
import com.selritra.longran.adapter.SceneTbProductAdatper;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.ListingProduct;
import com.selritra.longran.util.Const;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.UrlTools;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.db.Tbproducts;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

@NBSInstrumented
@ContentView(R.layout.scene_statisticallisting_layout)
public class SceneListingActivity extends BaseActivity implements
		GetResourcesObserver, SceneTbProductAdatper.IProductDetials {

	private String TAG = getClass().getSimpleName();

	/**
	 * Filled only by onResourcesCompleted; the list adapter is built from tbproductList instead.
	 */
	private List<ListingProduct.ListingProductData> productDatas;

	@ViewInject(R.id.listing_act_titlebar)
	protected TitleBar mTitleBar;
	@ViewInject(R.id.listing_act_list)
	protected ListView listView;
	
	@ViewInject(R.id.listing_act_add_shopcar_btn)
	protected ImageButton addToShopCarImb;
	
	private Dialog loadDialog;
	private Dialog addToshopCarDialog;
	/**
	 * Taken from the launching intent's "prototypeRoomType" extra; it is not read again in this
	 * class.
	 */
	private String prototypeRoomType;
	
	/** 搜索出的本地数据库商品 */
	private DBHelper db;
	/**
	 * Database products that passed the series filter, in the order of the tile list.
	 */
	private List<Tbproducts> tbproductList;
	@Override
	public void initView(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		prototypeRoomType = getIntent().getStringExtra("prototypeRoomType");
		initTitle();
		db = DBHelper.getDbHelper(this);
		tbproductList = new ArrayList<Tbproducts>();
		productDatas = new ArrayList<ListingProduct.ListingProductData>();
		// 统计清单的商品列表
		String[] tileList = ProjectManager.GetTileList();
		for (int i = 0; i < tileList.length; i++) {
			L.e(TAG, "listArray--->" + tileList[i].toString());
			String listingProductName = tileList[i].toString();
			// Names are upper-cased before lookup, so a tile name that differs from its database
			// entry only by case still finds the product.
			Tbproducts tbproduct = db.getTbProductOnName(listingProductName.toUpperCase());
			if (tbproduct != null) {
				// A product whose series lookup throws is logged and left out, and the loop goes
				// on with the next tile.
				try {
					String seriesName = tbproduct.getSeriesName().getSeriesName();
					// The empty branch drops products from the two named series (floor and tile,
					// per the existing comment); everything else is listed.
					if (seriesName.equals("魔方地板") || seriesName.equals("魔方瓷砖")) {//过滤掉地砖和瓷砖系列
					} else {
						tbproductList.add(tbproduct);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
		// With no matching products the method returns before creating an adapter, so the list
		// stays empty.
		if (tbproductList == null || tbproductList.isEmpty()) {
			return;
		}
		SceneTbProductAdatper adatper = new SceneTbProductAdatper(tbproductList, this);
		listView.setAdapter(adatper);
	}

	@Override
	public void setListener() {
	}

	@Override
	public void initData() {
		loadDialog = DialogUtils.MyProgressDialog(this);
	}

	@SuppressWarnings("unused")
	private void sendHttpRequest(String productType) {
		JsonUrl jsonUrl = new JsonUrl();
		List<NameValuePair> list = new ArrayList<NameValuePair>();
		list.add(new BasicNameValuePair("venderId", Const.LongRanCode));
		L.e(TAG, "type---"+productType);
		list.add(new BasicNameValuePair("type", productType));
		jsonUrl.setUrl(UrlTools.lISTING_PRODUCT_URL);
		jsonUrl.setList(list);
		JsonTaskNetwork network = new JsonTaskNetwork(this);
		JsonUrl[] urls = { jsonUrl };
		NBSAsyncTaskInstrumentation.execute(network, urls);
	}

	@Override
	public void onResourcesCompleted(String url, String message) {
		// An empty body adds nothing; any other body is parsed and its single data object is
		// appended to productDatas.
		if (!message.equals("")) {
			L.e(TAG, "jsonString---->"+message);
			ListingProduct listingProduct = PeserJsonUtil.getListingProduct(message);
			ListingProduct.ListingProductData listingProductData = listingProduct.getData();
			productDatas.add(listingProductData);
		}
	}

	@Override
	public void onResourcesError(String url, ErrorMessage error) {
		// Shows the load-failure string from resources and logs the error text.
		ToastUtils.showBottomToast(this, this.getResources().getString(R.string.load_fail_str));
		L.e(TAG, "=============>"+error.getErrorMessage().toString());
	}

	@Override
	public void onProgress(int progress, String url, String filePath) {
		
	}

	/**
	 * loadDialog is created in initData, so these three adapter callbacks need initData to have
	 * run before the first request starts.
	 */
	@Override
	public void requestSuccess() {
		loadDialog.dismiss();
	}

	@Override
	public void requestError() {
		loadDialog.dismiss();
	}

	@Override
	public void requestStart() {
		loadDialog.show();
	}
	
	private void initTitle() {
		// The divider is white and 4 high, under a green bar with a white title and a white back
		// icon.
		mTitleBar.setDividerColor(R.color.white);
		mTitleBar.setDividerHeight(4);
		mTitleBar.setHeight(getResources().getDimensionPixelOffset(R.dimen.dimen_90));
		mTitleBar.setTitle(R.string.scene_listing_title_str);
		mTitleBar.setTitleSize(18);
		mTitleBar.setTitleColor(getResources().getColor(R.color.white));
		mTitleBar.setBackgroundColor(getResources().getColor(R.color.green));
		mTitleBar.setLeftImageResource(R.drawable.activity_title_back_white);
		mTitleBar.setLeftClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// The back icon closes this screen.
				finish();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
	}
	@Override
	public void onPostCreate(Bundle savedInstanceState) {
		NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
		super.onPostCreate(savedInstanceState);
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

}
