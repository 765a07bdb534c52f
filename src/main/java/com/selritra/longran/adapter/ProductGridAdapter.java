/*
 * Binds product records into grid cells showing image, name, price, sales count and up to two
 * promotion badges. createView inflates product_grid_item_layout only when no recycled view is
 * given and keeps its child views in a GridHolder stored as the view's tag. It then fills them
 * from getItem(position), setting each text only when its field is non-null. getItemId gives the
 * product id when present, else the position.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseGridAdapter;
import com.selritra.longran.model.bean.Product;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.picasso.PicassoUtils;

import java.util.List;

public class ProductGridAdapter extends BaseGridAdapter<Product.PageData.PageResult.ProductData> {

	public ProductGridAdapter(Context mContext, List<Product.PageData.PageResult.ProductData> mList) {
		super(mContext, mList);
	}

	@Override
	public long getItemId(int position) {
		// A null product id falls back to the position, so an item without an id at position 3
		// gets id 3.
		return mList.get(position).getProduct_id() != null ? mList.get(position).getProduct_id() : position;
	}

	@Override
	public View createView(int position, View view, ViewGroup viewGroup) {
		GridHolder holder;
		// Child lookups happen only on inflation; recycled views reuse the holder from their tag.
		if (view == null) {
			holder = new GridHolder();
			view = inflater.inflate(R.layout.product_grid_item_layout, null);
			holder.image = (ImageView) view.findViewById(R.id.product_grid_item_img);
			holder.one = (TextView) view.findViewById(R.id.product_grid_item_one);
			holder.two = (TextView) view.findViewById(R.id.product_grid_item_two);
			holder.title = (TextView) view.findViewById(R.id.product_grid_item_title);
			holder.num = (TextView) view.findViewById(R.id.product_grid_item_num);
			holder.price = (TextView) view.findViewById(R.id.product_grid_item_price);
			view.setTag(holder);
		} else {
			holder = (GridHolder) view.getTag();
		}
		Product.PageData.PageResult.ProductData data = getItem(position);
		// The whole product record is stored on the image view, so a click handler can read the
		// product from the view.
		holder.image.setTag(data);
		if (data.getImage_url() != null) {
			PicassoUtils.setImageUrl(mContext, data.getImage_url(), holder.image);
		}
		if (data.getProduct_name() != null) {
			holder.title.setText(data.getProduct_name());
		}
		if (data.getMin_prom_price() != null) {
			// Two decimals in the default locale, e.g. 12.5 becomes "12.50".
			holder.price.setText(String.format("%.2f", data.getMin_prom_price()));
		}
		if (data.getSale_num() != null) {
			holder.num.setText(String.valueOf(data.getSale_num()));
		}
		// One promotion type shows badge one and removes badge two with GONE; two or more show the
		// first two and ignore the rest.
		if (data.getPromotion_types() != null && data.getPromotion_types().size() > 0) {
			holder.one.setVisibility(View.VISIBLE);
			if (data.getPromotion_types().size() == 1) {
				// getHotFlag gives the type's label, and getHotColor its background drawable id.
				holder.one.setText(PublicUtils.getHotFlag(data.getPromotion_types().get(0)));
				holder.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(data.getPromotion_types().get(0))));
				holder.two.setVisibility(View.GONE);
			} else if (data.getPromotion_types().size() > 1) {
				holder.two.setVisibility(View.VISIBLE);
				holder.one.setText(PublicUtils.getHotFlag(data.getPromotion_types().get(0)));
				holder.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(data.getPromotion_types().get(0))));
				holder.two.setText(PublicUtils.getHotFlag(data.getPromotion_types().get(1)));
				holder.two.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(data.getPromotion_types().get(1))));
			}
		} else {
			// With no promotion types both badges are INVISIBLE, keeping their layout space,
			// unlike the GONE used for the second badge in the single-type case.
			holder.one.setVisibility(View.INVISIBLE);
			holder.two.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * Child views of one cell, kept as the view tag so findViewById runs only once per inflated
	 * cell.
	 */
	class GridHolder {
		public TextView one;
		public TextView two;
		public TextView num;
		public TextView title;
		public TextView price;
		public ImageView image;
	}

}
