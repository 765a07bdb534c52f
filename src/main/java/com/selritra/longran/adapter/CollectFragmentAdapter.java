/*
 * Pager for the collections screen. A position indexes both arrays: the fragments entry decides
 * which page class getItem builds, and the titleList entry gives that page's tab title.
 */
package com.selritra.longran.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selritra.longran.view.mine.collect.CollectArticleFragment;
import com.selritra.longran.view.mine.collect.CollectProductFragment;

/**
 * 我的收藏：宝贝、文章两页。页面按fragments中的TAG创建（已建的由FragmentPagerAdapter复用）；标题取titleList同位置。
 */
public class CollectFragmentAdapter extends FragmentPagerAdapter {
    private String[] titleList;
    private String[] fragments;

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
        // Only the product TAG is matched, so any other string, null included, yields an article
        // page.
        return CollectProductFragment.TAG.equals(fragments[position]) ? CollectProductFragment.newInstance()
                : CollectArticleFragment.newInstance();
    }

    @Override
    public int getCount() {
        // The page count follows fragments alone, so titleList needs at least as many entries or
        // getPageTitle indexes past its end.
        return fragments.length;
    }
}
