/*
 * Callbacks for a tapped cart group title or a product id.
 */
package com.selritra.longran.view.listener.inteface;

import com.selritra.longran.model.bean.ShopCar;

public interface ModityInterface {
    void clickTitle(ShopCar.ShopCarData data);
    void clickProduct(Integer id);
}
