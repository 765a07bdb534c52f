/*
 * Binds brand entries of a promotion into a recycler list, loading each brand logo and making both
 * the logo and the button open that brand with the promotion id given at construction. The
 * inherited list is emptied with clear and filled with addAll.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.UniteDetail;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.UniteBrandClickListener;

import java.util.List;

/**
 * 品牌活动
 * 
 */
public class UniteBrandAdapter extends BaseRecycleViewAdapter {

	private Integer promotion_id;

	public UniteBrandAdapter(List<?> list, Context context, int layoutId, Integer promotion_id) {
		super(list, context, layoutId);
		this.promotion_id = promotion_id;
	}

	/** 清空数据 */
	public void clear() {
		// Only the backing list is cleared; no notify call is made here.
		mData.clear();
	}

	public void addAll(List<UniteDetail.UniteDetailData.UniteBrandData> datas) {
		if (datas != null) {
			// A null batch is ignored, and like clear, this method makes no notify call.
			mData.addAll(datas);
		}
	}

	@Override
	protected <T> void convert(BaseViewHolder holder, T t) {
		// The cast assumes every item in mData is a UniteBrandData, as addAll supplies.
		UniteDetail.UniteDetailData.UniteBrandData data = (UniteDetail.UniteDetailData.UniteBrandData) t;
		if (data != null) {
			ImageView img = (ImageView) holder.itemView.findViewById(R.id.unite_brand_logo);
			Button btn = (Button) holder.itemView.findViewById(R.id.unite_brand_go);
			// A null or empty image URL leaves the ImageView untouched, so a recycled view keeps
			// its previous logo.
			if (!TextUtils.isEmpty(data.getBrand_image())) {
				PicassoUtils.setImageUrl(mContext, data.getBrand_image(), img);
			}
			// The logo and the button each get a listener built from the same brand and promotion
			// ids, so both taps do the same thing.
			img.setOnClickListener(new UniteBrandClickListener(mContext, data.getBrand_id(), promotion_id));
			btn.setOnClickListener(new UniteBrandClickListener(mContext, data.getBrand_id(), promotion_id));
		}
	}

}
