/*
 * Callback for a tapped image, identified by its position.
 */
package com.selritra.longran.view.listener.inteface;

public interface ShowImageInterFace {
    void checkImage(int position);
}
