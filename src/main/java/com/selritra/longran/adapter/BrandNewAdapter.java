/*
 * Feeds a RecyclerView of dated groups of new products, where each row shows a time label and a
 * grid of that group's products. Pages of data are appended through addAll, which reports only the
 * inserted range to the RecyclerView. On bind each row gets a new BrandNewProductAdapter over its
 * product list. That adapter fills each product cell with image, name, price, sales count and up
 * to two promotion labels, and attaches a BrandNewClickListener carrying the product id.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseGridAdapter;
import com.selritra.longran.model.bean.BrandNew;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.customeview.GridViewForScrollView;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.BrandNewClickListener;

import java.util.ArrayList;
import java.util.List;

public class BrandNewAdapter extends RecyclerView.Adapter {

    /**
     * Starts empty and only grows through addAll; adapter positions index straight into it.
     */
    private ArrayList<BrandNew.BrandNewResult.BrandNewData> mData = new ArrayList<>();
    private LayoutInflater mInflater;
    private Context mContext;

    public BrandNewAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    /**
     * Appends after the current end and reports that range: with 10 rows held and 5 added,
     * positions 10 to 14 are reported inserted. An empty list leaves the data unchanged, addAll
     * returns false and no notice is sent; a null list makes ArrayList.addAll throw.
     */
    public void addAll(ArrayList<BrandNew.BrandNewResult.BrandNewData> data) {
        int curSize = mData.size();
        if (mData.addAll(data)) {
            notifyItemRangeInserted(curSize, data.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // Every row uses one layout, so the viewType i plays no part. Inflating against the parent
        // with false takes the parent's layout params without attaching the view.
        return new ParentHolder(mInflater.inflate(R.layout.brand_new_item, viewGroup, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        BrandNew.BrandNewResult.BrandNewData item = mData.get(i);
        ParentHolder holder = (ParentHolder) viewHolder;
        // Null entries bind nothing. An empty time or an empty product list clears that view.
        if (item != null) {
            if (!TextUtils.isEmpty(item.getNew_time())) {
                holder.time.setText(item.getNew_time());
            } else {
                holder.time.setText("");
            }
            if (item.getProducts() != null && item.getProducts().size() > 0) {
                // A new grid adapter is built on every bind, so a recycled row never shows the
                // previous group's products.
                BrandNewProductAdapter adapter = new BrandNewProductAdapter(mContext, item.getProducts());
                holder.gridView.setAdapter(adapter);
            } else {
                holder.gridView.setAdapter(null);
            }
        }
    }

    @Override
    public int getItemCount() {

        return mData != null ? mData.size() : 0;
    }


    class ParentHolder extends RecyclerView.ViewHolder {
        private TextView time;
        private GridViewForScrollView gridView;
        public ParentHolder(View view) {
            super(view);
            time = (TextView)view.findViewById(R.id.brand_new_item_time);
            gridView = (GridViewForScrollView)view.findViewById(R.id.brand_new_item_rv);
        }
    }

    private class BrandNewProductAdapter extends BaseGridAdapter<BrandNew.BrandNewResult.BrandNewData.BrandNewProduct> {

        private Context mContext;
        private List<BrandNew.BrandNewResult.BrandNewData.BrandNewProduct> mDataList;

        public BrandNewProductAdapter(Context context, List<BrandNew.BrandNewResult.BrandNewData.BrandNewProduct> list) {
            super(context, list);
            mContext = context;
            mDataList = list;
        }

        @Override
        public View createView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                viewHolder = new ViewHolder();
                // Inflated without a parent; the holder kept in the tag lets reused cells skip the
                // view lookups.
                convertView = LayoutInflater.from(mContext).inflate(R.layout.product_grid_item_layout, null);
                viewHolder.image = (ImageView) convertView.findViewById(R.id.product_grid_item_img);
                viewHolder.one = (TextView) convertView.findViewById(R.id.product_grid_item_one);
                viewHolder.two = (TextView) convertView.findViewById(R.id.product_grid_item_two);
                viewHolder.title = (TextView) convertView.findViewById(R.id.product_grid_item_title);
                viewHolder.price = (TextView) convertView.findViewById(R.id.product_grid_item_price);
                viewHolder.num = (TextView) convertView.findViewById(R.id.product_grid_item_num);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            BrandNew.BrandNewResult.BrandNewData.BrandNewProduct item = mDataList.get(position);
            // Each field is written only when non-null, so a reused cell keeps its earlier value
            // for any field that is null on this product.
            if (item.getImage_url() != null) {
                PicassoUtils.setImageUrl(mContext, item.getImage_url(), viewHolder.image);
            }
            if (item.getProduct_name() != null) {
                viewHolder.title.setText(item.getProduct_name());
            }
            if (item.getMin_price() != null) {
                // Two decimals in the default locale, so 12.5 shows as 12.50.
                viewHolder.price.setText(String.format("%.2f", item.getMin_price()));
            }
            if (item.getSale_num() != null) {
                viewHolder.num.setText(String.valueOf(item.getSale_num()));
            }
            // No promotion types hide both labels but keep their space (INVISIBLE). One type fills
            // the first label and removes the second (GONE). Two or more fill both labels from the
            // first two types, so a list of three shows only its first two.
            if (item.getPromotion_types() != null && item.getPromotion_types().size() > 0) {
                viewHolder.one.setVisibility(View.VISIBLE);
                if (item.getPromotion_types().size() == 1) {
                    viewHolder.one.setText(PublicUtils.getHotFlag(item.getPromotion_types().get(0)));
                    viewHolder.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(item.getPromotion_types().get(0))));
                    viewHolder.two.setVisibility(View.GONE);
                } else if (item.getPromotion_types().size() > 1) {
                    viewHolder.one.setText(PublicUtils.getHotFlag(item.getPromotion_types().get(0)));
                    viewHolder.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(item.getPromotion_types().get(0))));
                    viewHolder.two.setText(PublicUtils.getHotFlag(item.getPromotion_types().get(1)));
                    viewHolder.two.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(item.getPromotion_types().get(1))));
                    viewHolder.two.setVisibility(View.VISIBLE);
                }
            } else {
                viewHolder.one.setVisibility(View.INVISIBLE);
                viewHolder.two.setVisibility(View.INVISIBLE);
            }
            // A new listener on each bind carries this product's id and replaces the one a reused
            // cell had.
            convertView.setOnClickListener(new BrandNewClickListener(mContext, item.getProduct_id()));
            return convertView;
        }

        @Override
        public long getItemId(int position) {
            // Item ids are product ids rather than positions.
            return mDataList.get(position).getProduct_id();
        }

        class ViewHolder {
            private ImageView image;
            private TextView one;
            private TextView two;
            private TextView title;
            private TextView price;
            private TextView num;

        }
    }

}
