/*
 * Shows a list of image URLs as full-width images, one per row. Each tap passes the photo callback
 * the row position, the image view and the whole list through PhotoItemClickListener. createView
 * builds a new ImageView on every call and never reuses the recycled view.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;

import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.util.ScreenUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.PhotoItemClickListener;
import com.selritra.longran.view.listener.inteface.PhotoInterface;

import java.util.List;

public class ProductCaseAdapter extends BaseListAdapter<String> {

	private PhotoInterface photoInterface;

	public ProductCaseAdapter(List<String> mList, Context mContext,PhotoInterface photoInterface) {
		super(mList, mContext);
		this.photoInterface = photoInterface;
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		// Does not notify the view, so the list keeps showing old rows until addAll or another
		// notify runs.
		this.mList.clear();
	}

	/**
	 * 刷新数据
	 * @param list
	 */
	public void addAll(List<String> list) {
		// Appends to the current items; a null list adds nothing but still refreshes.
		if (list!=null) {
			mList.addAll(list);
		}
		notifyDataSetChanged();
	}

	@Override
	public View createView(int position, View view, ViewGroup viewGroup) {
		ImageView imageView = new ImageView(mContext);
		// Width fills the parent and height is ScreenUtils.getWidth(mContext), so in a list as
		// wide as the screen each image is square.
		imageView.setLayoutParams(new AbsListView.LayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.FILL_PARENT, ScreenUtils.getWidth(mContext))));
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// A null or empty URL loads nothing and sets no tag, but the click listener is still
		// attached below.
		if (!TextUtils.isEmpty(mList.get(position))) {
			PicassoUtils.setImageUrl(mContext, mList.get(position), imageView);
			imageView.setTag(mList.get(position));
		}
		imageView.setOnClickListener(new PhotoItemClickListener(photoInterface,position,imageView,mList));
		return imageView;
	}
}
