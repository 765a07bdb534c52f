/*
 * A plain ScrollView with only the XML-inflation constructor; it changes no behaviour.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 文章详情的滚动容器
 */
public class MyScrollview extends ScrollView {

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
