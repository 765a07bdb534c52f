/*
 * Shows a brand's promotion items in a two-column grid and loads them page by page. initData reads
 * brand_id and promotion_id from the host activity's intent and asks BrandPresenter for page 1.
 * Results come back through setBrandPromotion: the first response builds the adapter, divider,
 * grid layout and scroll listener, a later page-1 response swaps in a fresh adapter, and any other
 * response is appended. Scrolling to the end triggers mScrollListener, which sets the footer to
 * Loading and calls requestData; about a second later handler gets message 1, moves page on and
 * requests the next page while currentCount is below total. Message 998 on handler restarts from
 * page 1, optionally with a new promotion_id, and showError rolls page back when a next-page load
 * fails.
 */
package com.selritra.longran.view.product.brand;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.BrandPromotionAdapter;
import com.selritra.longran.base.BaseBrandFragment;
import com.selritra.longran.model.bean.BrandCoupon;
import com.selritra.longran.model.bean.BrandEarnest;
import com.selritra.longran.model.bean.BrandFilter;
import com.selritra.longran.model.bean.BrandHead;
import com.selritra.longran.model.bean.BrandIndex;
import com.selritra.longran.model.bean.BrandNew;
import com.selritra.longran.model.bean.BrandProduct;
import com.selritra.longran.model.bean.BrandPromotion;
import com.selritra.longran.model.bean.BrandRedBag;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.BrandPresenter;
import com.selritra.longran.presenter.impl.BrandPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.recycleview.DividerGridItemDecoration;
import com.selritra.longran.util.recycleview.EndlessRecyclerOnScrollListener;
import com.selritra.longran.util.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.selritra.longran.util.recycleview.HeaderSpanSizeLookup;
import com.selritra.longran.util.recycleview.LoadingFooter;
import com.selritra.longran.util.recycleview.RecyclerViewStateUtils;
import com.selritra.longran.view.interview.BrandView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BrandPromotionFragment extends BaseBrandFragment implements
		BrandView {
	public static final String TAG = BrandPromotionFragment.class.getName();
	/**
	 * Stays 0 when the intent has no "brand_id" extra, and in that case initData sends no request
	 * at all.
	 */
	private int brand_id;
	/**
	 * 0 means no promotion filter: getRequestParam then leaves "promotion_id" out of the request.
	 */
	private int promotion_id;
	@ViewInject(R.id.brand_promotion_rv) 
	private RecyclerView recyclerView;

	private View view;
	private BrandPresenter brandPresenter;
	private Dialog mProgessDialog;
	/**
	 * 1-based page number sent with each request; handler raises it before a next-page request and
	 * showError lowers it again if that request fails.
	 */
	private int page = 1;
	private int pageSize = 6;
	/**
	 * Item count reported by the server, taken from the first response and from each page-1
	 * reload; it stays null until one of them arrives.
	 */
	private Integer total;
	/**
	 * Items loaded so far. With total 14 and pageSize 6, pages 1 to 3 bring it to 6, 12 and 14; at
	 * 14 the next scroll sets the footer to TheEnd instead of requesting.
	 */
	private int currentCount = 0;
	private BrandPromotionAdapter adapter;
	/**
	 * True until the first response with data has set up the RecyclerView; setBrandPromotion and
	 * showError branch on it.
	 */
	private boolean isFirst = true;
	/**
	 * Lets initData's setup run once, so calling it again does not reset paging or create a second
	 * presenter.
	 */
	private boolean initFlag = true;
	
	public static BrandPromotionFragment newInstance() {
		return new BrandPromotionFragment();
	}

	@Override
	public View initView(LayoutInflater inflater) {
		// The layout is inflated and injected only once, and later calls return the same view with
		// its loaded items.
		if(view == null) {
			view = inflater.inflate(R.layout.fragment_brand_promotion, null);
			ViewUtils.inject(this, view);
		}
		// A reused view can still be attached to its previous parent, and Android refuses to add a
		// view that already has a parent, so it is detached first.
		ViewGroup vp = (ViewGroup) view.getParent();
		if (vp != null) {
			vp.removeView(view);
		}
		return view;
	}

	@Override
	public void setListener(View view, Bundle savedInstanceState) {
		
	}

	@Override
	public void initData(Bundle savedInstanceState) {
		if(initFlag) {
			brand_id = context.getIntent().getIntExtra("brand_id", 0);
			promotion_id = context.getIntent().getIntExtra("promotion_id", 0);
			mProgessDialog = DialogUtils.MyProgressDialog(context);
			brandPresenter = new BrandPresenterImpl(this);
			if(brand_id != 0) {
				brandPresenter.getBrandPromotion(getRequestParam(page, pageSize));
			}
			initFlag = false;
		}
		
	}

	@Override
	public void initTitle(View view, Bundle savedInstanceState) {
		
	}
	
	@Override
	public View getScrollableView() {
		return recyclerView;
	}

	/**
	 * Builds {"page", "pageSize", "param": {"brand_id", "promotion_id"}}; for example page 2 with
	 * promotion_id 0 gives a param object holding brand_id only. If put throws, whatever was added
	 * before is still returned.
	 */
	private JSONObject getRequestParam(int page,int pageSize) {
		JSONObject reqParam = new JSONObject();
		JSONObject param = new JSONObject();
		try {
			reqParam.put("page", page);
			reqParam.put("pageSize", pageSize);
			param.put("brand_id", brand_id);
			if(promotion_id != 0) {
				param.put("promotion_id", promotion_id);
			}
			reqParam.put("param", param);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return reqParam;
	}

	@Override
	public void showLoading() {
		// The dialog exists only after initData has run, and the showing check keeps a second show
		// call from stacking.
		if (mProgessDialog != null && !mProgessDialog.isShowing()
				&& isValidContext(context)) {
			mProgessDialog.show();
		}
	}

	@Override
	public void hideLoading() {
		if (isValidContext(context)) {
			PublicUtils.dismisProgressDialog(mProgessDialog);
		}
	}

	@Override
	public void showError(String error, String url) {
		L.e(TAG, "=======url=======>" + url + "=======error=======>"
				+ error);
		// Only a failed next-page load is undone: page steps back so the next scroll asks for the
		// same page again, and the footer returns to Normal so onLoadNextPage is no longer blocked
		// by its Loading check.
		if (!isFirst && recyclerView != null
				&& RecyclerViewStateUtils.getFooterViewState(recyclerView) == LoadingFooter.State.Loading) {
			page -= 1;
			RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
		}
		
	}

	@Override
	public void setBrandIndex(BrandIndex result) {
		
		
	}

	@Override
	public void setBrandHead(BrandHead result) {
		
	}

	@Override
	public void setBrandProduct(BrandProduct result) {
		
		
	}

	@Override
	public void setBrandNew(BrandNew brandNew) {
		
	}

	@Override
	public void setBrandPromotion(BrandPromotion result) {
		// A response without a result or data is ignored, so page, counts and footer stay as they
		// were.
		if(result.getResult() != null && result.getResult().getData() != null) {
			if(isFirst) {
				total = result.getResult().getTotal();
				currentCount = result.getResult().getData().size();
				adapter = new BrandPromotionAdapter(context);
				adapter.addAll((ArrayList) result.getResult().getData());
				if(isFirst) {
					recyclerView.addItemDecoration(new DividerGridItemDecoration(context, 2, R.drawable.brand_item_diver));
				}
				HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
				recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
				GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
				// The lookup reads the adapter back from the RecyclerView, so it has to be built
				// after setAdapter.
				gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup((HeaderAndFooterRecyclerViewAdapter) recyclerView.getAdapter(), gridLayoutManager.getSpanCount()));
				recyclerView.setLayoutManager(gridLayoutManager);
				// The scroll listener is added only on this first branch, so page-1 reloads do not
				// attach a second listener.
				recyclerView.addOnScrollListener(mScrollListener); 
				isFirst = false;
			} else if (page == 1) {
				total = result.getResult().getTotal();
				currentCount = result.getResult().getData().size();
				adapter = new BrandPromotionAdapter(context);
				adapter.addAll((ArrayList) result.getResult().getData());
				HeaderAndFooterRecyclerViewAdapter headerAndFooterRecyclerViewAdapter = new HeaderAndFooterRecyclerViewAdapter(adapter);
				recyclerView.setAdapter(headerAndFooterRecyclerViewAdapter);
				GridLayoutManager gridLayoutManager = (GridLayoutManager) recyclerView.getLayoutManager();
				// The span lookup is rebuilt because the old one refers to the wrapping adapter
				// that was just replaced.
				gridLayoutManager.setSpanSizeLookup(new HeaderSpanSizeLookup(headerAndFooterRecyclerViewAdapter, gridLayoutManager.getSpanCount()));
			} else {
				// A next page: its items are appended and the footer goes back to Normal so the
				// following scroll can load again.
				adapter.addAll((ArrayList) result.getResult().getData());
				currentCount +=result.getResult().getData().size();
				RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.Normal);
			}
		}
	}
	
	/**
	 * A Handler built with no arguments uses the looper of the thread that constructs the
	 * fragment, so requestData's background thread reaches the presenter and views only through
	 * this handler.
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Restarts paging from page 1; a non-null obj must be an Integer and becomes the new
			// promotion_id.
			case 998:
				if(msg.obj != null) {
				promotion_id = (Integer) msg.obj;
			}
			page = 1;
			brandPresenter.getBrandPromotion(
					getRequestParam(page, pageSize));
			break;
			// Posted by requestData. With currentCount 12 and total 14, page goes to 3 and is
			// requested; with currentCount 14 the footer shows TheEnd instead.
			case 1:
				if (currentCount < total) {
					page += 1;
					brandPresenter.getBrandPromotion(getRequestParam(page, pageSize));
				} else {
					RecyclerViewStateUtils.setFooterViewState(recyclerView, LoadingFooter.State.TheEnd);
				}
				break;
			}
			super.handleMessage(msg);
		};
	};
	
	private EndlessRecyclerOnScrollListener mScrollListener = new EndlessRecyclerOnScrollListener() {

		@Override
		public void onLoadNextPage(View view) {
			super.onLoadNextPage(view);
			LoadingFooter.State state = RecyclerViewStateUtils
					.getFooterViewState(recyclerView);
			// A request is already in flight; returning here keeps repeated scroll events from
			// sending duplicate requests.
			if (state == LoadingFooter.State.Loading) {
				L.d("@Cundong", "the state is Loading, just wait..");
				return;
			}
			// The footer is set to Loading before requestData, so the check above blocks further
			// triggers until setBrandPromotion or showError resets it.
			if (currentCount < total) {
				// loading more
				RecyclerViewStateUtils.setFooterViewState(context, recyclerView, pageSize,
						LoadingFooter.State.Loading, null);
				requestData();
			} else {
				// the end
				RecyclerViewStateUtils.setFooterViewState(context, recyclerView, pageSize,
						LoadingFooter.State.TheEnd, null);
			}
		}
	};
	
	/**
	 * Waits one second on a new thread and then posts message 1, so the page change and the
	 * request happen on the handler's thread rather than here.
	 */
	private void requestData() {
		new Thread() {
			public void run() {
				super.run();
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
				handler.sendEmptyMessage(1);
			};
		}.start();
	}

	@Override
	public void setBrandFilter(BrandFilter result) {
		
	}

	@Override
	public void setBrandCoupon(BrandCoupon brandCoupon) {
		
	}

	@Override
	public void setBrandRedbag(BrandRedBag brandRedBag) {
		
	}

	@Override
	public void setGetCoupon(Result result) {
		
	}

	@Override
	public void setBrandEarnest(BrandEarnest brandEarnest) {
		
	}

	@Override
	public void setFocusBrand(Result result) {
		
	}

	@Override
	public void setUnFocusBrand(Result result) {
		
	}

}
