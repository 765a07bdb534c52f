/*
 * Single callback for the collect list's edit action.
 */
package com.selritra.longran.view.listener.inteface;

public interface CollectInterFace {
    void checkCollectEdit();
}
