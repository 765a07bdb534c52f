/*
 * Click handler that sends an address id and a state flag, both captured at construction, to the
 * AddressInterFace callback's checkRemove, inside the event tracer's enter and exit hooks.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.AddressInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：地址删除点击事件
 */

public class AddressRemoveClickListener implements View.OnClickListener {

    private AddressInterFace addressInterFace;
    private Integer addressId;
    /**
     * Forwarded as is; unlike the set-default listener, no row position is kept, so the callback
     * gets only the id and this flag.
     */
    private boolean state;

    public AddressRemoveClickListener(AddressInterFace addressInterFace, Integer addressId, boolean state) {
        this.addressInterFace = addressInterFace;
        this.addressId = addressId;
        this.state = state;
    }


    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        addressInterFace.checkRemove(addressId, state);
        NBSEventTraceEngine.onClickEventExit();
    }
}
