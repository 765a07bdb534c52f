/*
 * Fills a list of product rows from selection products, caching each row's child views in a holder
 * stored in the row's tag. Each row shows the image loaded through PicassoUtils, the name, the
 * lowest promotion price to two decimals, the sale count, and up to two promotion badges styled by
 * PublicUtils. The layout and the order of visibility changes differ from the grid adapter, but
 * the binding follows the same rules.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.model.bean.Selection;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.picasso.PicassoUtils;

import java.util.List;

/**
 * 商品列表适配器
 */
public class SelectionListAdapter extends BaseListAdapter<Selection.SelectionData.SelectionProduct> {

    public SelectionListAdapter(List<Selection.SelectionData.SelectionProduct> mList, Context mContext) {
        super(mList, mContext);
    }

    @Override
    public long getItemId(int position) {
        // Returns the product id when present, otherwise the position; an item at position 5 with
        // no id gets id 5.
        return mList.get(position).getProduct_id() != null ? mList.get(position).getProduct_id().intValue() : position;
    }

    @Override
    public View createView(int position, View view, ViewGroup viewGroup) {

        ProductHolder holder;

        // Inflation and view lookup happen only for a new row. A recycled row supplies its holder
        // through getTag, so the holder must be stored before the row is returned.
        if (view == null) {
            holder = new ProductHolder();
            view = mInflater.inflate(R.layout.product_list_item_layout, null);
            holder.image = (ImageView) view.findViewById(R.id.product_list_item_img);
            holder.one = (TextView) view.findViewById(R.id.product_list_item_one);
            holder.two = (TextView) view.findViewById(R.id.product_list_item_two);
            holder.title = (TextView) view.findViewById(R.id.product_list_item_title);
            holder.num = (TextView) view.findViewById(R.id.product_list_item_num);
            holder.price = (TextView) view.findViewById(R.id.product_list_item_price);
            view.setTag(holder);
        } else {
            holder = (ProductHolder) view.getTag();
        }
        Selection.SelectionData.SelectionProduct item = getItem(position);
        // The bound product is kept as the image view's tag, so the item can be recovered from
        // that view.
        holder.image.setTag(item);

        // A null field skips its view, leaving whatever text or image the view already holds.
        if (item.getImage_url() != null) {
            PicassoUtils.setImageUrl(mContext, item.getImage_url(), holder.image);
        }
        if (item.getProduct_name() != null) {
            holder.title.setText(item.getProduct_name());
        }
        if (item.getMin_prom_price() != null) {
            // Two decimals in the default locale, so a price of 9.9 shows as 9.90.
            holder.price.setText(String.format("%.2f", item.getMin_prom_price()));
        }
        if (item.getSale_num() != null) {
            holder.num.setText(String.valueOf(item.getSale_num()));
        }
        // The first badge is made visible before branching because every non-empty case uses it. A
        // single type removes the second badge from layout, and two or more types fill both badges
        // from the first two entries. An empty or null list hides both badges while keeping their
        // space, so row height stays steady.
        if (item.getPromotion_types() != null && item.getPromotion_types().size() > 0) {
            holder.one.setVisibility(View.VISIBLE);
            if (item.getPromotion_types().size() == 1) {
                holder.one.setText(PublicUtils.getHotFlag(item.getPromotion_types().get(0)));
                holder.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(item.getPromotion_types().get(0))));
                holder.two.setVisibility(View.GONE);

            } else if (item.getPromotion_types().size() > 1) {
                holder.two.setVisibility(View.VISIBLE);
                holder.one.setText(PublicUtils.getHotFlag(item.getPromotion_types().get(0)));
                holder.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(item.getPromotion_types().get(0))));
                holder.two.setText(PublicUtils.getHotFlag(item.getPromotion_types().get(1)));
                holder.two.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(item.getPromotion_types().get(1))));
            }
        } else {
            holder.one.setVisibility(View.INVISIBLE);
            holder.two.setVisibility(View.INVISIBLE);
        }

        return view;
    }

    /**
     * Caches a row's child views for reuse through the row's tag.
     */
    class ProductHolder {
        ImageView image;
        TextView one;
        TextView two;
        TextView title;
        TextView num;
        TextView price;
    }
}
