/*
 * Callback for requesting a list's next page, passing a View.
 */
package com.selritra.longran.util.recycleview;

import android.view.View;

/**
 * 列表加载下一页监听
 */

public interface OnListLoadNextPageListener {
    void onLoadNextPage(View v);
}
