package com.selritra.longran.util.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

/**
 * For a RecyclerView nested in a scrolling parent: while the parent gives an unbounded height,
 * every item of a wrap_content list is laid out, so the whole list shows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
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
