/*
 * Binds product records into list rows with image, name, price, sales count and up to two
 * promotion badges. createView inflates product_list_item_layout only for a fresh row, caches the
 * children in a ProductHolder tag, and fills them from getItem(position), skipping any null field.
 * getItemId gives the product id when present and the position otherwise.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.model.bean.Product;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.picasso.PicassoUtils;

import java.util.List;

public class ProductListAdapter extends BaseListAdapter<Product.PageData.PageResult.ProductData> {

	public ProductListAdapter(List<Product.PageData.PageResult.ProductData> mList, Context mContext) {
		super(mList, mContext);
	}

	@Override
	public long getItemId(int position) {
		// A product without an id uses its position as its id, e.g. position 5 gives 5.
		return mList.get(position).getProduct_id() != null ? mList.get(position).getProduct_id() : position;
	}

	@Override
	public View createView(int position, View view, ViewGroup viewGroup) {
		ProductHolder holder;
		// A recycled row keeps its holder in the tag, so lookups run only on inflation.
		if (view == null) {
			holder = new ProductHolder();
			view = mInflater.inflate(R.layout.product_list_item_layout, null);
			holder.image = (ImageView) view.findViewById(R.id.product_list_item_img);
			holder.one = (TextView) view.findViewById(R.id.product_list_item_one);
			holder.two = (TextView) view.findViewById(R.id.product_list_item_two);
			holder.title = (TextView) view.findViewById(R.id.product_list_item_title);
			holder.num = (TextView) view.findViewById(R.id.product_list_item_num);
			holder.price = (TextView) view.findViewById(R.id.product_list_item_price);
			view.setTag(holder);
		} else {
			holder = (ProductHolder) view.getTag();
		}
		Product.PageData.PageResult.ProductData data = getItem(position);
		// The image view carries the full product record as its tag.
		holder.image.setTag(data);
		if (data.getImage_url() != null) {
			PicassoUtils.setImageUrl(mContext, data.getImage_url(), holder.image);
		}
		if (data.getProduct_name() != null) {
			holder.title.setText(data.getProduct_name());
		}
		if (data.getMin_prom_price() != null) {
			// Formatted to two decimals in the default locale, e.g. 9.9 becomes "9.90".
			holder.price.setText(String.format("%.2f", data.getMin_prom_price()));
		}
		if (data.getSale_num() != null) {
			holder.num.setText(String.valueOf(data.getSale_num()));
		}
		// Badges follow the count of promotion types: one type shows only the first badge, two or
		// more show the first two, none hides both.
		if (data.getPromotion_types() != null && data.getPromotion_types().size() > 0) {
			if (data.getPromotion_types().size() == 1) {
				holder.one.setText(PublicUtils.getHotFlag(data.getPromotion_types().get(0)));
				holder.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(data.getPromotion_types().get(0))));
				holder.two.setVisibility(View.GONE);
				holder.one.setVisibility(View.VISIBLE);
			} else if (data.getPromotion_types().size() > 1) {
				holder.one.setText(PublicUtils.getHotFlag(data.getPromotion_types().get(0)));
				holder.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(data.getPromotion_types().get(0))));
				holder.two.setText(PublicUtils.getHotFlag(data.getPromotion_types().get(1)));
				holder.two.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(data.getPromotion_types().get(1))));
				holder.one.setVisibility(View.VISIBLE);
				holder.two.setVisibility(View.VISIBLE);
			}
		} else {
			// INVISIBLE keeps the badges' space in the row, while a single type sets the second
			// badge GONE.
			holder.one.setVisibility(View.INVISIBLE);
			holder.two.setVisibility(View.INVISIBLE);
		}
		return view;
	}

	/**
	 * Row children found once on inflation and reused through the view tag.
	 */
	class ProductHolder {
		public TextView one;
		public TextView two;
		public TextView num;
		public TextView title;
		public TextView price;
		public ImageView image;
	}

}
