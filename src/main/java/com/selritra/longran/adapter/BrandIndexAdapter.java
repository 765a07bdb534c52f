/*
 * Binds brand index products into grid cells: a title, the sales count, the price to two decimals,
 * an image loaded through PicassoUtils, and up to two promotion badges. clear and addAll edit the
 * backing list without notifying, so the caller has to refresh the list afterwards.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.BrandIndex;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.picasso.PicassoUtils;

import java.util.List;

public class BrandIndexAdapter extends BaseRecycleViewAdapter {

    public BrandIndexAdapter(List<?> data, Context mContext, int layoutId) {
        super(data, mContext, layoutId);
    }

    public void clear(){
        mData.clear();
    }

    public void addAll(List<BrandIndex.BrandIndexData.BrandIndexProduct> datas){
        if(datas!=null){
            mData.addAll(datas);
        }
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        BrandIndex.BrandIndexData.BrandIndexProduct product = (BrandIndex.BrandIndexData.BrandIndexProduct) bean;
        // Tags the item view with the product id so that it can be read back from the view.
        holder.itemView.setTag(product.getProduct_id());
        ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.product_grid_item_img);
        TextView textView1 = (TextView) holder.itemView.findViewById(R.id.product_grid_item_one);
        TextView textView2 = (TextView) holder.itemView.findViewById(R.id.product_grid_item_two);
        if(product!=null){
            // Null fields are skipped, so the view keeps whatever text it already held.
            if(product.getProduct_name() !=null) holder.setText(R.id.product_grid_item_title,product.getProduct_name());
            if(product.getSale_num() !=null) holder.setText(R.id.product_grid_item_num, String.valueOf(product.getSale_num()));
            // Formatted with two decimals in the default locale, so 12.5 becomes "12.50".
            if(product.getMin_prom_price() !=null) holder.setText(R.id.product_grid_item_price, String.format("%.2f", product.getMin_prom_price()));
            if(product.getImage_url() !=null) PicassoUtils.setImageUrl(mContext, product.getImage_url(), imageView);
            // Only the first two promotion types are shown, and each badge takes its label and
            // background from PublicUtils for that type.
            if(product.getPromotion_types()!=null&&product.getPromotion_types().size()>0){
                textView1.setVisibility(View.VISIBLE);
                textView2.setVisibility(View.VISIBLE);
                if(product.getPromotion_types().size()==1){
                    textView1.setText(PublicUtils.getHotFlag(product.getPromotion_types().get(0)));
                    textView1.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(product.getPromotion_types().get(0))));
                    // With one promotion, the second badge is GONE so it takes no space.
                    textView2.setVisibility(View.GONE);
                }else if(product.getPromotion_types().size()>1){
                    textView1.setText(PublicUtils.getHotFlag(product.getPromotion_types().get(0)));
                    textView1.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(product.getPromotion_types().get(0))));
                    textView2.setText(PublicUtils.getHotFlag(product.getPromotion_types().get(1)));
                    textView2.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(product.getPromotion_types().get(1))));
                }
            }else {
                // With no promotions, both badges are INVISIBLE, which keeps their space in the
                // layout.
                textView1.setVisibility(View.INVISIBLE);
                textView2.setVisibility(View.INVISIBLE);
            }
        }
    }
}
