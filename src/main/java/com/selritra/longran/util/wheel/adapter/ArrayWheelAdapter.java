/*
 * Feeds a wheel from a fixed array. getItem and getEmptyItem share one factory for their text
 * views, so real and empty rows look alike and measure to the same height.
 */
package com.selritra.longran.util.wheel.adapter;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel adapter over an array: each item is a centred TextView showing String.valueOf(item).
 * @param <T> the element type
 */
public class ArrayWheelAdapter<T> implements WheelViewAdapter {

    private Context context;
    private T[] items;

    public ArrayWheelAdapter(Context context, T[] items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getItemsCount() {
        return items.length;
    }

    @Override
    public View getItem(int index, View convertView, ViewGroup parent) {
        // A convertView that is not a TextView is ignored and a new one built; index must lie in 0
        // to length - 1 or the array access throws.
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        // A null element is shown as the text "null".
        view.setText(String.valueOf(items[index]));
        return view;
    }

    @Override
    public View getEmptyItem(View convertView, ViewGroup parent) {
        TextView view = convertView instanceof TextView ? (TextView) convertView : newTextView();
        // Empty rows keep the same padding and text size, so they are as tall as real rows.
        view.setText("");
        return view;
    }

    private TextView newTextView() {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(16);
        view.setTextColor(Color.BLACK);
        view.setMaxLines(1);
        // 8dp of vertical padding in pixels; at density 2 this is 16.
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        view.setPadding(0, pad, 0, pad);
        return view;
    }

    /** 条目固定，不会通知变化 */
    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
    }

    /**
     * Nothing to remove, as no observer is ever kept.
     */
    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
    }
}
