/*
 * Handles a tap on one deposit amount in a brand's deposit list. It rewrites the check flag of
 * every entry in the shared data list against the tapped entry's id, redraws the adapter, and then
 * reports the id and price string to EarnestInterface.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.adapter.BrandEarnestAdapter;
import com.selritra.longran.model.bean.BrandEarnest;
import com.selritra.longran.view.listener.inteface.EarnestInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

/**
 * 点击订金x元 ，事件
 */
public class EarnestItemClickListener implements View.OnClickListener {
    private Integer earnestId;
    private BrandEarnestAdapter adapter;
    /**
     * This list is shared with the adapter, so flags written here are what the adapter draws after
     * notifyDataSetChanged.
     */
    private List<BrandEarnest.BrandEarnestData> data;
    private EarnestInterface earnestInterface;
    private String price;

    public EarnestItemClickListener(EarnestInterface earnestInterface, Integer earnestId, List<BrandEarnest.BrandEarnestData> data, BrandEarnestAdapter adapter, String price) {
        this.earnestId = earnestId;
        this.adapter = adapter;
        this.data = data;
        this.earnestInterface = earnestInterface;
        this.price = price;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // data must be non-null. With an empty list no flags change, yet the adapter is still
        // notified and the callback still fires with earnestId.
        for (int i = 0; i < data.size(); i++) {
            // Each entry's flag is set from this id comparison, true or false, so entries that
            // don't match lose any earlier check.
            if (data.get(i).getId() == earnestId) {
                data.get(i).setCheck(true);
            } else {
                data.get(i).setCheck(false);
            }
        }
        // Redrawing runs after all flags are written, so every row shows the final state at once.
        adapter.notifyDataSetChanged();
        // price is passed on as the same string the listener was built with, without parsing.
        earnestInterface.clickEarnest(earnestId, price);
        NBSEventTraceEngine.onClickEventExit();
    }
}
