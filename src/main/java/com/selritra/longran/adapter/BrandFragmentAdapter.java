/*
 * Feeds a ViewPager with brand information pages chosen by tag strings. getItem maps a position to
 * a tag in fragments, and getFragmentFromFactory returns the matching page, creating it on first
 * request and keeping it in a field so later requests for that tag reuse the same instance. Page
 * titles are read from titleList by the same position, so the two arrays must line up and
 * titleList must be at least as long as fragments.
 */
package com.selritra.longran.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.view.product.brand.info.BrandCaseFragment;
import com.selritra.longran.view.product.brand.info.BrandDetailFragment;
import com.selritra.longran.view.product.brand.info.BrandDevelopmentFragment;
import com.selritra.longran.view.product.brand.info.BrandHonorFragment;
import com.selritra.longran.view.product.brand.info.BrandShopMienFragment;

public class BrandFragmentAdapter extends FragmentPagerAdapter {

    /**
     * Tab titles, indexed by page position.
     */
    private String[] titleList;
    /**
     * Fragment tags in page order; its length is the page count.
     */
    private String[] fragments;
    private BrandDetailFragment detailFragment;
    private BrandCaseFragment caseFragment;
    private BrandDevelopmentFragment developmentFragment;
    private BrandHonorFragment honorFragment;
    private BrandShopMienFragment shopMienFragment;

    public BrandFragmentAdapter(FragmentManager fm,String[] titleList,String[] fragments) {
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
        // Positions from the pager stay below getCount, so the modulo leaves them unchanged; a
        // larger index would wrap, for example 6 with five tags gives 1.
        return getFragmentFromFactory(fragments[position%fragments.length]);
    }

    @Override
    public int getCount() {
        return fragments.length;
    }
    /**
     * 通过TAG获得对应的Fragment
     *
     * @param tag TAG
     * @return fragment Fragment
     */
    private Fragment getFragmentFromFactory(String tag) {
        // Stays null when the tag matches none of the five fragment TAG constants, and in that
        // case null is returned as the page.
        BaseFragment fragment = null;
        /**
         * 可以通过不同的TAG，创建对应的Fragment
         */
        if(BrandDetailFragment.TAG.equals(tag)){
            // Each page is built once per adapter and cached, and its arguments bundle records its
            // own TAG under the key "TAG"; the branches below follow the same pattern.
            if(detailFragment == null){
                detailFragment = BrandDetailFragment.newInstance();
                Bundle bundle  = new Bundle();
                bundle.putString("TAG", BrandDetailFragment.TAG);
                detailFragment.setArguments(bundle);
            }
            fragment = detailFragment;
        }else if(BrandCaseFragment.TAG.equals(tag)){
            if(caseFragment == null){
                caseFragment = BrandCaseFragment.newInstance();
                Bundle bundle  = new Bundle();
                bundle.putString("TAG",BrandCaseFragment.TAG);
                caseFragment.setArguments(bundle);
            }
            fragment = caseFragment;
        }else if(BrandDevelopmentFragment.TAG.equals(tag)){
            if(developmentFragment == null){
                developmentFragment = BrandDevelopmentFragment.newInstance();
                Bundle bundle  = new Bundle();
                bundle.putString("TAG", BrandDevelopmentFragment.TAG);
                developmentFragment.setArguments(bundle);
            }
            fragment = developmentFragment;
        }else if(BrandHonorFragment.TAG.equals(tag)){
            if(honorFragment == null){
                honorFragment = BrandHonorFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("TAG", BrandHonorFragment.TAG);
                honorFragment.setArguments(bundle);
            }
            fragment = honorFragment;
        }else if(BrandShopMienFragment.TAG.equals(tag)){
            if(shopMienFragment == null){
                shopMienFragment = BrandShopMienFragment.newInstance();
                Bundle bundle  = new Bundle();
                bundle.putString("TAG", BrandShopMienFragment.TAG);
                shopMienFragment.setArguments(bundle);
            }
            fragment = shopMienFragment;
        }
        return fragment;
    }
}
