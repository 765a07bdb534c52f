/*
 * Click handler that reports its stored address id to the AddressInterFace callback's checkModify,
 * with the event tracer's enter and exit hooks around the call.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.view.listener.inteface.AddressInterFace;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 文件描述：地址修改事件
 */

public class AddressModifyClickListener implements View.OnClickListener {

    private AddressInterFace addressInterFace;
    /**
     * Boxed Integer that is handed to checkModify as is, with no null check in this class.
     */
    private Integer addressId;

    public AddressModifyClickListener(AddressInterFace addressInterFace, Integer addressId) {
        this.addressInterFace = addressInterFace;
        this.addressId = addressId;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        addressInterFace.checkModify(addressId);
        NBSEventTraceEngine.onClickEventExit();
    }
}
