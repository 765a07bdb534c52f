/*
 * Hands a cart's parallel per-row view lists and its products to an edit handler.
 * ShopcarEditClickListener keeps them for later mode switches.
 */
package com.selritra.longran.view.listener.inteface;

import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.longran.model.bean.ShopCar;

import java.util.List;

public interface EditInterface {
    void clickEdit(Context mContext, List<TextView> titles, List<RelativeLayout> editGroups, List<TextView> bottomNums, List<TextView> xs, List<ShopCar.ShopCarData.ShopCarProduct> products);
}
