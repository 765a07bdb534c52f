/*
 * Brand banner pager that reuses ViewPagerAdapter's looping and passes link type 4, so every image
 * gets a MainLunClickListener of that type.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 品牌首页轮播图，图片tag为BrandIndex.BrandIndexData.BrandBunner，点击按链接跳转
 */
public class BrandPagerAdapter extends ViewPagerAdapter {

    public BrandPagerAdapter(Context context, List<ImageView> list) {
        super(context, list, 4);
    }
}
