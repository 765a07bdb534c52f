/*
 * Shows a brand's case gallery as two linked lists: a horizontal list of first-level categories
 * and a two-column staggered grid of images for the chosen category. initData asks
 * BrandInfoPresenter for the categories, and setBrandCase fills the top list and requests the
 * second-level items of the first category. Tapping a category calls checkFirst, which requests
 * that category's items. setSecondProperty fills or refreshes the grid and rebuilds imageList in
 * the same order as the grid, so checkSecond can open ShowImageActivity at the tapped position
 * with the whole list.
 */
package com.selritra.longran.view.product.brand.info;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.BrandFirstAdapter;
import com.selritra.longran.adapter.BrandSecondAdapter;
import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.model.bean.BrandInfoFirstAttrs;
import com.selritra.longran.model.bean.BrandInfoResult;
import com.selritra.longran.model.bean.BrandInfoSecondAttrs;
import com.selritra.longran.presenter.BrandInfoPresenter;
import com.selritra.longran.presenter.impl.BrandInfoPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.customeview.WrapRecyclerView;
import com.selritra.longran.util.recycleview.DividerGridItemDecoration;
import com.selritra.longran.view.interview.BrandInfoView;
import com.selritra.longran.view.listener.inteface.BrandCaseInterFace;
import com.selritra.longran.view.product.image.ShowImageActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandCaseFragment extends BaseFragment implements	BrandInfoView,BrandCaseInterFace {
	public static final String TAG = BrandCaseFragment.class.getName();
	private View view;
	@ViewInject(R.id.brand_case_one_rv)
	private RecyclerView recyclerOne;
	private BrandFirstAdapter adapter;
	@ViewInject(R.id.brand_case_two_rv)
	private WrapRecyclerView recyclerTwo;
	private BrandSecondAdapter secondAdapter;
	private int brand_id;
	private BrandInfoPresenter brandInfoPresenter;
	private Dialog dialog;
	/**
	 * A single decoration instance, so the remove-then-add in setSecondProperty never stacks
	 * dividers.
	 */
	private DividerGridItemDecoration diver;
	/**
	 * Image URLs of the items currently in the grid, in grid order; the viewer receives the whole
	 * list plus an index into it.
	 */
	private List<String> imageList;
	public static BrandCaseFragment newInstance() {
		return new BrandCaseFragment();
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// Inflated and injected only once; later calls return the same view.
		if(view == null) {
			view = inflater.inflate(R.layout.fragment_brand_case,null);
			ViewUtils.inject(this,view);
		}
		// A reused view may still be attached to its previous parent, which Android does not allow
		// when the view is added again.
		ViewGroup vp = (ViewGroup) view.getParent();
		if(vp != null) {
			vp.removeView(view);
		}
		return view;
	}

	@Override
	public void setListener(View view, Bundle savedInstanceState) {
		
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		// Defaults to 0 when the extra is missing; the case request is still sent with that value.
		brand_id = context.getIntent().getIntExtra("brand_id", 0);
		dialog = DialogUtils.MyProgressDialog(context);
		brandInfoPresenter = new BrandInfoPresenterImpl(this);
		diver = new DividerGridItemDecoration(context, 2, R.drawable.brand_info_diver);
		imageList = new ArrayList<String>();
		try {
			// JSONObject.put returns the same object, so the request body is just {"brand_id":
			// id}.
			brandInfoPresenter.getBrandCase(new JSONObject().put("brand_id", brand_id));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void initTitle(View view, Bundle savedInstanceState) {
		
	}

	@Override
	public void showLoading() {
		if(isValidContext(context)) {
			dialog.show();
		}
	}

	@Override
	public void hideLoading() {
		if(isValidContext(context)) {
			PublicUtils.dismisProgressDialog(dialog);
		}
	}

	@Override
	public void showError(String error, String url) {
		L.d(TAG, "=======url=======>" + url
				+ "=======error=======>" + error);
	}

	@Override
	public void setBrandDetail(BrandInfoResult result) {
		
	}

	@Override
	public void setBrandDevelopment(BrandInfoResult result) {
		
	}

	@Override
	public void setBrandHonor(BrandInfoFirstAttrs result) {
		
	}

	@Override
	public void setBrandCase(BrandInfoFirstAttrs result) {
		// A missing or empty category list leaves both lists as they were.
		if(result.getResult() != null && result.getResult().size() > 0) {
			adapter = new BrandFirstAdapter(result.getResult(), context, R.layout.brand_one_layout,this);
			LinearLayoutManager manager = new LinearLayoutManager(context);
			manager.setOrientation(LinearLayoutManager.HORIZONTAL);
			recyclerOne.setLayoutManager(manager);
			recyclerOne.setAdapter(adapter);
			// Loads the first category's items so the grid is filled without a tap; a null first
			// entry leaves the grid empty until the user picks a category.
			if(result.getResult().get(0) != null) {
				try {
					brandInfoPresenter.getSecondProperty(new JSONObject().put("one_id", result.getResult().get(0).getId()));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void setBrandShopMien(BrandInfoFirstAttrs result) {
		
	}

	@Override
	public void setSecondProperty(BrandInfoSecondAttrs result) {
		if(result.getResult() != null && result.getResult().size() > 0) {
			getImageList(result.getResult());
			// First response: the adapter, staggered layout and divider are set up; later
			// responses reuse that adapter by clearing and refilling it.
			if(secondAdapter == null) {
				secondAdapter = new BrandSecondAdapter(result.getResult(),context, R.layout.brand_two_layout,this);
				StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
				recyclerTwo.setLayoutManager(gridLayoutManager);
				// Removing before adding keeps the same divider from being applied twice if this
				// branch runs again.
				recyclerTwo.removeItemDecoration(diver);
				recyclerTwo.addItemDecoration(diver);
				recyclerTwo.setAdapter(secondAdapter);
			} else {
				getImageList(result.getResult());
				secondAdapter.clear();
				secondAdapter.addAll(result.getResult());
			}
		} else {
			// A category with no items empties both imageList and the grid, so the previous
			// category's images are neither shown nor opened.
			imageList.clear();
			if(secondAdapter != null) {
				secondAdapter.clear();
				secondAdapter.notifyDataSetChanged();
			}
		}
	}
	@Override
	public void checkFirst(BrandInfoFirstAttrs.FirstAttrs data,int position) {
		// A category without an id sends no request, and the grid keeps its previous content.
		if(data.getId() != null) {
			try {
				brandInfoPresenter.getSecondProperty(new JSONObject().put("one_id", data.getId()));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void checkSecond(int position) {
		// The tapped position indexes imageList directly, which holds because both the grid and
		// imageList come from the same result in the same order.
		if(imageList != null) {
			Intent intent = new Intent(context,ShowImageActivity.class);
			intent.putExtra("position", position);
			// imageList is an ArrayList, which implements Serializable; the cast selects the
			// Serializable putExtra overload.
			intent.putExtra("imageList", (Serializable)imageList);
			startActivity(intent);
			context.overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
		}
	}
	
	/**
	 * Replaces the list's contents with each item's img_url in order; a null URL is kept as a null
	 * entry so positions still line up with the grid.
	 */
	private void getImageList(List<BrandInfoSecondAttrs.SecondAttrs> data) {
		imageList.clear();
		for(int i = 0; i < data.size(); i++) {
			imageList.add(data.get(i).getImg_url());
		}
	}
	
}
