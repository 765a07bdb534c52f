/*
 * Callback for a more action on an item, identified by id.
 */
package com.selritra.longran.view.listener.inteface;

public interface MoreInterFace {
    void checkMore(Integer id);
}
