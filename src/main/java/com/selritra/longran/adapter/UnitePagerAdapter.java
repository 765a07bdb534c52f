/*
 * Promotion banner pager that inherits ViewPagerAdapter's looping. Link type 0 means no click
 * listeners are attached.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 联合促销顶部广告图，循环展示，图片不设点击
 */
public class UnitePagerAdapter extends ViewPagerAdapter {

    public UnitePagerAdapter(Context context, List<ImageView> list) {
        super(context, list, 0);
    }
}
