/*
 * Toggles one brand in a filter list and reports it. The brand's check flag is flipped, the tapped
 * view's selected state follows it, and FilterInterface.checkBrand receives the position and the
 * brand data.
 */
package com.selritra.longran.view.listener;

import android.view.View;

import com.selritra.longran.model.bean.ProductBrand;
import com.selritra.longran.view.listener.inteface.FilterInterface;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * 筛选品牌
 */
public class FilterBrandClickListener implements View.OnClickListener {
    private FilterInterface filterInterface;
    private int position;
    private ProductBrand.ProductBrandData brandData;

    public FilterBrandClickListener(FilterInterface filterInterface, int position, ProductBrand.ProductBrandData brandData) {
        this.filterInterface = filterInterface;
        this.position = position;
        this.brandData = brandData;
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        // Flipping from the current flag makes each tap alternate: an unchecked brand becomes
        // checked, and a second tap clears it.
        brandData.setCheck(!brandData.getCheck());
        // The view is updated directly from the flag, not by redrawing an adapter, so only the
        // tapped view changes.
        v.setSelected(brandData.getCheck());
        filterInterface.checkBrand(position, brandData);
        NBSEventTraceEngine.onClickEventExit();
    }
}
