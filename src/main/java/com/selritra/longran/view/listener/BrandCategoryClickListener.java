/*
 * Toggles the checked flag on one category entry of a brand filter list, refreshes the whole
 * adapter, then reports the entry, its position and its parent group's position to the
 * BrandFilterInterface callback's checkChildFilter.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.model.bean.BrandFilter;
import com.selritra.longran.view.listener.inteface.BrandFilterInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：品牌--分类筛选列表
 */

public class BrandCategoryClickListener implements View.OnClickListener {

    private int parentPosition;
    private BrandFilterInterface filterInterface;
    private int position;
    private BrandFilter.BrandFilterData.Category data;
    private BaseRecycleViewAdapter adapter;

    public BrandCategoryClickListener(BrandFilterInterface filterInterface, int position, BrandFilter.BrandFilterData.Category data, int parentPosition, BaseRecycleViewAdapter adapter) {
        this.filterInterface = filterInterface;
        this.position = position;
        this.data = data;
        this.parentPosition = parentPosition;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Flips the flag on the shared data object itself, so the adapter reads the new state when
        // it rebinds.
        data.setCheck(!data.getCheck());
        // Runs before the callback, so the list is already asked to show the new check state when
        // checkChildFilter runs.
        adapter.notifyDataSetChanged();
        filterInterface.checkChildFilter(position, data, parentPosition);
        NBSEventTraceEngine.onClickEventExit();
    }
}
