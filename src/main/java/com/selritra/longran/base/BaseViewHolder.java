/*
 * Holder for RecyclerView rows. Each setter casts the cached child view to TextView, ImageView or
 * CheckBox, then applies text, a color resource, visibility, a remote image or check state. Images
 * are loaded through PicassoUtils with the context given at construction.
 */
package com.selritra.longran.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.longran.util.picasso.PicassoUtils;

/**
 * Holder for BaseRecycleViewAdapter rows. Child views are looked up once by id and cached.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {
	private SparseArray<View> mViews = new SparseArray<View>();
	private Context mContext;

	public BaseViewHolder(View itemView, Context context) {
		super(itemView);
		mContext = context;
	}

	@SuppressWarnings("unchecked")
	private <T extends View> T getView(int viewId) {
		View view = mViews.get(viewId);
		if (view == null) {
			view = itemView.findViewById(viewId);
			mViews.put(viewId, view);
		}
		// The unchecked cast means a setter used on a view of another type fails with
		// ClassCastException at that call.
		return (T) view;
	}

	public void setText(int viewId, String text) {
		((TextView) getView(viewId)).setText(text);
	}

	/** colorId 为颜色资源 id */
	public void setTextColor(int viewId, int colorId) {
		((TextView) getView(viewId)).setTextColor(mContext.getResources().getColor(colorId));
	}

	/**
	 * visibility takes View.VISIBLE, View.INVISIBLE or View.GONE.
	 */
	public void setViewVisiable(int viewId, int visibility) {
		getView(viewId).setVisibility(visibility);
	}

	/** 加载网络图片，params 不为空时先设置显示范围 */
	public void setImage(int viewId, String url, RelativeLayout.LayoutParams params) {
		ImageView imageView = getView(viewId);
		// The params are applied before the image load starts; null keeps the view's current
		// layout.
		if (params != null) {
			imageView.setLayoutParams(params);
		}
		PicassoUtils.setImagePlaceholder(mContext, url, imageView);
	}

	public void setCircleImage(int viewId, String url) {
		PicassoUtils.setCircleImageUrl(mContext, url, (ImageView) getView(viewId));
	}

	public void setCheckBox(int viewId, boolean checked) {
		((CheckBox) getView(viewId)).setChecked(checked);
	}

	/**
	 * CompoundButton also calls this listener from setCheckBox whenever the state changes, so the
	 * order of the two calls matters when a holder is rebound.
	 */
	public void setCheckBoxStateListener(int viewId, CompoundButton.OnCheckedChangeListener listener) {
		((CheckBox) getView(viewId)).setOnCheckedChangeListener(listener);
	}
}
