package com.selritra.longran.base;

import android.content.Context;
import android.util.AttributeSet;

/**
 * BaseRecycleViewList for a grid: loadMore once the last row is in view. The column count must
 * match the layout manager's span count.
 */
public class BaseRecycleViewGrid extends BaseRecycleViewList {

	public BaseRecycleViewGrid(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setColumNum(int columNum) {
		this.columNum = columNum;
	}
}
