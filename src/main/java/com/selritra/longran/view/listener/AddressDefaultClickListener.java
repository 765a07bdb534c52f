/*
 * Click handler that passes an address id, a state flag and a row position, all fixed at
 * construction, to the AddressInterFace callback's checkDefault, between the event tracer's enter
 * and exit hooks.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.AddressInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：设为默认地址事件点击
 */

public class AddressDefaultClickListener implements View.OnClickListener {

    private AddressInterFace addressInterFace;
    private Integer addressId;
    /**
     * Passed through unchanged: onClick never reads or flips it, so the callback gets the value
     * given when the listener was created.
     */
    private boolean state;
    private int position;

    public AddressDefaultClickListener(AddressInterFace addressInterFace, Integer addressId, boolean state, int position) {
        this.addressInterFace = addressInterFace;
        this.addressId = addressId;
        this.state = state;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        addressInterFace.checkDefault(addressId, state, position);
        NBSEventTraceEngine.onClickEventExit();
    }
}
