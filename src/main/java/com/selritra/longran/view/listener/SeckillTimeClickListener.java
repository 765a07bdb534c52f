/*
 * Makes the clicked flash-sale time slot the only checked entry in a shared list. It then
 * refreshes the adapter showing that list and reports the chosen slot and its position to the
 * seckill callback.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.adapter.SeckillTimeAdapter;
import com.selritra.longran.model.bean.SeckillTime;
import com.selritra.longran.view.listener.inteface.SeckillInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class SeckillTimeClickListener implements View.OnClickListener {
    private List<SeckillTime.SeckillTimeData> list;
    private SeckillInterFace seckillInterFace;
    private SeckillTimeAdapter adapter;
    private int position;

    public SeckillTimeClickListener(SeckillInterFace seckillInterFace,List<SeckillTime.SeckillTimeData> list,
                                    SeckillTimeAdapter adapter, int position) {
        this.seckillInterFace = seckillInterFace;
        this.position = position;
        this.list = list;
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // For example, with three slots and position 1, entry 1 is set checked and entries 0 and 2
        // are cleared, so only entry 1 stays checked. The loop bound comes from the adapter's item
        // count, so the list must hold at least that many entries.
        list.get(position).setCheck(true);

        for (int i = 0; i < adapter.getItemCount(); i++) {
            if (i != position){
                list.get(i).setCheck(false);
            }
        }
        adapter.notifyDataSetChanged();

        seckillInterFace.checkTime(list.get(position), position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
