package com.selritra.longran.view.listener;

import android.view.View;
import android.widget.TextView;

import com.selritra.longran.model.bean.Style;
import com.selritra.longran.view.listener.inteface.StyleInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class StyleClickListener implements View.OnClickListener {
    private StyleInterface styleInterface;
    private Style.StyleData item;
    private int position;
    /**
     * The row's name view, passed through so the callback can work on it.
     */
    private TextView tvName;

    public StyleClickListener(StyleInterface styleInterface, int position, Style.StyleData item, TextView tvName) {
        this.styleInterface = styleInterface;
        this.position = position;
        this.item = item;
        this.tvName = tvName;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        styleInterface.checkStyle(position, item, tvName);
        NBSEventTraceEngine.onClickEventExit();
    }
}
