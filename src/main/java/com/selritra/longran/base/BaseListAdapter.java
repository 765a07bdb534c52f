/*
 * Base for list adapters. It holds the data list, the context and one inflater built from that
 * context, reports a count and position-based ids, and routes every getView call to the subclass's
 * createView.
 */
package com.selritra.longran.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * List adapter over mList. Subclasses build each row in createView.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
	public List<T> mList;
	public Context mContext;
	public LayoutInflater mInflater;

	public BaseListAdapter(List<T> mList, Context mContext) {
		this.mList = mList;
		this.mContext = mContext;
		mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		// A null list counts as empty; getItem does no check of its own, so it relies on getCount
		// returning 0 first.
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
		// Subclasses that report more rows than mList holds must override this as well, as
		// ArticleScrollAdapter does.
		return mList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createView(position, convertView, parent);
	}

	public abstract View createView(int position, View view, ViewGroup viewGroup);
}
