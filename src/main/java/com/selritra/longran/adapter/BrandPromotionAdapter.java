/*
 * Shows brand promotion products in a RecyclerView grid, one product_grid_item_layout cell per
 * product. Callers append pages through addAll, which grows mDataList and tells the RecyclerView
 * only about the newly added range. onBindViewHolder then fills the cached views of the private
 * ViewHolder from the product at that position. Each cell shows image, name, promotion price,
 * sales count and up to two promotion tags, and opens the product by its id when tapped.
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
import com.selritra.longran.model.bean.BrandPromotion;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.BrandProductClickListener;

import java.util.ArrayList;

/**
 * 品牌促销
 */
public class BrandPromotionAdapter extends RecyclerView.Adapter{

    private LayoutInflater mInflater;
    /**
     * Created empty in the constructor and afterwards only grown by addAll.
     */
    private ArrayList<BrandPromotion.BrandPromotionData.BrandPromotionProduct> mDataList;

    private Context mContext;

    public BrandPromotionAdapter(Context context){
        mDataList = new ArrayList<BrandPromotion.BrandPromotionData.BrandPromotionProduct>();
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    public void addAll(ArrayList<BrandPromotion.BrandPromotionData.BrandPromotionProduct> list){
        // The old size is the first inserted position: with 10 items and 6 new ones, positions 10
        // to 15 are announced. An empty list makes addAll return false, so no notification is
        // sent.
        int lastIndex = mDataList.size();
        if (mDataList.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(mInflater.inflate(R.layout.product_grid_item_layout,parent,false));
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        BrandPromotion.BrandPromotionData.BrandPromotionProduct data = mDataList.get(position);

        ViewHolder mHolder = (ViewHolder) holder;
        if (data.getImage_url() != null) {
            PicassoUtils.setImageUrl(mContext,data.getImage_url(),mHolder.image);
        }

        if (data.getProduct_name() != null) {
            mHolder.title.setText(data.getProduct_name());
        }

        if (data.getMin_prom_price() !=null){
            // The promotion price is shown with two decimals, e.g. 12.5 becomes "12.50".
            mHolder.price.setText(String.format("%.2f",data.getMin_prom_price()));
        }

        if (data.getSale_num() != null) {
            mHolder.num.setText(String.valueOf(data.getSale_num()));
        }

        // 促销类型标签
        if (data.getPromotion_types() != null && data.getPromotion_types().size() > 0) {
            // Exactly one type shows the first tag and removes the second with GONE. Two or more
            // types show both tags, built from the first two types only, and any later types are
            // not displayed. Tag text comes from PublicUtils.getHotFlag and the background
            // drawable resource from PublicUtils.getHotColor, both keyed by the type.
            if (data.getPromotion_types().size() == 1) {
                mHolder.one.setVisibility(View.VISIBLE);
                mHolder.one.setText(PublicUtils.getHotFlag(data.getPromotion_types().get(0)));
                mHolder.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(data.getPromotion_types().get(0))));
                mHolder.two.setVisibility(View.GONE);
            }else if(data.getPromotion_types().size() >1){
                mHolder.one.setVisibility(View.VISIBLE);
                mHolder.two.setVisibility(View.VISIBLE);
                mHolder.one.setText(PublicUtils.getHotFlag(data.getPromotion_types().get(0)));
                mHolder.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(data.getPromotion_types().get(0))));
                mHolder.two.setText(PublicUtils.getHotFlag(data.getPromotion_types().get(1)));
                mHolder.two.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(data.getPromotion_types().get(1))));
            }
        }else{
            // With no types, both tags become INVISIBLE rather than GONE, so they still take up
            // their layout space.
            mHolder.one.setVisibility(View.INVISIBLE);
            mHolder.two.setVisibility(View.INVISIBLE);
        }


        // 设置 listener
        mHolder.itemView.setOnClickListener(new BrandProductClickListener(mContext,data.getProduct_id()));
    }

    /**
     * Finds the six views once per inflated cell, so binding a recycled cell does not repeat
     * findViewById.
     */
    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private TextView one;
        private TextView two;
        private TextView title;
        private TextView price;
        private TextView num;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.product_grid_item_img);
            one = (TextView) itemView.findViewById(R.id.product_grid_item_one);
            two = (TextView) itemView.findViewById(R.id.product_grid_item_two);
            title = (TextView) itemView.findViewById(R.id.product_grid_item_title);
            price = (TextView) itemView.findViewById(R.id.product_grid_item_price);
            num = (TextView) itemView.findViewById(R.id.product_grid_item_num);
        }
    }
}
