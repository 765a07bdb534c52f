/*
 * Single callback asking the implementer to add more data.
 */
package com.selritra.longran.view.listener.inteface;

public interface BrandProductInterFace {
    void addMoreData();
}
