/*
 * Shows hot-selling groups as a list in which each row holds a three-column grid RecyclerView of
 * that group's entries. The outer BaseAdapter caches the grid in a RecHolder stored as the row's
 * tag and gives it a fresh inner adapter on every bind. The inner adapter picks a banner layout
 * for entries with no product id and a product card for the rest. Banners open a classify target
 * and cards open a product target through the listener classes.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.model.bean.HotProduct;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.util.recycleview.FullyGridLayoutManager;
import com.selritra.longran.view.listener.HomeClassifyClickListener;
import com.selritra.longran.view.listener.HomeProductClickListener;

import java.util.List;

/**
 * 热销分类产品
 * 
 */
public class HomeHotProductAdapter extends BaseAdapter {

	private Context mContext;
	/**
	 * Shared with addAll, which appends to this same list, so the caller's list and the adapter
	 * stay one object.
	 */
	private List<HotProduct.HotProductResult.HotProductData> mList;
	
	/**
	 * getItemViewType returns one of these two codes and onCreateViewHolder branches on it, so
	 * they only need to differ from each other.
	 */
	private	static final	int TYPE_BANNER	=	9816;
	private	static final	int	TYPE_PRODUCT	=	9817;

	public HomeHotProductAdapter(Context context, List<HotProduct.HotProductResult.HotProductData> list) {
		mContext = context;
		mList = list;
	}
	
	/**
	 * Appends without notifying, so the caller must call notifyDataSetChanged for new rows to
	 * appear. Null input is ignored.
	 */
	public void addAll(List<HotProduct.HotProductResult.HotProductData> mData){
		if (mData != null) {
			mList.addAll(mData);
		}
	}

	@Override
	public int getCount() {
		// A null list yields zero rows rather than an exception.
		return mList != null ? mList.size() : 0;
	}

