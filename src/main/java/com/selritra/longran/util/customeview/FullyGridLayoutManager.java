/*
 * Passes the context and span count straight to the recycleview FullyGridLayoutManager and adds no
 * behaviour of its own.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;

/**
 * 同 recycleview.FullyGridLayoutManager（积分商城用这个包名）
 */
public class FullyGridLayoutManager extends com.selritra.longran.util.recycleview.FullyGridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }
}
