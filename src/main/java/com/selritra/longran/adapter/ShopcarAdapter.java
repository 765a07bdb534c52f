/*
 * Adapts a list of shop groups, each holding products, to an expandable list in which every group
 * row shows a checkbox and the shop name and every child row shows one product with its price,
 * promotion tag, quantity and edit controls. Clicks are not handled here: each bind builds small
 * listener objects that carry the positions, data and views into checkInterface or
 * modityInterface. Binding child rows also fills the caller's textViews map and four view lists
 * that line up index by index, and the lists go to editInterface once the last child of the last
 * group is bound. All three interfaces should be set before the list is shown, because binds pass
 * them straight into listeners and call editInterface directly.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.model.bean.ShopCar;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.HotProductClickListener;
import com.selritra.longran.view.listener.ShopCarChildClickListener;
import com.selritra.longran.view.listener.ShopCarClickListener;
import com.selritra.longran.view.listener.ShopCarGroupClickListener;
import com.selritra.longran.view.listener.ShopCarLongClickListener;
import com.selritra.longran.view.listener.ShopCarMinusClickListener;
import com.selritra.longran.view.listener.ShopCarPlusClickListener;
import com.selritra.longran.view.listener.inteface.CheckInterface;
import com.selritra.longran.view.listener.inteface.EditInterface;
import com.selritra.longran.view.listener.inteface.ModityInterface;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ShopcarAdapter extends BaseExpandableListAdapter {
	private List<ShopCar.ShopCarData> mList = null;
	private Context mContext;
	private LayoutInflater lif;
	/**
	 * Shared with the caller through the constructor: it maps a group position to the subtotal
	 * TextView of that group's last child row, and entries are overwritten each time such a row is
	 * bound.
	 */
	public Map<Integer, TextView> textViews;

	/**
	 * The four view lists get one entry per child row view, added together the first time that view
	 * is bound, so index i in each refers to the same row. products gets each bound product once.
	 * All five are handed to editInterface together.
	 */
	private List<TextView> titles;
	private List<RelativeLayout> editGroups;
	private List<TextView> bottomNums;
	private List<TextView> xs;
	private List<ShopCar.ShopCarData.ShopCarProduct> products;

	/**
	 * The list may be null, and then both getGroupCount and getChildrenCount report zero.
	 */
	public ShopcarAdapter(Context context, List<ShopCar.ShopCarData> list, Map<Integer, TextView> textViews) {
		mContext = context;
		lif = LayoutInflater.from(mContext);
		mList = list;
		this.textViews = textViews;
		titles = new ArrayList<TextView>();
		editGroups = new ArrayList<RelativeLayout>();
		bottomNums = new ArrayList<TextView>();
		xs = new ArrayList<TextView>();
		products = new ArrayList<ShopCar.ShopCarData.ShopCarProduct>();
	}

	private CheckInterface checkInterface;
	private ModityInterface modityInterface;
	private EditInterface editInterface;

	public void setCheckInterface(CheckInterface mCheckInterface) {
		this.checkInterface = mCheckInterface;
	}

	public void setEditInterface(EditInterface editInterface) {
		this.editInterface = editInterface;
	}

	public void setModityInterface(ModityInterface mModityInterface) {
		this.modityInterface = mModityInterface;
	}

	@Override
	public ShopCar.ShopCarData.ShopCarProduct getChild(int groupPosition, int childPosition) {
		// Positions come from the list view, so an out-of-range pair makes List.get throw
		// IndexOutOfBoundsException.
		return mList.get(groupPosition).getProducts().get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The id is only the index inside the group, so the same id value repeats in every group.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return mList != null ? mList.get(groupPosition).getProducts().size() : 0;
	}

	@Override
	public ShopCar.ShopCarData getGroup(int groupPosition) {
		return mList.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// Returns mList.size(), or 0 for a null list; the size check yields the same 0 for an
		// empty list.
		return mList != null && mList.size() > 0 ? mList.size() : 0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
		// A recycled row is reused as is, so every field below is looked up and rewritten on each
		// bind.
		if (convertView == null) {
			convertView = lif.inflate(R.layout.shopcar_store_parent, null);
		}
		CheckBox cb_parent = (CheckBox) convertView.findViewById(R.id.shopcar_parent_cb);
		TextView tv_title = (TextView) convertView.findViewById(R.id.shopcar_parent_tv);
		ShopCar.ShopCarData group = getGroup(groupPosition);
		convertView.setTag(group);
		tv_title.setText(group.getShop_name());
		if (group != null) {
			// The listener receives the position and the group so that checkInterface learns which
			// shop's checkbox was tapped; setChecked then restores the stored state without firing
			// that click listener.
			cb_parent.setOnClickListener(new ShopCarGroupClickListener(checkInterface, groupPosition, group));
			cb_parent.setChecked(group.getChecked());
		}
		// Tapping the title and tapping anywhere else on the row both send the same group to
		// modityInterface.
		tv_title.setOnClickListener(new ShopCarClickListener(modityInterface, group));
		convertView.setOnClickListener(new ShopCarClickListener(modityInterface, group));
		return convertView;
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = lif.inflate(R.layout.shopcar_good_child, null);
		}
		CheckBox cbChild = (CheckBox) convertView.findViewById(R.id.shopcar_child_cb);
		ImageView img = (ImageView) convertView.findViewById(R.id.shopcar_child_img);
		TextView name = (TextView) convertView.findViewById(R.id.shopcar_child_title);
		TextView attrs = (TextView) convertView.findViewById(R.id.shopcar_child_attrs);
		TextView one = (TextView) convertView.findViewById(R.id.shopcar_child_one);
		RelativeLayout promotionGroup = (RelativeLayout) convertView.findViewById(R.id.shopcar_child_promotion);
		TextView price = (TextView) convertView.findViewById(R.id.shopcar_child_price);
		TextView num = (TextView) convertView.findViewById(R.id.shopcar_child_num);
		TextView x = (TextView) convertView.findViewById(R.id.shopcar_child_x);
		TextView totalShop = (TextView) convertView.findViewById(R.id.shopcar_child_little_totle);

		RelativeLayout editGroup = (RelativeLayout) convertView.findViewById(R.id.shopcar_child_editGroup);
		TextView plus = (TextView) convertView.findViewById(R.id.shopcar_child_plus);
		TextView editNum = (TextView) convertView.findViewById(R.id.shopcar_child_editNum);
		TextView minus = (TextView) convertView.findViewById(R.id.shopcar_child_minus);

		View child_diver = convertView.findViewById(R.id.shopcar_child_diver);
		View parent_diver = convertView.findViewById(R.id.shopcar_parent_diver);
		RelativeLayout littlePrice = (RelativeLayout) convertView.findViewById(R.id.shopcar_child_xiaoji);

		final ShopCar.ShopCarData.ShopCarProduct product = getChild(groupPosition, childPosition);
		// setData
		if (product.getSales_property() != null) {
			if (product.getImgurl() != null) {
				PicassoUtils.setImageUrl(mContext, product.getImgurl(), img);
			}
			if (product.getSales_property().getPrice() != null) {
				if (product.getBuy_type() != null) {
					if (product.getBuy_type()) { // 拼团的价格显示
						// For this buy type, the quantity decides which price is shown: with
						// person_product_num 2, a num of 3 shows price and a num of 2 shows
						// new_price. A null person_product_num also shows new_price.
						if (product.getPerson_product_num() != null && product.getNum() > product.getPerson_product_num()) {
							price.setText(String.format("%.2f", product.getSales_property().getPrice()));
						} else {
							price.setText(String.format("%.2f", product.getSales_property().getNew_price()));
						}
					} else { // 普通的价格显示
						// Otherwise new_price is preferred when present, with price as the
						// fallback.
						if (product.getSales_property().getNew_price() != null) {
							price.setText(String.format("%.2f", product.getSales_property().getNew_price()));
						} else {
							price.setText(String.format("%.2f", product.getSales_property().getPrice()));
						}
					}
				} else {
					// A null buy type takes the same new_price-then-price path as the normal
					// branch.
					if (product.getSales_property().getNew_price() != null) {
						price.setText(String.format("%.2f", product.getSales_property().getNew_price()));
					} else {
						price.setText(String.format("%.2f", product.getSales_property().getPrice()));
					}
				}
			}
		}
		if (product.getPrice_type() != null) {
			// Any non-zero price_type shows the tag, with text and background chosen by
			// PublicUtils for that type. Zero or null uses INVISIBLE, which hides the tag but
			// keeps its layout space.
			if (product.getPrice_type() != 0) {
				promotionGroup.setVisibility(View.VISIBLE);
				one.setText(PublicUtils.getShopCarFlag(product.getPrice_type()));
				one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getShopCarColor(product.getPrice_type())));
			} else {
				promotionGroup.setVisibility(View.INVISIBLE);
			}
		} else {
			promotionGroup.setVisibility(View.INVISIBLE);
		}
		if (product.getProduct_name() != null) {
			name.setText(product.getProduct_name());
		}
		if (product.getInfo() != null) {
			attrs.setText(product.getInfo());
		}
		if (product.getNum() != null) {
			// The read-only count and the edit field always show the same quantity, and the plus
			// and minus listeners receive both views.
			num.setText(String.valueOf(product.getNum()));
			editNum.setText(String.valueOf(product.getNum()));
		}
		// These three calls reset the row to its middle-of-group look, because a recycled view may
		// have been a last child before; the isLastChild block below switches them back.
		littlePrice.setVisibility(View.GONE);
		child_diver.setVisibility(View.VISIBLE);
		parent_diver.setVisibility(View.GONE);
		// TextView keeps Object equality, so contains matches the very same view; a recycled row
		// is therefore added once, and all four lists grow together so that index i stays the same
		// row in each.
		if (!titles.contains(name)) {
			titles.add(name);
			editGroups.add(editGroup);
			bottomNums.add(num);
			xs.add(x);
		}
		if (!products.contains(product)) products.add(product);

		// For the last child of a group, the row shows the subtotal block and the group divider,
		// and its subtotal view is stored in textViews and tagged with the group position for
		// later updates.
		if (isLastChild) {
			totalShop.setTag(groupPosition);
			textViews.put(groupPosition, totalShop);
			littlePrice.setVisibility(View.VISIBLE);
			child_diver.setVisibility(View.GONE);
			parent_diver.setVisibility(View.VISIBLE);
			// This call happens only on the last child of the last group, for example
			// groupPosition 2 when there are 3 groups, and it happens again every time that row is
			// rebound.
			if (groupPosition == getGroupCount() - 1) {
				editInterface.clickEdit(mContext, titles, editGroups, bottomNums, xs, products);
			}
		}
		// The final group never shows a bottom divider, overriding the VISIBLE set just above.
		if (groupPosition == getGroupCount() - 1) {
			parent_diver.setVisibility(View.GONE);
		}
		cbChild.setChecked(product.getChecked());
		cbChild.setOnClickListener(new ShopCarChildClickListener(mContext, checkInterface, groupPosition, childPosition, product, cbChild));
		// The plus and minus listeners get the quantity views, both buttons and the price view, so
		// they can update the row themselves.
		plus.setOnClickListener(new ShopCarPlusClickListener(checkInterface, groupPosition, product, editNum, num, plus, minus, price));
		minus.setOnClickListener(new ShopCarMinusClickListener(checkInterface, groupPosition, product, editNum, num, plus, minus, price));
		convertView.setOnLongClickListener(new ShopCarLongClickListener(checkInterface, groupPosition, childPosition, product));
		// The image, the name and the attributes all open the same product id through
		// modityInterface.
		img.setOnClickListener(new HotProductClickListener(modityInterface, product.getProduct_id()));
		name.setOnClickListener(new HotProductClickListener(modityInterface, product.getProduct_id()));
		attrs.setOnClickListener(new HotProductClickListener(modityInterface, product.getProduct_id()));
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}
}
