/*
 * Four no-argument menu callbacks: index, foot, share and message.
 */
package com.selritra.longran.view.listener.inteface;

public interface MenuInterFace {
    void checkIndex();
    void checkFoot();
    void checkShare();
    void checkMessage();
}
