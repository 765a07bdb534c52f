/*
 * Filter panel callbacks: a title's whole view with its RecyclerView, a child condition by group
 * number and position, and a brand choice. WholeClickListener calls checkTitleWhole.
 */
package com.selritra.longran.view.listener.inteface;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selritra.longran.model.bean.Filter;
import com.selritra.longran.model.bean.ProductBrand;

public interface FilterInterface {
    void checkTitleWhole(int position, RecyclerView recyclerView, Filter.FilterData data, TextView whole);
    void checkChildFilter(int whichNubmer, Filter.FilterData.ConditionData conditionData, int position);
    void checkBrand(int position, ProductBrand.ProductBrandData brand);
}
