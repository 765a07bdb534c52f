/*
 * Shopping-cart row callbacks for a long press, the quantity minus and plus buttons, and group or
 * child check changes.
 */
package com.selritra.longran.view.listener.inteface;

import android.widget.TextView;

import com.selritra.longran.model.bean.ShopCar;

public interface CheckInterface {
    void productlongClick(int groupPosition, int childPosition, ShopCar.ShopCarData.ShopCarProduct product);
    /**
     * Minus and plus both receive the row's number, header, price and both button views, so an
     * implementer can update them together.
     */
    void clickMinus(int groupPosition, ShopCar.ShopCarData.ShopCarProduct product, TextView etNumber, TextView header, TextView price, TextView setMinus, TextView setPlus);
    void clickPlus(int groupPosition, ShopCar.ShopCarData.ShopCarProduct product, TextView etNumber, TextView header, TextView price, TextView setMinus, TextView setPlus);
    void checkGroup(int groupPosition, boolean isChecked);//检查组的改变
    void checkChild(int groupPosition, int childPosition, boolean isChecked);//检查子的改变
}
