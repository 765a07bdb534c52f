package com.selritra.longran.base;

import android.content.Context;
import android.view.LayoutInflater;

import java.util.List;

/**
 * Grid adapter over mList: the list adapter with the grid callers' argument order and inflater name.
 * Subclasses build each cell in createView.
 */
public abstract class BaseGridAdapter<T> extends BaseListAdapter<T> {
	public LayoutInflater inflater;

	public BaseGridAdapter(Context mContext, List<T> mList) {
		super(mList, mContext);
		inflater = mInflater;
	}
}