	@Override
	public HotProduct.HotProductResult.HotProductData getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RecHolder holder = null;
		// A new row inflates the layout and caches its grid in a RecHolder tag. A recycled row
		// reads the holder back.
		if (convertView == null) {
			holder = new RecHolder();
			convertView = LayoutInflater.from(mContext).inflate(R.layout.hot_classify_layout, null);
			holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.hot_classify_rv);
			convertView.setTag(holder);
		} else {
			holder = (RecHolder) convertView.getTag();
		}
		HotProduct.HotProductResult.HotProductData item = getItem(position);
		if (item!=null) {
			if (item.getProducts()!=null) {
				// A new layout manager and adapter are set on every bind, so a recycled row never
				// keeps the previous group's products.
				holder.recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext, 3));
				holder.recyclerView.setAdapter(new Hot_Product_Adapter(item.getProducts()));
				// Keeps the inner grid from taking focus inside the outer list.
				holder.recyclerView.setFocusable(false);
			} else {
				// Clearing the adapter stops a recycled row from showing another group's products
				// when this group has none.
				holder.recyclerView.setAdapter(null);
			}
			if (!TextUtils.isEmpty(item.getBg_color())) {
				// Color.parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB" and throws
				// IllegalArgumentException for any other text.
				holder.recyclerView.setBackgroundColor(Color.parseColor(item.getBg_color()));
			} else {
				// Reset explicitly so a recycled row does not keep the previous group's color.
				holder.recyclerView.setBackgroundColor(Color.TRANSPARENT);
			}
		}
		return convertView;
	}

	/**
	 * Builds the grid cells for one group. Each entry is either a banner image or a product card.
	 */
	class Hot_Product_Adapter extends RecyclerView.Adapter {

		private List<HotProduct.HotProductResult.HotProductData.Products> data;

		public Hot_Product_Adapter(List<HotProduct.HotProductResult.HotProductData.Products> data) {
			this.data = data;
		}

		@Override
		public int getItemCount() {
			return data != null ? data.size() : 0;
		}

		@Override
		public int getItemViewType(int position) {
			// Example: an entry whose product id is null gets TYPE_BANNER and is inflated from the
			// flag layout. Any entry with an id gets a product card.
			return data.get(position).getProduct_id() == null ? TYPE_BANNER : TYPE_PRODUCT;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			// Inflating with the parent and false gives the view its grid layout params without
			// attaching it, which RecyclerView does itself.
			return viewType == TYPE_BANNER ? new SingleHolder(LayoutInflater.from(mContext).inflate(
					R.layout.hot_flag_layout, parent, false)) : new HotHolder(LayoutInflater.from(mContext).inflate(
					R.layout.hot_product_item_layout, parent, false));
		}

		@Override
		public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
			// The holder class always matches the view type chosen in onCreateViewHolder, so this
			// instanceof check picks the binding for that type.
			if (holder instanceof SingleHolder) {
				HotProduct.HotProductResult.HotProductData.Products resource = data.get(position);
				if (resource != null) {
					SingleHolder sh = (SingleHolder) holder;
					if (!TextUtils.isEmpty(resource.getImage_url())) {
						PicassoUtils.setImageUrl(mContext, resource.getImage_url(), sh.img);
					}
					// A banner click passes only the entry's class id.
					sh.img.setOnClickListener(new HomeClassifyClickListener(mContext, resource.getClass_id()));
				}
			} else if (holder instanceof HotHolder) {
				HotProduct.HotProductResult.HotProductData.Products item = data.get(position);
				if (item != null) {
					HotHolder hh = (HotHolder) holder;
					if (item.getImage_url() != null) {
						PicassoUtils.setImageUrl(mContext, item.getImage_url(), hh.img);
					}
					if (item.getMin_prom_price() != null) {
						// The shown price is the price_flag string resource followed by the value
						// from PublicUtils.clearPrice.
						hh.price.setText(mContext.getString(R.string.price_flag)+PublicUtils.clearPrice(item.getMin_prom_price()));
					}
					if (item.getSale_num() != null) {
						hh.num.setText(String.valueOf(item.getSale_num()));
					}
					// Only the first two promotion types are shown.
					if (item.getPromotion_types() != null && item.getPromotion_types().size() > 0) {
						// With one type the second badge becomes GONE. With two or more, both
						// badges show; for example, types [a, b, c] fill one with a and two with
						// b, and c is dropped.
						hh.one.setVisibility(View.VISIBLE);
						if (item.getPromotion_types().size() == 1) {
							hh.one.setText(PublicUtils.getHotFlag(item.getPromotion_types().get(0)));
							hh.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(item.getPromotion_types().get(0))));
							hh.two.setVisibility(View.GONE);
						} else if (item.getPromotion_types().size() > 1) {
							hh.two.setVisibility(View.VISIBLE);
							hh.one.setText(PublicUtils.getHotFlag(item.getPromotion_types().get(0)));
							hh.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(item.getPromotion_types().get(0))));
							hh.two.setText(PublicUtils.getHotFlag(item.getPromotion_types().get(1)));
							hh.two.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(item.getPromotion_types().get(1))));
						}
					} else {
						// INVISIBLE rather than GONE keeps the badge space, so cards with no
						// promotions keep the same layout as cards with them.
						hh.one.setVisibility(View.INVISIBLE);
						hh.two.setVisibility(View.INVISIBLE);
					}
					// The click is set on the card view inside the item, not on the item root.
					hh.itemView.findViewById(R.id.hotPro_item_card).setOnClickListener(new HomeProductClickListener(mContext, item.getProduct_id()));
				}
			}
		}

	}

	/**
	 * Caches a product card's image, price, sales count and two badge views so bind does not look
	 * them up again.
	 */
	private class HotHolder extends RecyclerView.ViewHolder {

		ImageView img;
		TextView price;
		TextView num;
		TextView one;
		TextView two;

		public HotHolder(View itemView) {
			super(itemView);
			img = (ImageView) itemView.findViewById(R.id.hotPro_item_img);
			price = (TextView) itemView.findViewById(R.id.hotPro_item_price);
			num = (TextView) itemView.findViewById(R.id.hotPro_item_num);
			one = (TextView) itemView.findViewById(R.id.hotPro_item_promotion_one);
			two = (TextView) itemView.findViewById(R.id.hotPro_item_promotion_two);
		}

	}

	/**
	 * Holds the single image of a banner cell.
	 */
	private class SingleHolder extends RecyclerView.ViewHolder {

		ImageView img;

		public SingleHolder(View itemView) {
			super(itemView);
			img = (ImageView) itemView.findViewById(R.id.hot_flag_img);
		}
	}

	/**
	 * Stored as the outer row's tag to reuse its grid.
	 */
	class RecHolder {
		RecyclerView recyclerView;
	}

}
