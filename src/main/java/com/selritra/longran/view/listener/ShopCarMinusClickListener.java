/*
 * Forwards a tap on a cart product's minus button to the check callback's clickMinus. It hands
 * over the group index, the product, and the quantity, plus, minus and price text views it was
 * built with. The listener itself changes no count and no view.
 */
package com.selritra.longran.view.listener;

import android.view.View;
import android.widget.TextView;

import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.view.listener.inteface.CheckInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

public class ShopCarMinusClickListener implements View.OnClickListener {
    private int groupPosition;
    private ShopCar.ShopCarData.ShopCarProduct product;
    private CheckInterface checkInterface;
    private TextView editNum;
    private TextView numTv;
    private TextView plus;
    private TextView minus;
    private TextView price;
    /**
     * The constructor takes the views in the order editNum, numTv, plus, minus, price and passes
     * them to clickMinus in that same order, so reordering them would give the callback the wrong
     * views.
     */
    public ShopCarMinusClickListener(CheckInterface checkInterface,int groupPosition,
                                     ShopCar.ShopCarData.ShopCarProduct product,TextView editNum,TextView numTv,TextView plus,TextView minus,TextView price){
        this.groupPosition = groupPosition;
        this.product = product;
        this.editNum = editNum;
        this.numTv = numTv;
        this.checkInterface = checkInterface;
        this.minus = minus;
        this.plus = plus;
        this.price = price;
    }
    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        checkInterface.clickMinus(groupPosition, product,editNum,numTv,plus,minus,price);
        NBSEventTraceEngine.onClickEventExit();
    }
}
