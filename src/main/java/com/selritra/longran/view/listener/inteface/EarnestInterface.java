/*
 * Callback for an earnest click, with its position and service id.
 */
package com.selritra.longran.view.listener.inteface;

/**
 * 预付定金点击的接口
 */

public interface EarnestInterface {
    void clickEarnest(int position, String service_id);
}
