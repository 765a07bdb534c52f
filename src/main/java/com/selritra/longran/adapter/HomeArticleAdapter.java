/*
 * Shows home article entries as image rows in an AdapterView, loading each image through
 * PicassoUtils and making each row clickable through MainLunClickListener with the fixed code 5.
 * The list changes only through clear and addAll, and only addAll refreshes the view.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.model.bean.HomeArticle;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.MainLunClickListener;
import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * 商城首页---->文章
 *
 */
public class HomeArticleAdapter extends BaseListAdapter<HomeArticle.HomeArticleData> {

	public HomeArticleAdapter(List<HomeArticle.HomeArticleData> list, Context context) {
		super(list, context);
	}
	
	/**
	 * 清空集合
	 */
	public void clear(){
		// Does not notify the view. The refresh comes from the next addAll, which calls
		// notifyDataSetChanged even when it is given null.
		if(mList != null){
			mList.clear();
		}
	}
	
	public void addAll(List<HomeArticle.HomeArticleData> mData){
		if (mData != null) {
			mList.addAll(mData);
		}
		this.notifyDataSetChanged();
	}

	@Override
	public View createView(int position, View convertView, ViewGroup parent) {
		if (convertView==null) {
			convertView = mInflater.inflate(R.layout.home_article_item, null);
		}
		ImageView iv = (ImageView) convertView.findViewById(R.id.home_article_item_iv);
		// A null entry leaves the row as inflated or recycled, with no image or click change.
		if (mList.get(position)!=null) {
			if (!TextUtils.isEmpty(mList.get(position).getImg_url())) {
				PicassoUtils.setImageUrl(mContext, mList.get(position).getImg_url(), iv);
			} else {
				// Cancelling the pending load stops a recycled row from later receiving a previous
				// item's image after it has been cleared.
				Picasso.with(mContext).cancelRequest(iv);
				iv.setImageDrawable(null);
			}
			convertView.setOnClickListener(new MainLunClickListener(mContext, mList.get(position), 5));
		}
		return convertView;
	}

}
