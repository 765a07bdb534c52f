package com.selritra.longran.util;

import android.util.SparseArray;
import android.view.View;

/**
 * Caches a row's child views in the row's tag. A tag the caller set since (an item) is replaced
 * on the next lookup, so callers set their own tag after the lookups.
 */
public class MyViewHolder {

	@SuppressWarnings("unchecked")
	public static <T extends View> T get(View view, int id) {
		SparseArray<View> holder;
		if (view.getTag() instanceof SparseArray) {
			holder = (SparseArray<View>) view.getTag();
		} else {
			holder = new SparseArray<View>();
			view.setTag(holder);
		}
		View child = holder.get(id);
		if (child == null) {
			child = view.findViewById(id);
			holder.put(id, child);
		}
		return (T) child;
	}
}
