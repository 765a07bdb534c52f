/*
 * Toggles one condition inside a filter group. It flips the condition's check flag, redraws the
 * whole adapter, then calls FilterInterface.checkChildFilter with the condition's position, its
 * data and the position of the group it belongs to.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.model.bean.Filter;
import com.selritra.longran.view.listener.inteface.FilterInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class FilterClickListener implements View.OnClickListener {
    private FilterInterface filterInterface;
    private int position;
    private Filter.FilterData.ConditionData data;
    /**
     * parentPosition names the filter group, while position is the condition's index inside that
     * group; together they locate the tapped condition.
     */
    private int parentPosition;
    private BaseRecycleViewAdapter adapter;

    public FilterClickListener(FilterInterface filterInterface, int position, Filter.FilterData.ConditionData data, int parentPosition, BaseRecycleViewAdapter adapter) {
        this.filterInterface = filterInterface;
        this.position = position;
        this.data = data;
        this.parentPosition = parentPosition;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The flag is flipped, not set, so tapping a checked condition unchecks it.
        data.setCheck(!data.getCheck());
        // Every row is redrawn, not just this one, so any row whose look depends on other
        // conditions' flags also updates before the callback runs.
        adapter.notifyDataSetChanged();
        filterInterface.checkChildFilter(position, data, parentPosition);
        NBSEventTraceEngine.onClickEventExit();
    }
}
