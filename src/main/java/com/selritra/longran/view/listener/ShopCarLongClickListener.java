/*
 * Reports a long press on a cart product to the check callback's productlongClick, with the group
 * index, child index and product stored at construction.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.view.listener.inteface.CheckInterface;

public class ShopCarLongClickListener implements View.OnLongClickListener {
    private CheckInterface checkInterface;
    private int groupPosition;
    private int childPosition;
    private ShopCar.ShopCarData.ShopCarProduct product;
    public ShopCarLongClickListener(CheckInterface checkInterface,int groupPosition,int childPosition,ShopCar.ShopCarData.ShopCarProduct product){
        this.checkInterface = checkInterface;
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.product = product;
    }
    @Override
    public boolean onLongClick(View v) {
        checkInterface.productlongClick(groupPosition,childPosition,product);
        // Returning false marks the long press as not consumed, so Android may still run its
        // default long-press handling, such as a context menu.
        return false;
    }
}
