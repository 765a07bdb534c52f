/*
 * Binds coupon rows as a plain BaseAdapter over a list it keeps itself. Every row but the last
 * shows a coupon's value, step value and start and end dates; a type 3 coupon shows a no-expiry
 * label and no end date. The last row shows only its name. Each row and its checkbox get a
 * CouponItemClickListener carrying the callback interface, the parent, the row view and the
 * position. The callback should be set through setCouponClickInterface before rows bind, because
 * each listener captures the reference current at that moment.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.model.bean.ShopCarCoupon;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.view.listener.CouponItemClickListener;
import com.selritra.longran.view.listener.inteface.CouponClickInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * 购物车优惠券适配器
 */
public class ShopCarCouponAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Never null after construction: the constructor puts an empty list in place of null, and only
     * the constructor assigns this field.
     */
    private List<ShopCarCoupon.ShopCarCouponData> mList;
    private CouponClickInterface couponClickInterface;


    public ShopCarCouponAdapter(Context context, List<ShopCarCoupon.ShopCarCouponData> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        mContext = context;
        mList = list;
    }

    public void setCouponClickInterface(CouponClickInterface couponClickInterface) {
        this.couponClickInterface = couponClickInterface;
    }

    /**
     * Appends without notifying the view; the caller refreshes the adapter afterwards.
     */
    public void addAll(List<ShopCarCoupon.ShopCarCouponData> list) {
        mList.addAll(list);
    }

    public void clear() {
        mList.clear();
    }

    @Override
    public int getCount() {
        return mList != null ? mList.size() : 0;
    }

    @Override
    public ShopCarCoupon.ShopCarCouponData getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a new row inflates the layout. Child views are looked up on every call because no
        // holder is cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.commit_pop_item, null);
        }
        TextView cvalue = (TextView) convertView.findViewById(R.id.commit_pop_item_name);
        TextView stepValue = (TextView) convertView.findViewById(R.id.commit_pop_item_value);
        TextView start = (TextView) convertView.findViewById(R.id.commit_pop_item_start);
        TextView end = (TextView) convertView.findViewById(R.id.commit_pop_item_end);
        TextView gang = (TextView) convertView.findViewById(R.id.commit_pop_item_gang);
        CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.commit_pop_item_cb);
        TextView deadline = (TextView) convertView.findViewById(R.id.commit_pop_item_deadline);
        TextView yuan = (TextView) convertView.findViewById(R.id.commit_pop_item_yuan);
        TextView startText = (TextView) convertView.findViewById(R.id.commit_pop_item_startText);
        TextView endText = (TextView) convertView.findViewById(R.id.commit_pop_item_endText);
        ShopCarCoupon.ShopCarCouponData child = mList.get(position);

        // The checkbox carries the coupon's check flag and the row carries the coupon itself as
        // tags, replacing anything left from the row's previous item.
        checkBox.setTag(child.getCheck());
        convertView.setTag(mList.get(position));
        // With 4 coupons, position 3 takes this branch and shows only the coupon's name in the
        // start text.
        if (position == getCount() - 1) { // 最后一个
            deadline.setVisibility(View.INVISIBLE);
            yuan.setVisibility(View.INVISIBLE);
            gang.setVisibility(View.INVISIBLE);
            startText.setText(child.getName());
            endText.setVisibility(View.INVISIBLE);
        } else {
            // A recycled view may come from the last row or from a type 3 row. Every view those
            // branches hide is therefore made visible again here before the coupon's fields are
            // applied.
            deadline.setVisibility(View.VISIBLE);
            yuan.setVisibility(View.VISIBLE);
            gang.setVisibility(View.VISIBLE);
            startText.setText(R.string.shopcar_coupon_item_text1);
            endText.setVisibility(View.VISIBLE);
            end.setVisibility(View.VISIBLE);
            stepValue.setVisibility(View.VISIBLE);
            // Value and step value both pass through PublicUtils.double2int before display; a
            // missing step value shows the zero text resource instead.
            if (child.getValue() != null) {
                cvalue.setText(String.valueOf(PublicUtils.double2int(child.getValue())));
            }
            if (child.getStep_value() != null) {
                stepValue.setText(String.valueOf(PublicUtils.double2int(child.getStep_value())));
            } else {
                stepValue.setText(R.string.zero_text);
            }
            // Start and end dates are written only as a pair; if either is missing, neither view
            // changes.
            if (child.getStart_time() != null && child.getEnd_time() != null) {
                start.setText(child.getStart_time());
                end.setText(child.getEnd_time());
            }
            // 保证金红包没有截止时间
            if (child.getType() != null && child.getType() == 3) {
                // This branch runs after the normal fields are set and overrides them: the dash
                // and the end date are removed, the step value is hidden, and the start field
                // shows the no-expiry text.
                gang.setVisibility(View.GONE);
                end.setVisibility(View.GONE);
                startText.setText(mContext.getString(R.string.earnest_redbag_text));
                endText.setVisibility(View.INVISIBLE);
                stepValue.setVisibility(View.INVISIBLE);
                start.setText(R.string.no_expartion_text);
            }
        }
        // Clears any checked-change listener the recycled checkbox may carry, so only the click
        // listeners below react.
        checkBox.setOnCheckedChangeListener(null);
        // A new listener is built on every bind so it carries the row's current position; the
        // checkbox and the whole row are handled the same way.
        checkBox.setOnClickListener(new CouponItemClickListener(couponClickInterface, parent, convertView, position));
        convertView.setOnClickListener(new CouponItemClickListener(couponClickInterface, parent, convertView, position));

        return convertView;
    }
}
