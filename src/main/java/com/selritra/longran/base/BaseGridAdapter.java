package com.selritra.longran.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Grid adapter over mList. Subclasses build each cell in createView.
 */
public abstract class BaseGridAdapter<T> extends BaseAdapter {
	public Context mContext;
	public List<T> mList;
	public LayoutInflater inflater;

	public BaseGridAdapter(Context mContext, List<T> mList) {
		this.mContext = mContext;
		this.mList = mList;
		inflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getCount() {
		return mList == null ? 0 : mList.size();
	}

	@Override
	public T getItem(int position) {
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
