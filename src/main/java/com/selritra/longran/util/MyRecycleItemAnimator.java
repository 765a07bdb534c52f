package com.selritra.longran.util;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * 列表条目动画：增删时淡入淡出和移动
 */
public class MyRecycleItemAnimator extends DefaultItemAnimator {
}
