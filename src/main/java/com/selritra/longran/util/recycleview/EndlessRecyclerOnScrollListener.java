/*
 * Scroll listener that calls onLoadNextPage whenever a forward scroll leaves the adapter's last
 * item visible. Subclasses override onLoadNextPage to fetch more, and it fires on each such scroll
 * event, not once per page.
 */
package com.selritra.longran.util.recycleview;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;

/**
 * 滑动到底部加载下一页：列表向后滑动且最后一项可见时调用 onLoadNextPage(recyclerView)
 */
public class EndlessRecyclerOnScrollListener extends RecyclerView.OnScrollListener implements OnListLoadNextPageListener {

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scrolling back toward the start gives non-positive deltas and never triggers loading.
        if (dx <= 0 && dy <= 0) {
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        int count = manager.getItemCount();
        // With 20 items a last visible position of 19 triggers loading; a manager with no children
        // never does.
        if (manager.getChildCount() > 0 && lastVisiblePosition(manager) >= count - 1) {
            onLoadNextPage(recyclerView);
        }
    }

    private int lastVisiblePosition(RecyclerView.LayoutManager manager) {
        if (manager instanceof StaggeredGridLayoutManager) {
            int last = -1;
            // A staggered grid reports one last position per span, and the largest is used.
            for (int p : ((StaggeredGridLayoutManager) manager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, p);
            }
            return last;
        }
        // Any manager that is neither staggered nor a LinearLayoutManager, GridLayoutManager
        // included as a subclass, fails this cast.
        return ((LinearLayoutManager) manager).findLastVisibleItemPosition();
    }

    /**
     * Empty by default; subclasses supply the loading.
     */
    @Override
    public void onLoadNextPage(View view) {
    }
}
