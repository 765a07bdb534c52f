/*
 * A drop-down popup that lists TbbrandSeries entries as plain text rows under an anchor view. The
 * five-argument constructor stores the list and click listener, builds a ListView as the window's
 * content, configures the window, and installs an adapter. show() then places it below the anchor.
 * Each row is tagged with its TbbrandSeries, so the one shared click listener can tell which
 * series was tapped. The other constructors create no list content.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.util.db.TbbrandSeries;

import java.util.List;

/**
 * 功能 : 展示第二系列弹框
 */

public class SecondSeriesPopView extends PopupWindow
{
	private Context mContext;
	private ListView mListView;
	private List<TbbrandSeries> childrenList;
	private View.OnClickListener onClickListener;

	public SecondSeriesPopView()
	{

	}

	public SecondSeriesPopView(Context context)
	{
		super(context);
	}

	public SecondSeriesPopView(int width, int height)
	{
		super(width, height);
	}

	/**
	 * Width and height go straight to the window. The list and listener are kept for the adapter,
	 * which is built at the end by initUI().
	 */
	public SecondSeriesPopView(Context context, int width, int height, List<TbbrandSeries> childrenList, View.OnClickListener onClickListener)
	{
		this.mContext = context;
		this.childrenList = childrenList;
		this.onClickListener = onClickListener;
		this.mListView = new ListView(mContext);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.CENTER;
		mListView.setLayoutParams(params);
		mListView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_deep));

		// Focusable plus outside-touchable lets a tap outside close the popup. On older Android
		// versions this works only when a background drawable is set, hence the empty
		// BitmapDrawable below.
		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(width);
		setHeight(height);
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(mListView);
		//初始化UI
		initUI();
	}

	private void initUI()
	{
		//初始化数据
		initData();
	}

	private void initData()
	{
		mListView.setAdapter(new MyListViewAdapter(childrenList,mContext));
	}

	/**
	 * Anchors the popup's top-left corner to the bottom-left of v.
	 */
	public void show(View v)
	{
		showAsDropDown(v);
	}

	@Override
	public void dismiss()
	{
		super.dismiss();
	}

	private class MyListViewAdapter extends BaseListAdapter<TbbrandSeries>
	{

		public MyListViewAdapter(List<TbbrandSeries> mList, Context mContext)
		{
			super(mList, mContext);
			this.mList = mList;
		}

		@Override
		public View createView(int position, View view, ViewGroup viewGroup)
		{
			// A fresh TextView is built for every position, and the recycled view argument is
			// ignored. Each row is styled the same, with 10px vertical padding.
			TextView mTextView = new TextView(mContext);
			String seriesName = mList.get(position).getSeriesName().toString();
			mTextView.setText(seriesName);
			mTextView.setGravity(Gravity.CENTER);
			mTextView.setPadding(0,10,0,10);
			mTextView.setTextColor(mContext.getResources().getColor(R.color.fontcolordeep));
			mTextView.setBackgroundColor(mContext.getResources().getColor(R.color.grey_midle));
			// The tag carries the row's TbbrandSeries, so onClickListener can read the chosen
			// series from the clicked view with getTag().
			mTextView.setTag(mList.get(position));
			mTextView.setOnClickListener(onClickListener);

			return mTextView;
		}
	}
}
