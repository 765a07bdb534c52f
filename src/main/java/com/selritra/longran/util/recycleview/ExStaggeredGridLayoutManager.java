/*
 * Staggered grid manager adding nothing to its parent; it only passes on span count and
 * orientation.
 */
package com.selritra.longran.util.recycleview;

import android.support.v7.widget.StaggeredGridLayoutManager;

/**
 * 瀑布流布局，wrap_content 时按内容测量（support 库的 auto-measure）
 */
public class ExStaggeredGridLayoutManager extends StaggeredGridLayoutManager {

    public ExStaggeredGridLayoutManager(int spanCount, int orientation) {
        super(spanCount, orientation);
    }
}
