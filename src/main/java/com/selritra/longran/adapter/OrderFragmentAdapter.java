/*
 * Supplies the order pager with one fragment per tab: the key array sets each tab's kind and
 * order, and the title array gives the tab titles. getItem maps a position to its key. The factory
 * turns a key into a fragment by comparing it with each order fragment's TAG. It creates that
 * fragment on the first request and caches it in a field, so later requests return the same
 * instance. Each fragment it creates gets a Bundle whose "TAG" entry is that fragment's own TAG.
 */
package com.selritra.longran.adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.selritra.longran.base.BaseFragment;
import com.selritra.longran.view.mine.order.AllFragment;
import com.selritra.longran.view.mine.order.CancelledFragment;
import com.selritra.longran.view.mine.order.WaitToCommentFragment;
import com.selritra.longran.view.mine.order.WaitToDeliverFragment;
import com.selritra.longran.view.mine.order.WaitToPayFragment;
import com.selritra.longran.view.mine.order.WaitToReceiveFragment;

public class OrderFragmentAdapter extends FragmentPagerAdapter {
    private String[] titleList;
    /**
     * Keys naming the fragment each tab shows. Their count is the page count, so titleList needs
     * at least as many entries or getPageTitle throws ArrayIndexOutOfBoundsException.
     */
    private String[] fragments;
    private AllFragment allFragment;
    private CancelledFragment cancelledFragment;
    private WaitToDeliverFragment deliverFragment;
    private WaitToCommentFragment commentFragment;
    private WaitToReceiveFragment receiveFragment;
    private WaitToPayFragment waitToPayFragment;

    public OrderFragmentAdapter(FragmentManager fragmentManager, String[] titleList, String[] fragments) {
        super(fragmentManager);
        this.titleList = titleList;
        this.fragments = fragments;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList[position];
    }

    @Override
    public Fragment getItem(int position) {
        // The modulo leaves positions 0 to length-1 unchanged. With 6 keys, position 2 reads key
        // 2, and position 7 would read key 1.
        return getFragmentFromFactory(fragments[position % fragments.length]);
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    private Fragment getFragmentFromFactory(String key) {
        // Stays null when the key matches none of the six TAGs, so an unknown key yields a null
        // fragment.
        BaseFragment fragment = null;
        if (AllFragment.TAG.equals(key)) {
            // Each fragment is created once per adapter. A key repeated in the array maps both
            // positions to the same cached instance.
            if (allFragment == null) {
                allFragment = AllFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("TAG", AllFragment.TAG);
                allFragment.setArguments(bundle);
            }
            fragment = allFragment;
        }else if (WaitToPayFragment.TAG.equals(key)) {
            if (waitToPayFragment == null) {
                waitToPayFragment = WaitToPayFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("TAG", WaitToPayFragment.TAG);
                waitToPayFragment.setArguments(bundle);
            }
            fragment = waitToPayFragment;
        }else if (WaitToDeliverFragment.TAG.equals(key)) {
            if (deliverFragment == null) {
                deliverFragment = WaitToDeliverFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("TAG", WaitToDeliverFragment.TAG);
                deliverFragment.setArguments(bundle);
            }
            fragment = deliverFragment;
        } else if (WaitToReceiveFragment.TAG.equals(key)) {
            if (receiveFragment == null) {
                receiveFragment = WaitToReceiveFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("TAG", WaitToReceiveFragment.TAG);
                receiveFragment.setArguments(bundle);
            }
            fragment = receiveFragment;
        } else if (WaitToCommentFragment.TAG.equals(key)) {
            if (commentFragment == null) {
                commentFragment = WaitToCommentFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("TAG", WaitToCommentFragment.TAG);
                commentFragment.setArguments(bundle);
            }
            fragment = commentFragment;
        } else if (CancelledFragment.TAG.equals(key)) {
            if (cancelledFragment == null) {
                cancelledFragment = CancelledFragment.newInstance();
                Bundle bundle = new Bundle();
                bundle.putString("TAG", CancelledFragment.TAG);
                cancelledFragment.setArguments(bundle);
            }
            fragment = cancelledFragment;
        }
        return fragment;
    }

}
