/*
 * For each row, get either returns the holder already stored on a recycled view or inflates
 * layoutId and attaches a new one. Callers then fill child views through the setters, which all go
 * through the cached getView lookup.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * CommonAdapter的行holder：控件按id查找一次后缓存。
 * holder以布局id为key存在行的tag里，行本身的setTag(Object)留给调用者使用。
 */
public class CommonViewHolder {
    private SparseArray<View> mViews = new SparseArray<View>();
    private View mConvertView;

    private CommonViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // Android accepts only resource ids as keys for setTag(int, Object); using the layout id
        // also keeps holders of different layouts apart.
        mConvertView.setTag(layoutId, this);
    }

    /** 复用convertView上的holder，没有时新建一行 */
    public static CommonViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId) {
        // A null view, or one inflated from another layout, has no holder under this key, so a new
        // row is inflated instead.
        if (convertView != null && convertView.getTag(layoutId) != null) {
            return (CommonViewHolder) convertView.getTag(layoutId);
        }
        return new CommonViewHolder(context, parent, layoutId);
    }

    public View getConvertView() {
        return mConvertView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        View view = mViews.get(viewId);
        // A null result from findViewById is stored too, and SparseArray returns null for it, so a
        // missing id is looked up again on the next call.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        return (T) view;
    }

    public void setText(int viewId, String text) {
        ((TextView) getView(viewId)).setText(text);
    }

    /** 显示数字本身，不是字符串资源id */
    public void setText(int viewId, int value) {
        // Converting first avoids TextView.setText(int), which would treat the number as a string
        // resource id; for example, 12 shows "12".
        setText(viewId, String.valueOf(value));
    }

    /**
     * String.valueOf keeps the decimal part, so 3.0 shows as "3.0" and 2.5 as "2.5".
     */
    public void setText(int viewId, double value) {
        setText(viewId, String.valueOf(value));
    }

    public void setImageById(int viewId, int resId) {
        ((ImageView) getView(viewId)).setImageResource(resId);
    }
}
