/*
 * Lists joint promotions, each row showing a countdown, a promotion image and a horizontal strip
 * of brand logos in a nested RecyclerView. getView reuses a UniteHolder kept in the row tag and
 * drives the TimerTextView from each item's start flag. Before handing the brands to
 * UniteBrandAdapter, it copies the promotion id into every brand, so each brand click carries both
 * ids. stopAllTimer flips every flag and redraws, which starts or stops the countdowns on the next
 * bind.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.model.bean.Unite;
import com.selritra.longran.util.customeview.TimerTextView;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.util.recycleview.FullyLinearLayoutManager;
import com.selritra.longran.view.listener.PromotionBrandClickListener;
import com.selritra.longran.view.listener.UniteClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 联合促销
 * 
 */
public class HomeUniteAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Appended and cleared in place; neither clear nor addAll notifies, so callers call
	 * notifyDataSetChanged after changing it.
	 */
	private List<Unite.UniteData> mList;
	/**
	 * Shared by the outer rows and by UniteBrandAdapter for inflating brand cells.
	 */
	private LayoutInflater mInflater;

	public HomeUniteAdapter(Context context, List<Unite.UniteData> mlist) {
		this.context = context;
		mInflater = LayoutInflater.from(context);
		mList = mlist;
	}

	/**
	 * 清空集合
	 */
	public void clear() {
		mList.clear();
	}

	/**
	 * 添加数据
	 * 
	 * @param list
	 */
	public void addAll(List<Unite.UniteData> list) {
		if (list != null) {
			mList.addAll(list);
		}
	}

	/**
	 * 切换所有条目的计时状态并刷新
	 */
	public void stopAllTimer() {
		// Flips each flag rather than setting it. Example: an item with start false becomes true
		// and its countdown stops on the next bind; calling again sets it back to false, which
		// restarts from cash_time.
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setStart(!mList.get(i).getStart());
		}
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mList != null ? mList.size() : 0;
	}

	@Override
	public Unite.UniteData getItem(int position) {
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		UniteHolder holder = null;
		if (convertView == null) {
			holder = new UniteHolder();
			convertView = mInflater.inflate(R.layout.home_unite_item, null);
			holder.sdv = (ImageView) convertView.findViewById(R.id.home_unite_item_img);
			holder.timeView = (TimerTextView) convertView.findViewById(R.id.home_unite_item_time);
			holder.alerm = (TextView) convertView.findViewById(R.id.home_unite_item_alerm);
			holder.recyclerView = (RecyclerView) convertView.findViewById(R.id.unite_item_lv);
			convertView.setTag(holder);
		} else {
			holder = (UniteHolder) convertView.getTag();
		}
		Unite.UniteData uitem = getItem(position);
		if (uitem != null) {
			// 计时器
			if (uitem.getCash_time() != null) {
				holder.timeView.setVisibility(View.VISIBLE);
				holder.alerm.setVisibility(View.VISIBLE);
				// A false start flag means the countdown should run. The timer view gets the
				// item's time, and a countdown already running is stopped so it restarts from the
				// new value.
				if (!uitem.getStart()) {
					holder.timeView.setTimes(uitem.getCash_time());
					if (holder.timeView.isRun()) {
						holder.timeView.stopCountdown();
					}
					holder.timeView.startCountdown();
				} else {
					holder.timeView.stopCountdown();
				}
			} else {
				// INVISIBLE keeps the timer space, so rows without a countdown keep their layout.
				holder.timeView.setVisibility(View.INVISIBLE);
				holder.alerm.setVisibility(View.INVISIBLE);
			}
			if (!TextUtils.isEmpty(uitem.getImage())) {
				Picasso.with(context).load(uitem.getImage()).into(holder.sdv);
			} else {
				// Cancelling the pending load stops a recycled row from later receiving the
				// previous item's image.
				Picasso.with(context).cancelRequest(holder.sdv);
				holder.sdv.setImageDrawable(null);
			}
			List<Unite.UniteData.UniteBrand> brands = uitem.getBrands();
			// 将活动ID放入到UniteBrand对象中
			for (int i = 0; i < brands.size(); i++) {
				brands.get(i).setPromotion_id(uitem.getId());
			}
			// A new horizontal layout manager and adapter are made on every bind, so a recycled
			// row shows only this promotion's brands.
			UniteBrandAdapter adapter = new UniteBrandAdapter(brands);
			FullyLinearLayoutManager linearLayoutManager = new FullyLinearLayoutManager(context);
			linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
			holder.recyclerView.setLayoutManager(linearLayoutManager);
			holder.recyclerView.setAdapter(adapter);
			holder.recyclerView.setFocusable(false);
			// A click on the whole row opens the promotion through UniteClickListener.
			convertView.setOnClickListener(new UniteClickListener(context, uitem));
		}
		return convertView;
	}

	/**
	 * Views cached per row: reminder text, countdown, promotion image and brand strip.
	 */
	class UniteHolder {
		TextView alerm;
		TimerTextView timeView;
		ImageView sdv;
		RecyclerView recyclerView;
	}

	/**
	 * Brand cells for one promotion. Uses the outer adapter's inflater and context.
	 */
	class UniteBrandAdapter extends RecyclerView.Adapter {

		private List<Unite.UniteData.UniteBrand> brandList;

		public UniteBrandAdapter(List<Unite.UniteData.UniteBrand> brandList) {
			this.brandList = brandList;
		}

		@Override
		public int getItemCount() {
			return brandList != null ? brandList.size() : 0;
		}

		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
			return new BrandHolder(mInflater.inflate(R.layout.unite_list_item_layout, parent, false));
		}

		@Override
		public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
			Unite.UniteData.UniteBrand item = brandList.get(position);
			BrandHolder bh = (BrandHolder) holder;
			if (item != null) {
				if (item.getBrand_image() != null) {
					PicassoUtils.setImageUrl(context, item.getBrand_image(), bh.draweeView);
				}
				// Hides the divider after the last brand only. Example: with 3 brands, positions 0
				// and 1 show it and position 2 does not.
				if (position == getItemCount() - 1) {
					bh.driver.setVisibility(View.GONE);
				} else {
					bh.driver.setVisibility(View.VISIBLE);
				}
				// The promotion id comes from the value stamped on the brand in getView.
				bh.draweeView.setOnClickListener(new PromotionBrandClickListener(context, item.getBrand_id(), item.getPromotion_id()));
			}
		}

		class BrandHolder extends RecyclerView.ViewHolder {

			private ImageView draweeView;
			private View driver;

			public BrandHolder(View itemView) {
				super(itemView);
				draweeView = (ImageView) itemView.findViewById(R.id.unite_item_img);
				driver = itemView.findViewById(R.id.unite_item_diver);
			}

		}

	}

}
