/*
 * Passes a click on a filter title's whole view to FilterInterface.checkTitleWhole. It hands over
 * the position, RecyclerView, filter data and clicked view fixed at construction, between the
 * click-trace enter and exit calls.
 */
package com.selritra.longran.view.listener;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.selritra.longran.model.bean.Filter;
import com.selritra.longran.view.listener.inteface.FilterInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class WholeClickListener implements View.OnClickListener {
    private Filter.FilterData data;
    private FilterInterface filterInterface;
    private int position;
    /**
     * The RecyclerView belonging to this filter row, handed over so the callback can act on that
     * row's list.
     */
    private RecyclerView recyclerView;
    private TextView whole;

    public WholeClickListener(FilterInterface filterInterface, int position, RecyclerView recyclerView, Filter.FilterData data, TextView whole) {
        this.filterInterface = filterInterface;
        this.position = position;
        this.recyclerView = recyclerView;
        this.whole = whole;
        this.data = data;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        filterInterface.checkTitleWhole(position, recyclerView, data, whole);
        NBSEventTraceEngine.onClickEventExit();
    }
}
