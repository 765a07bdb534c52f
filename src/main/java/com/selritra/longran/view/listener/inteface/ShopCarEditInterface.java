/*
 * Switches cart rows in or out of edit mode. In ShopcarEditClickListener, isSelect on close sends
 * the quantities.
 */
package com.selritra.longran.view.listener.inteface;

public interface ShopCarEditInterface {
    void shopCarClickEdit(boolean isOpen, boolean isSelect);
}
