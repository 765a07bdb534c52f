/*
 * Click handler for the whole-group entry of a brand filter that hands its position, RecyclerView,
 * group data and the TextView for that entry to the BrandFilterInterface callback's
 * checkTitleWhole, between the event tracer's enter and exit hooks.
 */
package com.selritra.longran.view.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selritra.longran.model.bean.BrandFilter;
import com.selritra.longran.view.listener.inteface.BrandFilterInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：品牌案例-全部
 */

public class BrandWholeClickListener implements View.OnClickListener {

    private int position;
    private BrandFilterInterface filterInterface;
    private RecyclerView recyclerView;
    private TextView whole;
    private BrandFilter.BrandFilterData data;

    public BrandWholeClickListener(BrandFilterInterface filterInterface, int position, RecyclerView recyclerView, BrandFilter.BrandFilterData data, TextView whole) {
        this.filterInterface = filterInterface;
        this.position = position;
        this.recyclerView = recyclerView;
        this.whole = whole;
        this.data = data;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // No state changes here; the callback gets data before whole, the reverse of their order
        // in the constructor.
        filterInterface.checkTitleWhole(position, recyclerView, data, whole);
        NBSEventTraceEngine.onClickEventExit();
    }
}
