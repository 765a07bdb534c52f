package com.selritra.longran.util.recycleview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;

/**
 * For a RecyclerView nested in a scrolling parent. The support library's auto-measure (always on
 * for linear managers) lays out every item of a wrap_content list given an unbounded height, so
 * the whole list shows.
 */
public class FullyLinearLayoutManager extends LinearLayoutManager {

    public FullyLinearLayoutManager(Context context) {
        super(context);
    }
}
