/*
 * List adapter for brand products, where each row shows an image, title, price, sales count and up
 * to two promotion badges. Each row view's child views are looked up once and kept in a
 * ProductHolder stored in the view's tag, and recycled rows reuse that holder. getItemId returns
 * the product id when there is one and the position otherwise. clear and addAll change the list
 * without notifying, so callers refresh afterwards.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.model.bean.BrandProduct;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.picasso.PicassoUtils;

import java.util.List;

public class BrandListAdapter extends BaseListAdapter<BrandProduct.BrandPageData.BrandProductData> {


    public BrandListAdapter(List<BrandProduct.BrandPageData.BrandProductData> mList, Context mContext) {
        super(mList, mContext);
    }

    public void clear(){
        mList.clear();
    }

    public void addAll(List<BrandProduct.BrandPageData.BrandProductData> datas){
        if(datas!=null){
            mList.addAll(datas);
        }
    }

    @Override
    public long getItemId(int position) {
        // When the product id is null the position is used instead, so a product at position 3
        // without an id reports id 3.
        if(mList.get(position).getProduct_id()!=null){
            return mList.get(position).getProduct_id();
        }
        return position;
    }

    @Override
    public View createView(int position, View convertView, ViewGroup parent) {
        ProductHolder holder;
        // A fresh row is inflated and its views are looked up once; a recycled row takes its
        // holder back from the tag.
        if(convertView == null){
            holder = new ProductHolder();
            convertView = mInflater.inflate(R.layout.product_list_item_layout,null);
            holder.image = (ImageView) convertView.findViewById(R.id.product_list_item_img);
            holder.one  = (TextView) convertView.findViewById(R.id.product_list_item_one);
            holder.two  = (TextView) convertView.findViewById(R.id.product_list_item_two);
            holder.title = (TextView) convertView.findViewById(R.id.product_list_item_title);
            holder.num = (TextView) convertView.findViewById(R.id.product_list_item_num);
            holder.price = (TextView) convertView.findViewById(R.id.product_list_item_price);
            convertView.setTag(holder);
        }else {
            holder = (ProductHolder) convertView.getTag();
        }
        BrandProduct.BrandPageData.BrandProductData data = getItem(position);
        // The image view carries the row's product object as its tag, so it can be retrieved from
        // the view.
        holder.image.setTag(data);
        if(data.getImage_url()!=null){
            PicassoUtils.setImageUrl(mContext,data.getImage_url(),holder.image);
        }
        if(data.getProduct_name()!=null){
            holder.title.setText(data.getProduct_name());
        }
        if(data.getMin_prom_price()!=null){
            // The price is shown with two decimals in the default locale, so 9 becomes "9.00".
            holder.price.setText(String.format("%.2f", data.getMin_prom_price()));
        }
        if(data.getSale_num()!=null){
            holder.num.setText(String.valueOf(data.getSale_num()));
        }
        if(data.getPromotion_types()!=null&&data.getPromotion_types().size()>0){
            // The first badge is shown whenever there is at least one promotion; the second
            // badge's visibility is set in each branch below.
            holder.one.setVisibility(View.VISIBLE);
            if(data.getPromotion_types().size()==1){
                holder.one.setText(PublicUtils.getHotFlag(data.getPromotion_types().get(0)));
                holder.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(data.getPromotion_types().get(0))));
                // With one promotion, the second badge is GONE so it takes no room in the row.
                holder.two.setVisibility(View.GONE);
            }else if(data.getPromotion_types().size()>1){
                // The second badge is made visible again here, because a recycled row may have
                // hidden it.
                holder.two.setVisibility(View.VISIBLE);
                holder.one.setText(PublicUtils.getHotFlag(data.getPromotion_types().get(0)));
                holder.one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(data.getPromotion_types().get(0))));
                holder.two.setText(PublicUtils.getHotFlag(data.getPromotion_types().get(1)));
                holder.two.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(data.getPromotion_types().get(1))));
            }
        }else {
            // With no promotions, both badges are INVISIBLE rather than GONE, so their space stays
            // in the row layout.
            holder.one.setVisibility(View.INVISIBLE);
            holder.two.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }


    /**
     * Caches a row's child views so that binding does not repeat findViewById.
     */
    class ProductHolder{
        ImageView image;
        TextView one;
        TextView two;
        TextView title;
        TextView price;
        TextView num;
    }
}
