/*
 * Generic RecyclerView adapter base that inflates one layout id for every row, wraps it in a
 * BaseViewHolder and passes each item of mData to the subclass's convert. It attaches click and
 * long-click handlers to each row view, and these report the holder's current layout position to
 * optional listeners. A shared flag stops a long press from also being reported as a click.
 */
package com.selritra.longran.base;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public abstract class BaseRecycleViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

	public LayoutInflater mInflater = null;
	public Context mContext = null;
	/**
	 * A raw list shared with whoever built the adapter; getItemCount and onBindViewHolder read it
	 * directly.
	 */
	public List mData = null;
	private int layoutId;
	private OnItemClickListner mOnItemClickListner;
	private OnItemLongClickListner mOnItemLongClickListner;
    //处理长按和单击事件的冲突所需要的标记
	private boolean clickFlag=true;

	public BaseRecycleViewAdapter(List<?> list, Context context, int layoutId) {
		this.mData = list;
		this.mContext = context;
		this.layoutId = layoutId;
		mInflater = LayoutInflater.from(context);
	}

	@Override
	public BaseViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
		// The row is inflated against the parent for its layout params but not attached to it, as
		// RecyclerView requires.
		View v = LayoutInflater.from(mContext).inflate(layoutId, parent, false);
		final BaseViewHolder mholder = new BaseViewHolder(v, mContext);
		v.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				 if(clickFlag&&mOnItemClickListner!=null){
					 // getLayoutPosition is read when the tap happens, so the position is still
					 // correct after items move.
					 mOnItemClickListner.onItemClickListner(parent,v,mholder.getLayoutPosition());
				 }
				//重置标记，恢复单击响应
				clickFlag=true;
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		v.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if(mOnItemLongClickListner!=null){
					mOnItemLongClickListner.onItemLongClickListner(parent,v,mholder.getLayoutPosition());
				}
				// 标记为长按
				clickFlag=false;
				// Returning false lets Android still deliver the click when the finger lifts; the
				// flag set above makes that click skip the listener once and then reset to true.
				return false;
			}
		});
		return mholder;
	}

	@Override
	public void onBindViewHolder(BaseViewHolder holder, int position) {
		// The item is passed untyped, and each subclass casts it to its own model type.
		convert(holder, mData.get(position));
	}

	protected abstract <T> void convert(BaseViewHolder holder, T t);

	@Override
	public int getItemCount() {
		return mData != null ? mData.size() : 0;
	}
	//点击事件
	public void setOnItemClickListner(OnItemClickListner onItemClickListner) {
		this.mOnItemClickListner = onItemClickListner;
	}
	//长按事件
	public void setOnItemLongClickListner(OnItemLongClickListner onItemLongClickListner) {
		this.mOnItemLongClickListner = onItemLongClickListner;
	}
	//点击的监听器
	public interface OnItemClickListner{
		void onItemClickListner(ViewGroup parent, View v, int position);
	}
	//长按的监听器
	public interface OnItemLongClickListner{
		void onItemLongClickListner(ViewGroup parent, View v, int position);
	}

}
