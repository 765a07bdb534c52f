package com.selritra.longran.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selritra.longran.view.mine.collect.CollectArticleFragment;
import com.selritra.longran.view.mine.collect.CollectProductFragment;

/**
 * 我的收藏：宝贝、文章两页。页面按fragments中的TAG创建，每种只建一次；标题取titleList同位置。
 */
public class CollectFragmentAdapter extends FragmentPagerAdapter {
    private String[] titleList;
    private String[] fragments;
    private CollectProductFragment productFragment;
    private CollectArticleFragment articleFragment;

    public CollectFragmentAdapter(FragmentManager fm, String[] titleList, String[] fragments) {
        super(fm);
        this.titleList = titleList;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList[position];
    }

    @Override
    public Fragment getItem(int position) {
        String tag = fragments[position];
        if (CollectProductFragment.TAG.equals(tag)) {
            if (productFragment == null) {
                productFragment = CollectProductFragment.newInstance();
            }
            return productFragment;
        } else if (CollectArticleFragment.TAG.equals(tag)) {
            if (articleFragment == null) {
                articleFragment = CollectArticleFragment.newInstance();
            }
            return articleFragment;
        }
        return null;
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
}
