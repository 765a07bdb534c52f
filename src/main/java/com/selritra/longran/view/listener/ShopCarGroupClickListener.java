/*
 * Applies a click on a cart group's checkbox to the group model, then reports the group index and
 * new checked state to the check callback.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.widget.CheckBox;

import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.view.listener.inteface.CheckInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ShopCarGroupClickListener implements View.OnClickListener {
    private ShopCar.ShopCarData group;
    private int groupPosition;
    private CheckInterface checkInterface;

    public ShopCarGroupClickListener(CheckInterface checkInterface,int groupPosition, ShopCar.ShopCarData group){
        this.checkInterface = checkInterface;
        this.groupPosition = groupPosition;
        this.group = group;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The clicked view must be a CheckBox. The model is updated first, so the group already
        // holds the new state when checkGroup runs.
        group.setChecked(((CheckBox) v).isChecked());
        checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());
        NBSEventTraceEngine.onClickEventExit();
    }
}
