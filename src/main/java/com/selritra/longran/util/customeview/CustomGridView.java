/*
 * Adds nothing to GridViewForScrollView and uses that class's full-height measuring under another
 * name.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 嵌在可滚动父布局里的 GridView：测量时展开全部行，由外层滚动（同 GridViewForScrollView）
 */
public class CustomGridView extends GridViewForScrollView {

    public CustomGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
