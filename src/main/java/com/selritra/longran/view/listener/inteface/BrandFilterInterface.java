/*
 * Brand filter callbacks: one for a title's whole view with its RecyclerView and data, and one for
 * a child category chosen by group number and position.
 */
package com.selritra.longran.view.listener.inteface;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.selritra.longran.model.bean.BrandFilter;

public interface BrandFilterInterface {
    void checkTitleWhole(int position, RecyclerView recyclerView, BrandFilter.BrandFilterData data, TextView whole);
    void checkChildFilter(int whichNubmer, BrandFilter.BrandFilterData.Category category, int position);
}
