/*
 * Forwards a tap on the minus control to NumInterface.checkMinusFlag, passing the plus, minus and
 * number views fixed at construction. The new count and any view changes are left to that
 * implementation.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.selritra.longran.view.listener.inteface.NumInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class MinusClickListener implements View.OnClickListener {
    private TextView plusTv, minusTv;
    private EditText numTv;
    private NumInterface numInterface;

    public MinusClickListener(NumInterface numInterface, TextView plusTv, TextView minusTv, EditText numTv) {
        this.numInterface = numInterface;
        this.plusTv = plusTv;
        this.minusTv = minusTv;
        this.numTv = numTv;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        numInterface.checkMinusFlag(plusTv, minusTv, numTv);
        NBSEventTraceEngine.onClickEventExit();
    }
}
