/*
 * Base fragment for one product type in the scene. initData takes the current brand from the
 * object saved under brandKey, falls back to defaultBrandId, and lists that brand's series from
 * the local database. Tapping a series switches the view to its products, tapping a product calls
 * TextureManager.AssignTexture with a path built from type and brandId, and the back label returns
 * to the series list. keyWordSearch, reached through SceneActivity.IKeyWordSearch, shows products
 * matching a keyword for the same brand. brand, brandId and seriesList are set in initData and
 * read by the later handlers.
 */
package com.selritra.longran.view.scene;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.fentatra.magicwall.sdk.TextureManager;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.SceneProductSeriesAdapter2;
import com.selritra.longran.adapter.SceneProductistAdapter;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.util.ShareSaveUtil;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.db.BrandChildTable;
import com.selritra.longran.util.db.DBHelper;
import com.selritra.longran.util.db.TbbrandSeries;
import com.selritra.longran.util.db.Tbproducts;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 场景产品列表（墙面、瓷砖、地板共用）：本地库中当前品牌的系列，点系列列出产品，
 * 点产品替换场景贴图；SceneActivity 的搜索框按关键字检索当前品牌的产品
 */
public abstract class SceneProductListFragment extends BaseFragment implements
		SceneActivity.IKeyWordSearch, AdapterView.OnItemClickListener {

	@ViewInject(R.id.scene_product_series_lv)
	protected ListView seriesLv;
	@ViewInject(R.id.scene_product_grid)
	protected GridView productGv;
	@ViewInject(R.id.scene_product_back_tv)
	protected TextView backTv;
	@ViewInject(R.id.scene_product_noresource_tv)
	protected TextView noresourceTv;

	private View view;
	private DBHelper db;
	private List<TbbrandSeries> seriesList;
	private SceneProductistAdapter productAdapter;
	/** ShareSaveUtil 中当前品牌的键，产品库目录名，未选品牌时的内置品牌 */
	private String brandKey, type;
	private int defaultBrandId;
	/**
	 * Holds the saved brand object, or null. keyWordSearch passes this object's raw id (0 when
	 * null), not the adjusted brandId.
	 */
	private BrandChildTable brand;
	/**
	 * This is the id actually used for the series lookup and texture paths. It differs from the
	 * saved id whenever that id is below 1.
	 */
	private int brandId;

	protected SceneProductListFragment(String brandKey, String type, int defaultBrandId) {
		this.brandKey = brandKey;
		this.type = type;
		this.defaultBrandId = defaultBrandId;
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// One inflated view is reused across view recreation and is detached from its old parent
		// before being returned.
		if (view == null) {
			view = inflater.inflate(R.layout.scene_product_list_frag_layout, null);
			ViewUtils.inject(this, view);
		}
		ViewGroup parent = (ViewGroup) view.getParent();
		if (parent != null) {
			parent.removeView(view);
		}
		return view;
	}

	@Override
	public void initTitle(View view, Bundle savedInstanceState) {
	}

	@Override
	public void setListener(View view, Bundle savedInstanceState) {
		seriesLv.setOnItemClickListener(this);
		productGv.setOnItemClickListener(this);
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		db = DBHelper.getDbHelper(context);
		// 与 SceneActivity 相同：品牌 id 小于 1 时用内置品牌
		brand = (BrandChildTable) ShareSaveUtil.readObject(brandKey);
		// For example, no saved brand or a saved id of 0 gives brandId = defaultBrandId, while a
		// saved id of 7 is kept as it is.
		brandId = brand == null ? 0 : brand.getBrand_id();
		if (brandId < 1) {
			brandId = defaultBrandId;
		}
		seriesList = db.getTbbrandSeries("" + brandId);
		if (seriesList == null) {
			seriesList = new ArrayList<TbbrandSeries>();
		}
		List<String> names = new ArrayList<String>();
		for (TbbrandSeries series : seriesList) {
			names.add(series.getSeriesName());
		}
		seriesLv.setAdapter(new SceneProductSeriesAdapter2(context, names));
		// The fragment starts in series mode.
		showSeries();
	}

	private void showSeries() {
		// The empty text depends only on seriesList, and it is hidden whenever products are shown.
		noresourceTv.setVisibility(seriesList.isEmpty() ? View.VISIBLE : View.GONE);
		seriesLv.setVisibility(View.VISIBLE);
		productGv.setVisibility(View.GONE);
		backTv.setVisibility(View.GONE);
	}

	private void showProducts(List<Tbproducts> products) {
		// A null or empty result only shows a toast and keeps the current mode, so the series list
		// stays on screen.
		if (products == null || products.isEmpty()) {
			ToastUtils.showBottomToast(context, R.string.scene_product_empty);
			return;
		}
		// A new adapter is built for each result. onItemClick reads products from productAdapter,
		// which is the adapter now in the grid.
		productAdapter = new SceneProductistAdapter(products, context, type);
		productGv.setAdapter(productAdapter);
		noresourceTv.setVisibility(View.GONE);
		seriesLv.setVisibility(View.GONE);
		productGv.setVisibility(View.VISIBLE);
		backTv.setVisibility(View.VISIBLE);
	}

	@OnClick({R.id.scene_product_back_tv})
	private void Click(View view) {
		showSeries();
	}

	@Override
	public void keyWordSearch(String string) {
		// 库中产品的品牌名取自它的系列；品牌 id 用保存的原值，与 DBHelper 里的比较一致
		if (seriesList.isEmpty()) {
			ToastUtils.showBottomToast(context, R.string.scene_product_empty);
			return;
		}
		showProducts(db.getTbProductOnKeyword(string, brand == null ? 0 : brand.getBrand_id(),
				seriesList.get(0).getBrandName()));
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Both lists share this listener, so the parent decides whether position indexes
		// seriesList or productAdapter.
		if (parent == seriesLv) {
			// position maps straight into seriesList because the series adapter was built from the
			// names in that same order.
			showProducts(db.getTbProductOnType(seriesList.get(position).getSID()));
		} else {
			Tbproducts product = productAdapter.getItem(position);
			// 贴图为 品牌产品库目录/系列/产品.jpg，目录相对打开场景时给的数据目录
			TextureManager.AssignTexture(product.getSeriesName().getSeriesName(), product.getProductName(),
					type + File.separator + brandId);
			// The adapter is told by name which product is now applied.
			productAdapter.refresh(product.getProductName());
		}
	}
}
