/*
 * Supplies product-detail pager pages: each title comes from titleList and each page from the
 * fragment tag at the same index in fragments. getFragmentFromFactory maps a tag to one of three
 * fragment types. It creates each one at most once per adapter, storing the tag in its arguments
 * under "TAG", and hands back the cached instance afterwards. The page count follows
 * fragments.length, so titleList needs at least as many entries.
 */
package com.selritra.longran.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.view.product.detail.GraphicInfoFragment;
import com.selritra.longran.view.product.detail.ProductCaseFragment;
import com.selritra.longran.view.product.detail.ProductParamsFragment;

public class DetailFragmentAdapter extends FragmentPagerAdapter {

    /**
     * These are created lazily on first request and then reused for the life of the adapter.
     */
    private GraphicInfoFragment graphicInfoFragment;
    private ProductCaseFragment productCaseFragment;
    private ProductParamsFragment productParamsFragment;
    private String[] titleList;
    private String[] fragments;

    public DetailFragmentAdapter(FragmentManager fm, String[] titleList, String[] fragments) {
        super(fm);
        this.titleList = titleList;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The index must exist in titleList, which is not checked against getCount.
        return titleList[position];
    }

    @Override
    public Fragment getItem(int position) {

        // The modulo only wraps an index beyond the array. With 3 tags, position 2 maps to tag 2,
        // and 4 would map to 1.
        return getFragmentFromFactory(fragments[position % fragments.length]);

    }

    @Override
    public int getCount() {
        return fragments.length;
    }


    private Fragment getFragmentFromFactory(String fragmentTag) {

        // A tag that matches none of the three types falls through and returns null.
        BaseFragment baseFragment = null;

        if (GraphicInfoFragment.TAG.equals(fragmentTag)) {
            if (graphicInfoFragment == null) {
                graphicInfoFragment = GraphicInfoFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("TAG", GraphicInfoFragment.TAG);
                graphicInfoFragment.setArguments(bundle);
            }
            baseFragment = graphicInfoFragment;
        } else if (ProductCaseFragment.TAG.equals(fragmentTag)) {
            if (productCaseFragment == null) {
                productCaseFragment = ProductCaseFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("TAG", ProductCaseFragment.TAG);
                productCaseFragment.setArguments(bundle);
            }
            baseFragment = productCaseFragment;
        } else if (ProductParamsFragment.TAG.equals(fragmentTag)) {
            if (productParamsFragment == null) {
                productParamsFragment = ProductParamsFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("TAG", ProductParamsFragment.TAG);
                productParamsFragment.setArguments(bundle);
            }
            baseFragment = productParamsFragment;
        }

        return baseFragment;

    }


}
