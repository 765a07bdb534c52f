/*
 * A RecyclerView that keeps its own list of header views. Once any exist, setAdapter installs a
 * HeaderAndFooterRecyclerViewAdapter that wraps the given adapter and holds every header.
 * addHeaderView either passes the view to a wrapper already installed or runs setAdapter again to
 * create one. With a GridLayoutManager a HeaderSpanSizeLookup is installed, so the layout manager
 * must be set before the adapter for that to apply.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.selritra.longran.util.recycleview.HeaderAndFooterRecyclerViewAdapter;
import com.selritra.longran.util.recycleview.HeaderSpanSizeLookup;

import java.util.ArrayList;
import java.util.List;

/**
 * 可加头部的 RecyclerView：有头部时 setAdapter 把 adapter 包进 HeaderAndFooterRecyclerViewAdapter，
 * 网格布局下头部占满一行
 */
public class WrapRecyclerView extends RecyclerView {

    /**
     * Every header in the order added, kept so a fresh wrapper can be given all of them.
     */
    private List<View> headerViews = new ArrayList<>();

    public WrapRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View view) {
        headerViews.add(view);
        // The view is already in headerViews; an installed wrapper takes it directly.
        if (getAdapter() instanceof HeaderAndFooterRecyclerViewAdapter) {
            ((HeaderAndFooterRecyclerViewAdapter) getAdapter()).addHeaderView(view);
        } else if (getAdapter() != null) {
            // Here getAdapter() is the plain adapter, so this wraps it together with all headers,
            // including the new one.
            setAdapter(getAdapter());
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // With no headers the adapter is set unwrapped; null clears the adapter.
        if (headerViews.isEmpty() || adapter == null) {
            super.setAdapter(adapter);
            return;
        }
        HeaderAndFooterRecyclerViewAdapter wrap = new HeaderAndFooterRecyclerViewAdapter(adapter);
        for (View header : headerViews) {
            wrap.addHeaderView(header);
        }
        super.setAdapter(wrap);
        if (getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) getLayoutManager();
            grid.setSpanSizeLookup(new HeaderSpanSizeLookup(wrap, grid.getSpanCount()));
        }
    }
}
