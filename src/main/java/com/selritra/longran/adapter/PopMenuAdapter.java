/*
 * Popup menu list. Each row shows a PopItem's drawable resource and name, and pop_menu_item is
 * inflated only when no recycled row is given.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.model.bean.PopItem;

import java.util.List;

/**
 * 气泡菜单：每行一个图标和名称
 */
public class PopMenuAdapter extends BaseListAdapter<PopItem> {

	public PopMenuAdapter(Context context, List<PopItem> list) {
		super(list, context);
	}

	@Override
	public View createView(int position, View view, ViewGroup viewGroup) {
		if (view == null) {
			view = mInflater.inflate(R.layout.pop_menu_item, viewGroup, false);
		}
		// Reads mList directly, the same element getItem returns. The icon and name are reset on
		// every bind, so recycled rows never show a stale entry.
		PopItem item = mList.get(position);
		((ImageView) view.findViewById(R.id.pop_item_img)).setImageResource(item.getDrawId());
		((TextView) view.findViewById(R.id.pop_item_name)).setText(item.getName());
		return view;
	}
}
