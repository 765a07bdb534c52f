/*
 * Shows a screen with two grids, product categories and hot brands, both loaded for the region
 * code kept in shared settings. initData builds one adapter per grid over a list field, then
 * requests both datasets if the network is up, or shows the no-network panel if not. The presenter
 * answers through setClassify and setHotBrand, which refill those same lists in place, reveal the
 * content group and refresh the grids. Tapping a grid item reads the id stored on its image's tag
 * and opens the brand or product-list screen. The injected view fields stay null until initView
 * has run ViewUtils.inject.
 */
package com.selritra.longran.view.product;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.Filter;
import com.selritra.longran.model.bean.Graphic;
import com.selritra.longran.model.bean.HotBrand;
import com.selritra.longran.model.bean.Product;
import com.selritra.longran.model.bean.ProductAttrs;
import com.selritra.longran.model.bean.ProductBrand;
import com.selritra.longran.model.bean.ProductCase;
import com.selritra.longran.model.bean.ProductDetail;
import com.selritra.longran.model.bean.ProductParams;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SecondProductAttrs;
import com.selritra.longran.model.bean.SelectAttrs;
import com.selritra.longran.presenter.ProductPresenter;
import com.selritra.longran.presenter.impl.ProductPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.GridViewForScrollView;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.net.NetUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.interview.ProductView;
import com.selritra.longran.view.product.brand.BrandActivity;
import com.selritra.longran.view.product.classify.ProductListActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChoseFragment extends BaseFragment implements ProductView {

	/**
	 * Used as the log tag in showError.
	 */
	public static final String TAG = ChoseFragment.class.getName();

	@ViewInject(R.id.chose_title)
	private TitleBar mTitleBar;

	@ViewInject(R.id.chose_classify_lv)
	private GridViewForScrollView mClassifyLv;

	@ViewInject(R.id.chose_brand_lv)
	private GridViewForScrollView mBrandLv;

	@ViewInject(R.id.chose_no_net)
	private LinearLayout chechNet;

	@ViewInject(R.id.no_refresh_try)
	private TextView btnRefresh;

	@ViewInject(R.id.chose_show_group)
	private LinearLayout choseGroup;

	private CommonAdapter<Classify.ClassifyData> classifyAdapter;

	private CommonAdapter<HotBrand.HotBrandData> hotBrandAdapter;

	/**
	 * Cached root view, inflated once and handed back on every later initView call.
	 */
	private View view;

	private ProductPresenter productPresenter;

	private List<Classify.ClassifyData> classifyList;

	private List<HotBrand.HotBrandData> brandList;

	/**
	 * Created in initData; showLoading and hideLoading rely on it having been set there.
	 */
	private Dialog dialog = null;

	public static ChoseFragment newInstance() {
		return new ChoseFragment();
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// Inflation and injection happen only on the first call, so later calls reuse the same
		// view tree and injected fields.
		if (view == null) {
			view = inflater.inflate(R.layout.fragment_chose, null);
			ViewUtils.inject(this, view);
		}
		// A cached view may still be attached to the container it was last shown in, and Android
		// refuses to add a view that already has a parent, so it is detached before being
		// returned.
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void setListener(View view, Bundle savedInstanceState) {
		mBrandLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// The brand id travels in the image's tag, which the brand adapter's convert sets
				// for every item.
				ImageView imageView = (ImageView) view
						.findViewById(R.id.brand_hot_img);
				// Since the tag is an Integer object, Java's overload rules pick putExtra's
				// Serializable overload, so a missing tag is sent as a null extra rather than
				// unboxed into an int.
				Integer brand_id = (Integer) imageView.getTag();
				Intent intent = new Intent(context, BrandActivity.class);
				intent.putExtra("brand_id", brand_id);
				startActivity(intent);
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		mClassifyLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				// The class id is read from the image tag set in the classify adapter's convert,
				// which sets it for every item.
				ImageView imageView = (ImageView) view
						.findViewById(R.id.classify_item_img);
				Integer class_id = (Integer) imageView.getTag();
				Intent intent = new Intent(context, ProductListActivity.class);
				intent.putExtra("class_id", class_id);
				startActivity(intent);
				NBSEventTraceEngine.onItemClickExit();
			}
		});
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// The adapters keep references to classifyList and brandList, and the result callbacks
		// clear and refill those same objects, so neither field should be reassigned after this
		// point.
		dialog = DialogUtils.MyProgressDialog(context);
		productPresenter = new ProductPresenterImpl(this);
		classifyList = new ArrayList<Classify.ClassifyData>();
		brandList = new ArrayList<HotBrand.HotBrandData>();
		classifyAdapter = new CommonAdapter<Classify.ClassifyData>(context, classifyList, R.layout.classify_item_layout) {
			@Override
			public void convert(CommonViewHolder holder, ViewGroup parent, int position, Classify.ClassifyData item) {
				// Null items are skipped entirely; for any other item the tag is set even when its
				// id is null, and the click handler reads exactly that value.
				if (item != null) {
					if (item.getName() != null) {
						holder.setText(R.id.classify_item_name, item.getName());
					}
					ImageView sdv = holder.getView(R.id.classify_item_img);
					sdv.setTag(item.getId());
					if (item.getImgurl() != null) {
						PicassoUtils.setImageUrl(context, item.getImgurl(), sdv);
					}
				}
			}
		};
		mClassifyLv.setAdapter(classifyAdapter);

		// Brand items show only an image, so the image tag is the only place the brand id is kept.
		hotBrandAdapter = new CommonAdapter<HotBrand.HotBrandData>(context, brandList, R.layout.hotbrand_item_layout) {
			@Override
			public void convert(CommonViewHolder holder, ViewGroup parent, int position, HotBrand.HotBrandData item) {
				ImageView sdv = holder.getView(R.id.brand_hot_img);
				if (item != null) {
					sdv.setTag(item.getId());
					if (item.getImgurl() != null) {
						PicassoUtils.setImageUrl(context, item.getImgurl(), sdv);
					} else {
						// Clearing the drawable when there is no URL stops a reused item view from
						// still showing the previous brand's picture.
						sdv.setImageDrawable(null);
					}
				}
			}
		};
		mBrandLv.setAdapter(hotBrandAdapter);
		// Offline, no request is sent here, and the no-network panel stays visible until a later
		// request returns data.
		if (NetUtils.isNetworkAvailable()) {
			chechNet.setVisibility(View.GONE);
			choseGroup.setVisibility(View.VISIBLE);
			getRequest();
		} else {
			chechNet.setVisibility(View.VISIBLE);
			choseGroup.setVisibility(View.GONE);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The null check skips the reload while initData has not yet created the presenter; once
		// it has, every resume fetches both lists again.
		if (productPresenter != null) {
			getRequest();
		}
	}

	public void getRequest() {
		// Each request is built in its own try block, so a JSONException while building the
		// category request does not stop the brand request from being sent.
		try {
			productPresenter.getClassify(new JSONObject().put("region_code", SharedUtils.getInstance().getAdCode()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		try {
			productPresenter.getHotBrand(new JSONObject().put("region_code", SharedUtils.getInstance().getAdCode()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initTitle(View view, Bundle savedInstanceState) {
		initTitleBar(mTitleBar, R.string.main_chose_text);
	}

	@OnClick({R.id.no_refresh_try})
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
			// The retry button only sends the requests again; the no-network panel is hidden
			// later, by setClassify or setHotBrand, once a result actually arrives.
			case R.id.no_refresh_try:
				getRequest();
				break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	public void showLoading() {
		// Showing or dismissing a dialog on a context that is no longer valid is skipped, which
		// matters because results may come back after the screen has gone.
		if (isValidContext(context)) {
			dialog.show();
		}
	}

	@Override
	public void hideLoading() {
		if (isValidContext(context)) {
			PublicUtils.dismisProgressDialog(dialog);
		}
	}

	@Override
	public void showError(String error, String url) {
		// Errors are only logged, so on failure the panels keep whatever visibility they already
		// had.
		L.d(TAG, "=======url=======>" + url + "=======error=======>" + error);
	}

	@Override
	public void setClassify(Classify classify) {
		// Any successful result proves the connection works, so the no-network panel is hidden and
		// the content group shown, whichever list arrives first.
		if (chechNet.getVisibility() == View.VISIBLE) {
			chechNet.setVisibility(View.GONE);
		}
		choseGroup.setVisibility(View.VISIBLE);
		classifyList.clear();
		// A null result leaves the list empty after the clear, so the category grid is emptied
		// rather than left showing old data.
		if (classify.getResult() != null) {
			classifyList.addAll(classify.getResult());
		}
		classifyAdapter.notifyDataSetChanged();
	}

	/**
	 * This screen uses only the category and hot-brand callbacks of ProductView; this and the
	 * other setters below are left empty.
	 */
	@Override
	public void setSearchProduct(Product product, String name) {

	}

	@Override
	public void setHotBrand(HotBrand hotBrand) {
		if (chechNet.getVisibility() == View.VISIBLE) {
			chechNet.setVisibility(View.GONE);
		}
		choseGroup.setVisibility(View.VISIBLE);
		brandList.clear();
		// As with categories, a null result empties the brand grid instead of keeping the previous
		// brands.
		if (hotBrand.getResult() != null) {
			brandList.addAll(hotBrand.getResult());
		}
		hotBrandAdapter.notifyDataSetChanged();
	}

	@Override
	public void setProductBrand(ProductBrand productBrand) {

	}

	@Override
	public void setProductFilter(Filter filter) {

	}

	@Override
	public void setProductDetail(ProductDetail productDetail) {

	}

	@Override
	public void setProductAttrs(ProductAttrs productAttrs) {

	}

	@Override
	public void setSecondProductAttrs(SecondProductAttrs secondProductAttrs) {

	}

	@Override
	public void setSelectAttrs(SelectAttrs selectAttrs) {

	}

	@Override
	public void setProductGraphic(Graphic graphic) {

	}

	@Override
	public void setProductCase(ProductCase productCase) {

	}

	@Override
	public void setProductParams(ProductParams productParams) {

	}

	@Override
	public void setDefaultPush(Product defaultPush) {

	}

	@Override
	public void setCollectProduct(Result result, String product_id) {

	}

	@Override
	public void setCancelProduct(Result result, String product_id) {

	}

	@Override
	public void setAddShopCar(Result result) {

	}

	@Override
	public void setAddHistory(Result result) {

	}

}
