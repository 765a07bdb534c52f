/*
 * Callbacks for choosing a first-level attribute with its position, or a second item by position
 * alone.
 */
package com.selritra.longran.view.listener.inteface;

import com.selritra.longran.model.bean.BrandInfoFirstAttrs;

public interface BrandCaseInterFace {
    void checkFirst(BrandInfoFirstAttrs.FirstAttrs firstAttrs, int position);
    void checkSecond(int position);
}
