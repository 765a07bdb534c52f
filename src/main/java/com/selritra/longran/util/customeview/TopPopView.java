/*
 * A drop-down popup that shows RoomCategoryChildren as a grid of buttons inside
 * prototyroomselect_pop_layout. The button whose name matches the child name saved in SharedUtils
 * for the static categary gets the highlighted style. When no name is saved, the "不限" item is
 * highlighted instead. Each button is tagged with its item for the shared click listener.
 * dismiss() informs IpopWindowIsShown before closing.
 */
package com.selritra.longran.util.customeview;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseGridAdapter;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.db.RoomCategoryChildren;

import java.util.List;

/**
 * 功能 : 抽取出来的一个类，专门展示弹出系列GridView的样式
 */

public class TopPopView extends PopupWindow
{
	/**
	 * This is static, so every TopPopView shares it. It keys the SharedUtils lookup, so set it
	 * before the grid builds its buttons.
	 */
	public static String categary;//表示大分类的参数
	private Context mContext;

	private List<RoomCategoryChildren> childrenList;
	private View.OnClickListener onClickListener;
	private GridView mGridView;
	/**
	 * Called from dismiss(). Only the six-argument constructor assigns it.
	 */
	public IpopWindowIsShown ipopWindowIsShown;

	public TopPopView()
	{

	}

	public TopPopView(Context context)
	{
		super(context);
	}

	public TopPopView(int width, int height)
	{
		super(width, height);
	}

	/**
	 * Configures the window like a drop-down that closes on outside taps, inflates the grid
	 * layout, then fills the grid from childrenList.
	 */
	public TopPopView(Context context, int width,int height, List<RoomCategoryChildren> childrenList, View.OnClickListener onClickListener, IpopWindowIsShown ipopWindowIsShown)
	{
		this.mContext = context;
		this.childrenList = childrenList;
		this.onClickListener = onClickListener;
		this.ipopWindowIsShown = ipopWindowIsShown;

		setFocusable(true);
		setTouchable(true);
		setOutsideTouchable(true);
		setWidth(width);
		setHeight(height);
		setBackgroundDrawable(new BitmapDrawable());
		setContentView(LayoutInflater.from(mContext).inflate(R.layout.prototyroomselect_pop_layout, null));

		initUI();
	}

	private void initUI()
	{
		// The grid comes from the inflated content, so the layout must contain this ID.
		mGridView = (GridView) getContentView().findViewById(R.id.prototyperoom_select_pop_grid);
		//初始化数据
		initData();
	}

	private void initData()
	{
		mGridView.setAdapter(new MyGridViewAdapter(mContext,childrenList));

	}

	public void show(View v)
	{
		showAsDropDown(v);
	}

	@Override
	public void dismiss()
	{
		// Runs before super.dismiss(), so the listener is told while the window is still showing.
		// PopupWindow also closes through dismiss() on outside taps, so those taps notify it too.
		ipopWindowIsShown.changeState();
		super.dismiss();
	}

	private class MyGridViewAdapter extends BaseGridAdapter<RoomCategoryChildren>
	{

		public MyGridViewAdapter(Context mContext, List<RoomCategoryChildren> mList)
		{
			super(mContext,mList);
			this.mList = mList;
		}

		@Override
		public View createView(int position, View view, ViewGroup viewGroup)
		{
			// A new Button is built for each position, and the recycled view is ignored. It starts
			// in the unhighlighted style.
			Button mButton = new Button(mContext);
			mButton.setGravity(Gravity.CENTER);
			mButton.setText(mList.get(position).getCategoryName());
			mButton.setTextColor(mContext.getResources().getColor(R.color.fontcolordeep));
			mButton.setBackgroundResource(R.drawable.scene_categary_btn_corners_bg_sel);

			String currentChildName = mList.get(position).getCategoryName();
			String shareChildName = SharedUtils.getInstance().getCategoryChildName(categary);

			// If "A" is saved and the items are ["不限","A","B"], only "A" gets the _nor background
			// and marcopolo colour. If the saved name is empty, "不限" is highlighted instead.
			if (!shareChildName.equals(""))
			{
				if (currentChildName.equals(shareChildName))
				{
					mButton.setBackgroundResource(R.drawable.scene_categary_btn_corners_bg_nor);
					mButton.setTextColor(mContext.getResources().getColor(R.color.marcopolo_font_color));
				}else
				{
					mButton.setBackgroundResource(R.drawable.scene_categary_btn_corners_bg_sel);
					mButton.setTextColor(mContext.getResources().getColor(R.color.fontcolordeep));
				}
			}else
			{
				if (currentChildName.equals("不限"))
				{
					mButton.setBackgroundResource(R.drawable.scene_categary_btn_corners_bg_nor);
					mButton.setTextColor(mContext.getResources().getColor(R.color.marcopolo_font_color));
				}
			}

			// getDimension returns pixels, so the size is applied in px.
			mButton.setTextSize(TypedValue.COMPLEX_UNIT_PX,mContext.getResources().getDimension(R.dimen.font_12));

			// The tag carries the RoomCategoryChildren, so the click listener can read the chosen
			// child from the view.
			mButton.setTag(mList.get(position));
			mButton.setOnClickListener(onClickListener);

			return mButton;
		}
	}

	/**
	 * Returns the category key shared by every TopPopView.
	 */
	public static String getCategary()
	{
		return categary;
	}

	public static void setCategary(String categary)
	{
		TopPopView.categary = categary;
	}

	public interface IpopWindowIsShown
	{
		void changeState();
	}
}
