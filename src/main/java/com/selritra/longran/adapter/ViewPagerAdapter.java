/*
 * Looping image pager. getCount inflates the page count, and instantiateItem moves the chosen
 * image into the container, detaching it from any earlier page first. Subclasses only pick the
 * link type given to the protected constructor.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.selritra.longran.view.listener.MainLunClickListener;

import java.util.List;

/**
 * 首页轮播图。多于一张时无限循环：第position页显示第position % size张图。
 * 每张图的tag是它的MainLun.AdverData，点击按广告链接跳转。
 */
public class ViewPagerAdapter extends PagerAdapter {
    private List<ImageView> mList;

    public ViewPagerAdapter(Context context, List<ImageView> list) {
        this(context, list, 1);
    }

    /**
     * linkFlag为MainLunClickListener的类型(图片tag的bean类型)，0表示图片不设点击
     */
    protected ViewPagerAdapter(Context context, List<ImageView> list, int linkFlag) {
        this.mList = list;
        // Listeners read each image's tag at this point, so tags must be set before the adapter is
        // built.
        if (linkFlag != 0) {
            for (ImageView iv : list) {
                iv.setOnClickListener(new MainLunClickListener(context, iv.getTag(), linkFlag));
            }
        }
    }

    @Override
    public int getCount() {
        // With 0 or 1 image the real size is used, so a single image does not loop; 2 or more
        // images give an effectively endless count.
        return mList.size() > 1 ? Integer.MAX_VALUE : mList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the ImageView itself as the page key, so an identity comparison
        // is enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // For example, with 3 images, page 7 shows image 7 % 3 = 1, the second one.
        ImageView iv = mList.get(position % mList.size());
        // 循环时同一张图可能还挂在别的页上，先取下再加
        ViewParent parent = iv.getParent();
        if (parent != null) {
            ((ViewGroup) parent).removeView(iv);
        }
        container.addView(iv);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // 不移除：这张图可能已被相邻页重新使用，移到别处时由instantiateItem取下
    }
}
