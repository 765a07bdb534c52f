/*
 * Generic RecyclerView adapter base that keeps its items in a LinkedList and offers replace,
 * append, prepend, clear and index-based delete operations. Every operation except deletion calls
 * notifyDataSetChanged. Deletion can be vetoed by an OnDeleteListener, and OnRecyclerViewListener
 * is only stored here for subclasses to use.
 */
package com.selritra.longran.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T,VH extends RecyclerView.ViewHolder>
		extends RecyclerView.Adapter<VH> {

	protected OnRecyclerViewListener onRecyclerViewListener;
	protected OnDeleteListener mOnDeleteListener;
	/**
	 * Starts empty so that the one-argument constructor gives a usable list; the two-argument
	 * constructor replaces it with the caller's list.
	 */
	protected LinkedList<T> mItemLists = new LinkedList<T>();
	protected final Context mContext;

	public BaseRecyclerAdapter(Context mContext) {
		this.mContext = mContext;
	}
	
	public BaseRecyclerAdapter(Context mContext, LinkedList<T> dataList) {
		this.mContext = mContext;
		this.mItemLists = dataList;
	}

	@Override
	public int getItemCount() {
		return mItemLists.size();
	}

	public LinkedList<T> getItemLists() {
		return mItemLists;
	}

	/**
	 * 返回List
	 * 
	 * @return
	 */
	public ArrayList<T> getItemArrayLists() {
		// Returns a new ArrayList holding the same items, so changing the copy does not change the
		// adapter's list.
		ArrayList<T> itemArrayLists = new ArrayList<T>();
		for (T mItem : mItemLists) {
			itemArrayLists.add(mItem);
		}
		return itemArrayLists;
	}

	/**
	 * Adopts the caller's LinkedList itself rather than copying it.
	 */
	public void setItemLists(LinkedList<T> mItemLists) {
		this.mItemLists = mItemLists;
		notifyDataSetChanged();
	}

	
	/**
	 * 刷新数据
	 * 
	 * @param mItemLists
	 */
	public void refreshItemList( List<T> mItemLists) {
		// The argument's static type is List, so this calls the copying overload below, not the
		// LinkedList one.
		setItemLists(mItemLists);
	}
	
	public void setItemLists(List<T> mItemLists) {
		// A null list leaves the items unchanged and makes no notify call.
		if (mItemLists != null) {
			this.mItemLists.clear();
			for (int i = 0; i < mItemLists.size(); i++) {
				this.mItemLists.add(i, mItemLists.get(i));
			}
			 notifyDataSetChanged();
		}
	}
	
	public void add(List<T> mItemlists) {
		addToLast(mItemlists);
	}

	public void addToLast(List<T> mItemlists) {
		if (mItemlists != null) {
			this.mItemLists.addAll(mItemlists);
		}
		notifyDataSetChanged();
	}
	
	public void addToFirst(List<T> mItemlists) {
		if (mItemlists != null) {
			for (T t : mItemlists) {
				// Each item is pushed to the front, so their order reverses: [a, b, c] ends up as
				// c, b, a ahead of the old items.
				this.mItemLists.addFirst(t);
			}
		}
		notifyDataSetChanged();
	}

	/**
	 * 清除AdapterItem
	 */
	public void clear() {
		mItemLists.clear();
		notifyDataSetChanged();
	}

	public void deleteForIndex(int index) {
		// A listener returning false keeps the item. An index at or past the end is ignored, and
		// no notify call is made here.
		if (mOnDeleteListener == null || mOnDeleteListener.onDeleteItem(index)) {
			if (index < getItemCount()) mItemLists.remove(index);
		}
	}
	
	public void deleteForIndex(int[] indexs) {
		if (indexs.length > 0) {
			// Sorts the caller's array in place, then removes from the highest index down so that
			// earlier removals do not shift the later ones: [1, 3] removes 3 first, then 1.
			Arrays.sort(indexs);
			for (int i = indexs.length - 1; i >=0; i--) {// 倒序移除
				deleteForIndex(indexs[i]);
			}
		}
	}

	public void setOnDeleteListener(OnDeleteListener onDeleteListener) {
		this.mOnDeleteListener = onDeleteListener;
	}
	
	protected Context getContext() {
		return mContext;
	}

	public void setOnRecyclerViewListener(OnRecyclerViewListener listener) {
		onRecyclerViewListener = listener;
	}

	public interface OnRecyclerViewListener {
		void onItemClick(View view, int position);
		boolean onItemLongClick(int position);
	}

	public interface OnDeleteListener {
		boolean onDeleteItem(int deleteIndex);
	}
}
