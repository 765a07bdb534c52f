/*
 * Shows series names as text rows, tagging each TextView with its own string. createView inflates
 * servise_text_item_layout on every call, ignoring the recycled view, and returns the TextView
 * found inside it rather than the inflated root.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseListAdapter;

import java.util.List;

public class SceneProductSeriesAdapter2 extends BaseListAdapter<String> {
	
	private String enterFlag;

	public SceneProductSeriesAdapter2(Context mContext,List<String> mList) {
		super(mList, mContext);
	}

	@Override
	public View createView(final int position, View view, ViewGroup viewGroup) {

		// The text view is taken out of a freshly inflated layout each time, so no row is reused.
		TextView seriesTv = (TextView) LayoutInflater.from(mContext)
				.inflate(R.layout.servise_text_item_layout, null).findViewById(R.id.serise_item_text);
		seriesTv.setText(mList.get(position));
		seriesTv.setTag(mList.get(position));

		return seriesTv;
	}
}
