/*
 * Tells a GridLayoutManager how many columns each adapter position occupies, so header and footer
 * rows can span wider than normal items.
 */
package com.selritra.longran.util.recycleview;

import android.support.v7.widget.GridLayoutManager;

public class HeaderSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    private HeaderAndFooterRecyclerViewAdapter adapter;
    private int  mSpanSize = 1;
    public HeaderSpanSizeLookup(HeaderAndFooterRecyclerViewAdapter adapter, int spanSize) {
        this.adapter = adapter;
        this.mSpanSize = spanSize;
    }
    @Override
    public int getSpanSize(int position) {
        boolean isHeaderOrFooter = adapter.isHeader(position) || adapter.isFooter(position);
        // With spanSize 3, a header or footer takes 3 columns and every other item takes 1.
        return isHeaderOrFooter ? mSpanSize : 1;
    }
}
