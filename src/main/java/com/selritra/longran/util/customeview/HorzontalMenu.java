/*
 * A HorizontalScrollView with only the XML-inflation constructor and no behaviour of its own.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 首页横向滑动菜单
 */
public class HorzontalMenu extends HorizontalScrollView {

    public HorzontalMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
