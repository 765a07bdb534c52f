/*
 * Feeds a RecyclerView of brand products drawn as list rows, with data appended in pages through
 * addAll. Each bound row shows the product's image, name, promotion price with two decimals, sales
 * count and up to two promotion labels. A tap is handled by a BrandProductClickListener carrying
 * the product id. ViewHolder finds the row's views once when created, using the list layout's ids,
 * so binding only sets values.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.model.bean.BrandProduct;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.BrandProductClickListener;

import java.util.ArrayList;

public class BrandProductListAdapter extends RecyclerView.Adapter {

    private ArrayList<BrandProduct.BrandPageData.BrandProductData> mDataList = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public BrandProductListAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    /**
     * Appends at the end and reports just that range: holding 20 and adding 10 reports positions
     * 20 to 29. An empty list changes nothing and sends no notice.
     */
    public void addAll(ArrayList<BrandProduct.BrandPageData.BrandProductData> data) {
        int curSize = mDataList.size();
        if (mDataList.addAll(data)) {
            notifyItemRangeInserted(curSize, data.size());
        }
    }

    /**
     * Overrides RecyclerView.Adapter.getItemId to give the product id at the position instead of
     * the default RecyclerView.NO_ID.
     */
    public long getItemId(int position) {
        return mDataList.get(position).getProduct_id();
    }

    @Override
    public int getItemCount() {

        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Inflated against the parent without attaching, since RecyclerView adds the view itself.
        return new ViewHolder(mInflater.inflate(R.layout.product_list_item_layout, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BrandProduct.BrandPageData.BrandProductData item = mDataList.get(i);
        ViewHolder holder = (ViewHolder) viewHolder;

        // Null fields are skipped, so a recycled holder keeps whatever it last showed for them.
        if (item.getImage_url() != null) {
            PicassoUtils.setImageUrl(mContext, item.getImage_url(), holder.image);
        }
        if (item.getProduct_name() != null) {
            holder.title.setText(item.getProduct_name());
        }
        // The shown price is the minimum promotion price with two decimals, so 9.9 shows as 9.90.
        if (item.getMin_prom_price() != null) {
            holder.price.setText(String.format("%.2f", item.getMin_prom_price()));
        }
        if (item.getSale_num() != null) {
            holder.num.setText(String.valueOf(item.getSale_num()));
        }
        // No types hide both labels but keep their space. One type shows only the first label and
        // removes the second. Two or more show the first two, and any further types are not shown.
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
        // Replaces the click listener left from the holder's previous item, so a tap always
        // carries the id of the product now shown.
        holder.itemView.setOnClickListener(new BrandProductClickListener(mContext, item.getProduct_id()));

    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView one;
        private TextView two;
        private TextView title;
        private TextView price;
        private TextView num;


        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.product_list_item_img);
            one = (TextView) itemView.findViewById(R.id.product_list_item_one);
            two = (TextView) itemView.findViewById(R.id.product_list_item_two);
            title = (TextView) itemView.findViewById(R.id.product_list_item_title);
            price = (TextView) itemView.findViewById(R.id.product_list_item_price);
            num = (TextView) itemView.findViewById(R.id.product_list_item_num);
        }
    }
}
