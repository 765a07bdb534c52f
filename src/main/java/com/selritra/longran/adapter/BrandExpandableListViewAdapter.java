/*
 * Drives a two-level brand picker. Each group row shows a category name and an arrow, and its
 * single child is a grid of brand buttons. Tapping a brand marks it as the only selected one in
 * its grid, records it in brandIdMap under the category's class_id, and reports it to the hosting
 * context through BrandCallBack. When SharedUtils holds a cached "CurrentBrand" list, brands named
 * in it are drawn selected and cannot be tapped. Tapping another brand removes the names of the
 * grid's other brands from that cache and saves the result.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseGridAdapter;
import com.selritra.longran.util.L;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.db.BrandChildTable;
import com.selritra.longran.util.db.BrandParentTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BrandExpandableListViewAdapter extends BaseExpandableListAdapter{

	private String TAG = "BrandExpandableListViewAdapter";
	private Context mContext;
	private List<BrandParentTable> brandParentList;
	private List<BrandChildTable> brandChildList;
	private LayoutInflater mInflater;
	/**
	 * The constructor casts the context to this type, so the context must implement BrandCallBack
	 * or construction throws ClassCastException.
	 */
	BrandCallBack brandCallBack;
	/**
	 * Entries are only added or overwritten when brands are tapped; nothing in this adapter
	 * removes them.
	 */
	private HashMap<String, BrandChildTable> brandIdMap; //key为一级分类class_id, value为被选中的品牌

	public BrandExpandableListViewAdapter(Context context,
			List<BrandParentTable> brandParentList) {
		super();
		mContext = context;
		this.brandParentList = brandParentList;
		brandCallBack = (BrandCallBack) context;
		brandIdMap = new HashMap<String, BrandChildTable>();
        mInflater = LayoutInflater.from(mContext);
	}

	@Override
	public int getGroupCount() {
		return brandParentList.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Every group has exactly one child, the grid that holds all of its brands.
		return 1;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return brandParentList.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// The whole brand list of the group is returned, whatever childPosition is passed.
		return brandParentList.get(groupPosition).getBrands();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		// The ids are positions, so they stay stable only while the group list is not reordered.
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		L.e(TAG,"getGroupView（）===========>" + groupPosition);
		viewHolder holder;
		if (convertView == null) {
			holder = new viewHolder();
            convertView = mInflater.inflate(R.layout.brand_expand_list_item_group, null);
			holder.mTextView = (TextView) convertView
					.findViewById(R.id.brand_expand_list_item_group_name);
			holder.mImageView = (ImageView) convertView
					.findViewById(R.id.brand_expand_list_item_group_flag);
			convertView.setTag(holder);
		} else {
			holder = (viewHolder) convertView.getTag();
		}
		// The bounds check keeps a stale group position from throwing when the list has shrunk.
		if(groupPosition < brandParentList.size()) {
			String name = brandParentList.get(groupPosition).getClass_name();
			holder.mTextView.setText(name);
			if (isExpanded) {
				// 打开状态的时候
				holder.mImageView
						.setImageResource(R.drawable.brand_expand_list_item_arrow_open);
			} else {
				holder.mImageView
						.setImageResource(R.drawable.brand_expand_list_item_arrow_close);
			}
		}
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		L.e(TAG,"getChildView（）===========>" + childPosition);
		if (convertView == null) {
			// The holder assigned here is the shared field, not a local variable.
			holder = new viewHolder();
            convertView = mInflater.inflate(R.layout.brand_expand_list_item_grid_layout, null);
			holder.mGridView = (GridView) convertView
					.findViewById(R.id.brand_expend_list_item_child_grid);
			convertView.setTag(holder);
		} else {

			holder = (viewHolder) convertView.getTag();
		}
		// This is the same condition as groupPosition being less than the list size.
		if(groupPosition + 1 <= brandParentList.size()) {

			// The brandChildList field is overwritten on each child bind and only holds the brands
			// of the group bound most recently.
			brandChildList = brandParentList.get(groupPosition).getBrands();
			// A new grid adapter is built on every child bind, with the numeric class_id turned
			// into a string key.
			MyGridAdapter adapter = new MyGridAdapter(mContext, brandChildList, "" + brandParentList.get(groupPosition).getClass_id());

			holder.mGridView.setAdapter(adapter);
        }
		return convertView;
	}

	//二级列表中的品牌网格适配器
	class MyGridAdapter extends BaseGridAdapter<BrandChildTable> {

		String classId;
		public MyGridAdapter(Context context, List<BrandChildTable> mList, String classId) {
			super(context, mList);
			this.classId = classId;
		}

		@Override
		public View createView(final int position, View convertView, ViewGroup parent) {
			// A fresh button is built, or a recycled one is reused, and its text, colours and
			// listener are set again for this position.
			if (convertView == null || convertView instanceof Button) {
				// A null view inflates a new button; a recycled Button is reused. Any other kind
				// of view goes to the else branch and is returned untouched.
				final Button mButton = convertView == null ? (Button) inflater.inflate(R.layout.brand_btn_layout, null) : (Button) convertView;
				// Clearing the listener first means a brand that ends up with no new listener,
				// such as one already in the cache, cannot keep the handler of the brand this
				// button showed before.
				mButton.setOnClickListener(null);
				mButton.setText(mList.get(position).getBrand_name());

				// The cached list is read again each time a button is bound.
				final List<BrandChildTable> currentBrandList = SharedUtils.getInstance().getInfo("CurrentBrand");

				// 判断是否有缓存的当前品牌
				if(currentBrandList.isEmpty()) {
					mButton.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							for (BrandChildTable brandChild : mList) {
								if (brandChild == mList.get(position)) {
									brandIdMap.put(classId, mList.get(position));
									brandChild.setSelecter(true);
								} else {
									brandChild.setSelecter(false);
								}
							}
							notifyDataSetChanged();
							//在activity中公布回调

							brandCallBack.refreshCBrand(classId, mList.get(position));
						}
					});
				} else {

					// Matching is by brand name, not by object, and the loop keeps going after a
					// match.
					boolean isBrandExist = false;
					for (int i = 0; i < currentBrandList.size(); i ++) {

						if (mList.get(position).getBrand_name().equals(currentBrandList.get(i).getBrand_name())) {
							isBrandExist = true;
						}
					}

					// A cached brand is marked selected and gets no click listener.
					if (isBrandExist) {
						mList.get(position).setSelecter(true);
					} else {
						// For example, with cache [A, X] and grid [A, B, C], tapping B unselects A
						// and C, selects B, and saves the cache as [X]. The save runs once for
						// each unselected brand.
						mButton.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								mList.get(position).setSelecter(true);
								List<BrandChildTable> remainingBrandList = new ArrayList<BrandChildTable>(currentBrandList);
								for (BrandChildTable brandChild : mList) {
									if (brandChild == mList.get(position)) {
										brandIdMap.put(classId, mList.get(position));
										brandChild.setSelecter(true);
									} else {

										brandChild.setSelecter(false);

										for (int i = remainingBrandList.size() - 1; i >= 0; i --) {
											if (remainingBrandList.get(i).getBrand_name().equals(brandChild.getBrand_name())) {
												remainingBrandList.remove(i);
											}
										}

										SharedUtils.getInstance().saveInfo("CurrentBrand", remainingBrandList);
									}
								}
								notifyDataSetChanged();
								//在activity中公布回调

								brandCallBack.refreshCBrand(classId, mList.get(position));
							}
						});
					}
				}

				// The colours are chosen each time the button is bound.
				if(mList.get(position).isSelecter()) {
					// Colours are chosen from the isSelecter flag on every bind, so a call to
					// notifyDataSetChanged redraws the selection.
					mButton.setBackgroundResource(R.drawable.brand_expandlist_btn_bg_sel);
					mButton.setTextColor(mContext.getResources().getColor(R.color.longran_theme));
				} else {
					mButton.setBackgroundResource(R.drawable.brand_expandlist_btn_bg_nor);
					mButton.setTextColor(mContext.getResources().getColor(R.color.fontcolorlight));
				}

				return mButton;
			} else {
				return convertView;
			}
		}
	}

	/**
	 * The annotations are not used to fill these fields; the views are looked up by hand. Group
	 * holders fill only the text and image, and child holders fill only the grid.
	 */
	@ContentView(R.layout.brand_expand_list_item_group)
	class viewHolder {
		@ViewInject(R.id.brand_expand_list_item_group_name)
		TextView mTextView;
		@ViewInject(R.id.brand_expand_list_item_group_flag)
		ImageView mImageView;
		@ViewInject(R.id.brand_expend_list_item_child_grid)
		GridView mGridView;
	}

	viewHolder holder;

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	public interface BrandCallBack {

        void refreshCBrand(String classId, BrandChildTable childTable);

	}

	/**
	 * This returns the adapter's own map, so changes made through it affect the adapter.
	 */
	public HashMap<String, BrandChildTable> getBrandIdMap() {
		return brandIdMap;
	}
}
