/*
 * Reacts to a click on a cart product's checkbox. It copies the checkbox state to the product
 * model and to a second checkbox supplied at construction. It then reports the group index, child
 * index and new state to the check callback.
 */
package com.selritra.longran.view.listener;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.view.listener.inteface.CheckInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ShopCarChildClickListener implements View.OnClickListener {
    private int groupPosition;
    private int childPosition;
    /**
     * 子项控制类
     */
    private CheckInterface checkInterface;
    private ShopCar.ShopCarData.ShopCarProduct product;
    private CheckBox cbMeal;
    /**
     * 上下文操作对象
     */
    private Context mContext;

    public ShopCarChildClickListener(Context m, CheckInterface checkInterface, int groupPosition,
                                     int childPosition, ShopCar.ShopCarData.ShopCarProduct product, CheckBox cbMeal) {
        this.mContext = m;
        this.checkInterface = checkInterface;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.product = product;
        this.cbMeal = cbMeal;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // The clicked view must be a CheckBox. Its state after the click is copied to the model
        // first, so the product already holds the new state when checkChild runs.
        product.setChecked(((CheckBox) v).isChecked());
        cbMeal.setChecked(((CheckBox) v).isChecked());
        checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());
        NBSEventTraceEngine.onClickEventExit();
    }
}
