package com.selritra.longran.util.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * Grid for a RecyclerView nested in a scrolling parent. The support library's auto-measure lays
 * out every row when the parent gives an unbounded height, so all rows show.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
