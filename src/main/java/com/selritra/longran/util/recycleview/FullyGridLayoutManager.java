package com.selritra.longran.util.recycleview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

/**
 * Grid for a RecyclerView nested in a scrolling parent: while the parent gives an unbounded
 * height, every row is laid out, so all rows show.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * A ScrollView passes its own height as the hint of an unbounded spec (API 23+), which would
     * stop the layout there; an unbounded height counts as none, as before API 23.
     */
    @Override
    public int getHeight() {
        return getHeightMode() == View.MeasureSpec.UNSPECIFIED ? 0 : super.getHeight();
    }
}
