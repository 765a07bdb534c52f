/*
 * Pager for the flash sale screen. A position indexes both arrays: the fragments entry chooses the
 * page class getItem creates, and the titleList entry supplies its tab title.
 */
package com.selritra.longran.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selritra.longran.view.home.promotion.seckill.SeckillMainFragment;
import com.selritra.longran.view.home.promotion.seckill.SeckillNoteFragment;

/**
 * 秒杀：秒杀主页、秒杀提醒两页。页面按fragments中的TAG创建（已建的由FragmentPagerAdapter复用）；标题取titleList同位置。
 */
public class SeckillFragmentAdapter extends FragmentPagerAdapter {
    private String[] titleList;
    private String[] fragments;

    public SeckillFragmentAdapter(FragmentManager fm, String[] titleList, String[] fragments) {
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
        // Only the main page TAG is matched, so any other string, null included, produces the
        // reminder page.
        return SeckillMainFragment.TAG.equals(fragments[position]) ? SeckillMainFragment.newInstance()
                : SeckillNoteFragment.newInstance();
    }

    @Override
    public int getCount() {
        // The page count comes from fragments alone, so titleList must be at least as long or
        // getPageTitle indexes past its end.
        return fragments.length;
    }
}
