/*
 * Passes the cart group bound at construction to the modify callback's clickTitle when its title
 * is clicked. A null group makes the click do nothing, and the clicked view itself is not used.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.view.listener.inteface.ModityInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ShopCarClickListener implements View.OnClickListener {
    private ShopCar.ShopCarData group;
    private ModityInterface modityInterface;
    public ShopCarClickListener(ModityInterface modityInterface, ShopCar.ShopCarData group){
        this.modityInterface = modityInterface;
        this.group = group;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if(group != null){
            modityInterface.clickTitle(group);
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}
