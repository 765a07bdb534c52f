/*
 * Generic row adapter. createView gets a recycled or newly inflated row of layoutId from
 * CommonViewHolder, hands it and the item to the subclass's convert, and returns the holder's root
 * view.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.selritra.longran.base.BaseListAdapter;

import java.util.List;

/**
 * 通用列表适配器：每行用layoutId布局，子类在convert中给行内控件赋值。
 */
public abstract class CommonAdapter<T> extends BaseListAdapter<T> {
    private int layoutId;

    public CommonAdapter(Context context, List<T> list, int layoutId) {
        super(list, context);
        this.layoutId = layoutId;
    }

    /** 追加数据，刷新由调用者notifyDataSetChanged */
    public void addAll(List<T> list) {
        // Appends to the same list object given to the constructor, so the caller's list grows
        // too.
        mList.addAll(list);
    }

    @Override
    public View createView(int position, View view, ViewGroup viewGroup) {
        CommonViewHolder holder = CommonViewHolder.get(mContext, view, viewGroup, layoutId);
        convert(holder, viewGroup, position, getItem(position));
        return holder.getConvertView();
    }

    public abstract void convert(CommonViewHolder holder, ViewGroup parent, int position, T item);
}
