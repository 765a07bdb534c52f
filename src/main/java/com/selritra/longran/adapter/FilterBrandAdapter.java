/*
 * Shows brand choices as a grid of filter chips. Each cell shows a brand name and a selected state
 * taken from the bean's check flag, and its click passes the position and the bean to
 * FilterBrandClickListener, which reports through FilterInterface. clearBrand unchecks every brand
 * and redraws the grid.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseGridAdapter;
import com.selritra.longran.model.bean.ProductBrand;
import com.selritra.longran.view.listener.FilterBrandClickListener;
import com.selritra.longran.view.listener.inteface.FilterInterface;

import java.util.List;

public class FilterBrandAdapter extends BaseGridAdapter<ProductBrand.ProductBrandData> {

    private FilterInterface filterInterface;

    public FilterBrandAdapter(Context mContext, List<ProductBrand.ProductBrandData> mList, FilterInterface filterInterface) {
        super(mContext, mList);
        this.filterInterface = filterInterface;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        // The cell view is reused when one is supplied, but the text view is looked up on every
        // call.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.product_filter_child, null);
        }
        TextView tv = (TextView) convertView.findViewById(R.id.product_filter_child_tv);
        // A null name skips setText, so a reused cell keeps the previous brand's label.
        if (mList.get(position).getBrand_name() != null) {
            tv.setText(mList.get(position).getBrand_name());
        }
        tv.setSelected(mList.get(position).getCheck());
        // A fresh listener is set on every call, so it always carries this cell's position and
        // bean.
        tv.setOnClickListener(new FilterBrandClickListener(filterInterface, position, mList.get(position)));
        return convertView;
    }

    public void clearBrand() {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setCheck(false);
        }
        this.notifyDataSetChanged();
    }

}
