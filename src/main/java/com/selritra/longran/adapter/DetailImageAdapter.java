/*
 * Product detail image pager that reuses ViewPagerAdapter's looping. Link type 0 leaves the images
 * without any click listener from the adapter.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.widget.ImageView;

import java.util.List;

/**
 * 商品详情顶部图片，循环展示；点击看大图的监听由详情页设在图片上
 */
public class DetailImageAdapter extends ViewPagerAdapter {

    public DetailImageAdapter(Context context, List<ImageView> list) {
        super(context, list, 0);
    }
}
