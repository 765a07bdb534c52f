/*
 * Builds the app's bottom-sheet and centered pop-up panels: each My...PopWindow method inflates a
 * layout, wires the caller's click listeners and adapters into it, wraps it in a RetroactionView
 * and adds that to the given RelativeLayout, then returns it for the caller to show or dismiss.
 * Where a mask view is passed, a status listener makes the mask VISIBLE on onShow and GONE on
 * onDismiss. The views kept in static fields are shared with the helpers setTvCamera and
 * setVisibleMethod. Those helpers act on whichever panel was built last by MyCameraPopWindow or
 * MyProductDetailPopWindow, so they must be called after it.
 */
package com.selritra.longran.util;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.adapter.DetailCouponAdapter;
import com.selritra.longran.adapter.ProductAttrsAdapter;
import com.selritra.longran.adapter.SecondProductAttrsAdapter;
import com.selritra.longran.util.customeview.RetroactionView;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.util.recycleview.ExStaggeredGridLayoutManager;
import com.selritra.longran.view.listener.MinusClickListener;
import com.selritra.longran.view.listener.PlusClickListener;
import com.selritra.longran.view.listener.inteface.NumInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class PopWindowUtils {
	/**
	 * Assigned only by MyCameraPopWindow and read by setTvCamera; they stay null until that method
	 * has run once, and each later call replaces them.
	 */
	private static TextView tvCamera, tvAlbum;
	/**
	 * Assigned by MyProductDetailPopWindow and read by setVisibleMethod; they always point at the
	 * most recently built product panel.
	 */
	private static Button btnShopcar, btnRightNow, btnFinish;

	/**
	 * The same click listener handles camera, album and cancel, so the caller must tell them apart
	 * by the clicked view's id. The panel is full width, wraps its content and is pinned to the
	 * bottom of rootView.
	 */
	public static RetroactionView MyCameraPopWindow(Activity context,
			OnClickListener onClickListener, RelativeLayout rootView,
			final View viewMask) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.choose_picture_pop_layout, null);
		tvCamera = (TextView) view
				.findViewById(R.id.choose_picture_pop_camera_tv);
		tvAlbum = (TextView) view.findViewById(R.id.choose_picture_pop_album_tv);
		TextView tvCancel = (TextView) view
				.findViewById(R.id.choose_picture_pop_cancel_tv);

		tvCancel.setText(R.string.cancel_text);
		tvCamera.setOnClickListener(onClickListener);
		tvAlbum.setOnClickListener(onClickListener);
		tvCancel.setOnClickListener(onClickListener);

		final RetroactionView mUploadPopView = new RetroactionView(context,
				view, 1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rootView.addView(mUploadPopView, lp);
		mUploadPopView
				.setOnStatusListener(new RetroactionView.onStatusListener() {

					@Override
					public void onShow() {
						viewMask.setVisibility(View.VISIBLE);
					}

					@Override
					public void onDismiss() {
						viewMask.setVisibility(View.GONE);
					}
				});

		return mUploadPopView;
	}

	/**
	 * Relabels the two options of the camera panel: true gives the photo-source texts in the deep
	 * font color, false gives the men/women texts in blue and red. It dereferences tvCamera with
	 * no null check, so calling it before MyCameraPopWindow throws a NullPointerException.
	 */
	public static void setTvCamera(Context context, boolean isFirst) {
		if (isFirst) {
			tvCamera.setText(R.string.take_photo);
			tvCamera.setTextColor(context.getResources().getColor(
					R.color.fontcolordeep));
			tvAlbum.setText(R.string.chose_photo);
			tvAlbum.setTextColor(context.getResources().getColor(
					R.color.fontcolordeep));
		} else {
			tvCamera.setText(context.getString(R.string.men_text));
			tvCamera.setTextColor(context.getResources().getColor(
					R.color.blue));
			tvAlbum.setText(context.getString(R.string.women_text));
			tvAlbum.setTextColor(context.getResources().getColor(
					R.color.red));
		}
	}

	public static RetroactionView MyAppointmentPopWindow(Activity context,
			int number, ListAdapter adapter, OnClickListener onClickListener,
			OnItemClickListener onItemClickListener, RelativeLayout rootView,
			final View viewMask) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.appointment_pop_layout, null);
		TextView tvNumber = (TextView) view.findViewById(R.id.appointment_pop_title);
		GridView gvTime = (GridView) view.findViewById(R.id.appointment_pop_gv);
		Button btnConfirm = (Button) view.findViewById(R.id.appointment_pop_btn);
		ImageView btnClose = (ImageView) view.findViewById(R.id.appointment_pop_close);
		btnConfirm.setOnClickListener(onClickListener);
		gvTime.setAdapter(adapter);
		gvTime.setOnItemClickListener(onItemClickListener);
		// number goes to TextView.setText(int), so it is read as a string resource id, not a
		// numeric value to display.
		tvNumber.setText(number);

		final RetroactionView mUploadPopView = new RetroactionView(context,
				view, 1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rootView.addView(mUploadPopView, lp);
		// The close icon dismisses the panel itself instead of going through the caller's
		// listener. The dismiss call sits between the NBSEventTraceEngine enter and exit calls, so
		// that trace covers the whole click.
		btnClose.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				mUploadPopView.dismissBottom();
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mUploadPopView
				.setOnStatusListener(new RetroactionView.onStatusListener() {

					@Override
					public void onShow() {
						viewMask.setVisibility(View.VISIBLE);
					}

					@Override
					public void onDismiss() {
						viewMask.setVisibility(View.GONE);
					}
				});

		return mUploadPopView;
	}

	public static RetroactionView MyProductDetailPopWindow(Activity context,
			String price, String stock, String url, String attrs, String step,
			ProductAttrsAdapter firstAdapter,
			SecondProductAttrsAdapter secondAdapter,
			OnClickListener onClickListener,
			RetroactionView.onStatusListener onStatusListener,
			RelativeLayout rootView, final NumInterface numInterface) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.product_detail_pop_layout, null);
		ImageView ivImg = (ImageView) view.findViewById(R.id.detail_pop_img);
		TextView tvPrice = (TextView) view.findViewById(R.id.detail_pop_price);
		TextView tvStock = (TextView) view.findViewById(R.id.detail_pop_stock);
		TextView tvAttrs = (TextView) view.findViewById(R.id.detail_pop_choose);
		TextView tvStep = (TextView) view.findViewById(R.id.detail_pop_step);
		LinearLayout llStep = (LinearLayout) view.findViewById(R.id.detail_pop_redGroup);
		RecyclerView rvcolor = (RecyclerView) view.findViewById(R.id.detail_pop_color_rv);// 颜色
		RecyclerView rvstandard = (RecyclerView) view
				.findViewById(R.id.detail_pop_standard_rv);// 规格
		btnShopcar = (Button) view.findViewById(R.id.detail_pop_shopcar);
		btnRightNow = (Button) view.findViewById(R.id.detail_pop_right_now);
		btnFinish = (Button) view.findViewById(R.id.detail_pop_finish);
		ImageView btnClose = (ImageView) view.findViewById(R.id.detail_pop_close);
		TextView tvMinus = (TextView) view.findViewById(R.id.detail_pop_minus);
		EditText etNum = (EditText) view.findViewById(R.id.detail_pop_num);
		TextView tvPlus = (TextView) view.findViewById(R.id.detail_pop_plus);
		// The casts assume both RecyclerViews sit directly in a LinearLayout in
		// product_detail_pop_layout; another parent type would throw a ClassCastException.
		android.widget.LinearLayout.LayoutParams clp = (android.widget.LinearLayout.LayoutParams) rvcolor
				.getLayoutParams();
		android.widget.LinearLayout.LayoutParams slp = (android.widget.LinearLayout.LayoutParams) rvstandard
				.getLayoutParams();
		ExStaggeredGridLayoutManager cslm, sslm;
		// Picks the row count of the horizontal grid and the list height from the item count. For
		// example, 4 colors give 2 rows at a 100 dp height, and 2 colors give 1 row at 50 dp. A
		// count of 0 or 6 and up falls to default: 3 rows, with the height the layout already has.
		switch (firstAdapter.getItemCount()) {
		case 1:
		case 2:
			clp.height = ScreenUtils.dp2px(context, 50);
			rvcolor.setLayoutParams(clp);
			cslm = new ExStaggeredGridLayoutManager(1,
					StaggeredGridLayoutManager.HORIZONTAL);
			break;
		case 3:
		case 4:
		case 5:
			clp.height = ScreenUtils.dp2px(context, 100);
			rvcolor.setLayoutParams(clp);
			cslm = new ExStaggeredGridLayoutManager(2,
					StaggeredGridLayoutManager.HORIZONTAL);
			break;

		default:
			cslm = new ExStaggeredGridLayoutManager(3,
					StaggeredGridLayoutManager.HORIZONTAL);
			break;
		}
		// The same sizing rule as above, applied to the spec list.
		switch (secondAdapter.getItemCount()) {
		case 1:
		case 2:
			slp.height = ScreenUtils.dp2px(context, 50);
			rvstandard.setLayoutParams(slp);
			sslm = new ExStaggeredGridLayoutManager(1,
					StaggeredGridLayoutManager.HORIZONTAL);
			break;
		case 3:
		case 4:
		case 5:
			slp.height = ScreenUtils.dp2px(context, 100);
			rvstandard.setLayoutParams(slp);
			sslm = new ExStaggeredGridLayoutManager(2,
					StaggeredGridLayoutManager.HORIZONTAL);
			break;

		default:
			sslm = new ExStaggeredGridLayoutManager(3,
					StaggeredGridLayoutManager.HORIZONTAL);
			break;
		}

		rvcolor.setLayoutManager(cslm);
		rvstandard.setLayoutManager(sslm);
		// Both adapters get the same price, stock, attribute and image views, so a pick in either
		// list can write to the one shared header.
		firstAdapter.setPriceTv(tvPrice);
		firstAdapter.setStockTv(tvStock);
		firstAdapter.setAttrsTv(tvAttrs);
		firstAdapter.setImageView(ivImg);
		secondAdapter.setPriceTv(tvPrice);
		secondAdapter.setStockTv(tvStock);
		secondAdapter.setAttrsTv(tvAttrs);
		secondAdapter.setImageView(ivImg);

		// Empty strings leave the layout's default text or image in place instead of blanking it.
		if (!TextUtils.isEmpty(price)) {
			tvPrice.setText(price);
		}
		if (!TextUtils.isEmpty(stock)) {
			tvStock.setText(stock);
		}
		if (!TextUtils.isEmpty(attrs)) {
			tvAttrs.setText(attrs);
		}
		if (!TextUtils.isEmpty(url)) {
			PicassoUtils.setImageUrl(context, url, ivImg);
		}
		if (!TextUtils.isEmpty(step)) {
			llStep.setVisibility(View.VISIBLE);
			tvStep.setText(step);
		} else {
			// INVISIBLE rather than GONE keeps the step row's space, so the layout below does not
			// shift.
			llStep.setVisibility(View.INVISIBLE);
		}

		rvcolor.setAdapter(firstAdapter);
		rvstandard.setAdapter(secondAdapter);
		btnShopcar.setOnClickListener(onClickListener);
		btnRightNow.setOnClickListener(onClickListener);
		btnFinish.setOnClickListener(onClickListener);
		btnClose.setOnClickListener(onClickListener);
		// Plus and minus each get all three views plus numInterface, so either button can update
		// the quantity field and the other button.
		tvPlus.setOnClickListener(new PlusClickListener(numInterface, tvPlus,
				tvMinus, etNum));
		tvMinus.setOnClickListener(new MinusClickListener(numInterface, tvPlus,
				tvMinus, etNum));

		final RetroactionView mUploadPopView = new RetroactionView(context,
				view, 1);
		// The panel height is the screen height minus 500; a 1920-high screen gives 1420. The
		// caller's own status listener is used here, with no mask toggling.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, ScreenUtils
						.getScreenHeight(context) - 500);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rootView.addView(mUploadPopView, lp);
		mUploadPopView.setOnStatusListener(onStatusListener);

		return mUploadPopView;
	}

	/**
	 * 设置显示哪个item
	 */
	public static void setVisibleMethod(Context context, boolean isChoosed) {
		if(isChoosed){
			if(btnShopcar!=null)btnShopcar.setVisibility(View.GONE);
			if(btnRightNow!=null)btnRightNow.setVisibility(View.GONE);
			if(btnFinish!=null)btnFinish.setVisibility(View.VISIBLE);
		}else{
			if(btnShopcar!=null)btnShopcar.setVisibility(View.VISIBLE);
			if(btnRightNow!=null)btnRightNow.setVisibility(View.VISIBLE);
			if(btnFinish!=null)btnFinish.setVisibility(View.GONE);
		}
	}

	public static RetroactionView MyCommitPopWindow(Activity context,
			int type, ListAdapter adapter, OnClickListener onClickListener,
			RelativeLayout rootView, final View viewMask, String str) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.commit_pop_layout, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.commit_pop_title);
		ListView lvCommit = (ListView) view.findViewById(R.id.commit_pop_lv);
		// This local shadows the static btnFinish, so setVisibleMethod never touches this panel's
		// button.
		Button btnFinish = (Button) view.findViewById(R.id.commit_pop_btn);
		TextView tvAlerm = (TextView) view.findViewById(R.id.commit_pop_alerm);
		
		// The alert line stays INVISIBLE when str is empty, so it keeps its space and the panel
		// height stays the same.
		if(!TextUtils.isEmpty(str)){
			tvAlerm.setVisibility(View.VISIBLE);
			tvAlerm.setText(str);
		}else{
			tvAlerm.setVisibility(View.INVISIBLE);
		}
		
		btnFinish.setOnClickListener(onClickListener);
		lvCommit.setAdapter(adapter);
		// type is passed to setText(int), so it must be a string resource id.
		tvTitle.setText(type);

		final RetroactionView mUploadPopView = new RetroactionView(context,
				view, 1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rootView.addView(mUploadPopView, lp);
		mUploadPopView
				.setOnStatusListener(new RetroactionView.onStatusListener() {

					@Override
					public void onShow() {
						viewMask.setVisibility(View.VISIBLE);
					}

					@Override
					public void onDismiss() {
						viewMask.setVisibility(View.GONE);
					}
				});

		return mUploadPopView;
	}

	public static RetroactionView MyDetailCouponPopWindow(Activity context,
			int type, DetailCouponAdapter adapter,
			OnClickListener onClickListener, RelativeLayout rootView,
			final View viewMask) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.detail_coupon_layout, null);
		TextView tvTitle = (TextView) view.findViewById(R.id.detail_coupon_title);
		RecyclerView rvCons = (RecyclerView) view.findViewById(R.id.detail_coupon_rv);
		Button btnConfirm = (Button) view.findViewById(R.id.detail_coupon_btn);
		LinearLayout llEmpty = (LinearLayout) view.findViewById(R.id.detail_coupon_empty);
		btnConfirm.setOnClickListener(onClickListener);

		// 根据adapter的item数量 设置recycleview的高度和显示状态
		if (adapter.getItemCount() <= 0) {
			llEmpty.setVisibility(View.VISIBLE);
			rvCons.setVisibility(View.GONE);
			LinearLayout.LayoutParams rvparams = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					ScreenUtils.getScreenHeight(context) > 1150 ? ScreenUtils.getScreenHeight(context) - 1150
							: LinearLayout.LayoutParams.WRAP_CONTENT);
			llEmpty.setLayoutParams(rvparams);
		} else {
			llEmpty.setVisibility(View.GONE);
			rvCons.setVisibility(View.VISIBLE);
			LinearLayout.LayoutParams rvparams;
			// The fewer coupons, the more is taken off the screen height: 1 item subtracts 1650, 2
			// subtract 1400, 3 subtract 1150 and 4 or more subtract 900. For example, a 1920
			// screen with 2 items gives 520, and with 5 items 1020. When the screen is not taller
			// than the offset, the list wraps its content.
			switch (adapter.getItemCount()) {
			case 1:
				rvparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ScreenUtils.getScreenHeight(context) > 1650 ? ScreenUtils.getScreenHeight(context) - 1650
								: LinearLayout.LayoutParams.WRAP_CONTENT);
				break;
			case 2:
				rvparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ScreenUtils.getScreenHeight(context) > 1400 ? ScreenUtils.getScreenHeight(context) - 1400
								: LinearLayout.LayoutParams.WRAP_CONTENT);
				break;
			case 3:
				rvparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ScreenUtils.getScreenHeight(context) > 1150 ? ScreenUtils.getScreenHeight(context) - 1150
								: LinearLayout.LayoutParams.WRAP_CONTENT);
				break;
			default:
				rvparams = new LinearLayout.LayoutParams(
						LinearLayout.LayoutParams.MATCH_PARENT,
						ScreenUtils.getScreenHeight(context) > 900 ? ScreenUtils.getScreenHeight(context) - 900
								: LinearLayout.LayoutParams.WRAP_CONTENT);
				break;
			}

			rvCons.setLayoutParams(rvparams);
			// The layout manager, divider and adapter are set only in the non-empty branch; the
			// empty branch leaves the RecyclerView without them, hidden as GONE.
			rvCons.setLayoutManager(new LinearLayoutManager(context));
			rvCons.addItemDecoration(new DividerItemDecoration(context,
					LinearLayoutManager.VERTICAL, R.drawable.item_diver));
			rvCons.setAdapter(adapter);
		}

		// type is again taken as a string resource id for the title.
		tvTitle.setText(type);

		final RetroactionView mUploadPopView = new RetroactionView(context,
				view, 1);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
		rootView.addView(mUploadPopView, lp);
		mUploadPopView
				.setOnStatusListener(new RetroactionView.onStatusListener() {

					@Override
					public void onShow() {
						viewMask.setVisibility(View.VISIBLE);
					}

					@Override
					public void onDismiss() {
						viewMask.setVisibility(View.GONE);
					}
				});

		return mUploadPopView;
	}

	public static RetroactionView MyFlowPopWindow(Activity context, String flow,
			OnClickListener onClickListener, RelativeLayout rootView,
			final View viewMask) {
		View view = LayoutInflater.from(context).inflate(
				R.layout.flow_pop_layout, null);
		TextView tvFlow = (TextView) view.findViewById(R.id.flow_pop_flow);
		ImageView ivClose = (ImageView) view.findViewById(R.id.flow_pop_close);
		TextView tvGet = (TextView) view.findViewById(R.id.flow_pop_get);
		tvGet.setOnClickListener(onClickListener);
		ivClose.setOnClickListener(onClickListener);
		tvFlow.setText(flow);

		final RetroactionView mUploadPopView = new RetroactionView(context,
				view, 1);
		// Unlike the other panels, this one wraps both dimensions and is centered in rootView
		// rather than pinned to the bottom.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		lp.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
		rootView.addView(mUploadPopView, lp);
		mUploadPopView
				.setOnStatusListener(new RetroactionView.onStatusListener() {

					@Override
					public void onShow() {
						viewMask.setVisibility(View.VISIBLE);
					}

					@Override
					public void onDismiss() {
						viewMask.setVisibility(View.GONE);
					}
				});

		return mUploadPopView;
	}
}
