/*
 * Feeds an endless comment list. getCount reports Integer.MAX_VALUE whenever there is at least one
 * comment, and getItem maps each row back to a real comment. Rows are recycled, and only the text
 * is set again on each bind.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseListAdapter;

import java.util.List;

/**
 * 文章详情的滚动评论：条目数不限，第position行显示第position % size条评论，列表可一直滚下去。
 */
public class ArticleScrollAdapter extends BaseListAdapter<String> {

	public ArticleScrollAdapter(Context context, List<String> list) {
		super(list, context);
	}

	@Override
	public int getCount() {
		// An empty list must report 0, because getItem divides by mList.size().
		return mList.size() > 0 ? Integer.MAX_VALUE : 0;
	}

	@Override
	public String getItem(int position) {
		// For example, with 3 comments, position 7 shows index 7 % 3 = 1.
		return mList.get(position % mList.size());
	}

	@Override
	public View createView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = mInflater.inflate(R.layout.article_scroll_item, viewGroup, false);
		}
		((TextView) view.findViewById(R.id.article_scroll_item_tv)).setText(getItem(position));
		return view;
	}
}
