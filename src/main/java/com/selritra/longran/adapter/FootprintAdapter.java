/*
 * Binds browsing-history product rows with an image, name, price, buyer count and up to two
 * promotion badges. Each badge's text and background come from PublicUtils, mapping the promotion
 * type after conversion with Integer.valueOf.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.FootPrint;
import com.selritra.longran.util.PublicUtils;

import java.util.List;

public class FootprintAdapter extends BaseRecycleViewAdapter{


    public FootprintAdapter(List<?> data, Context mContext, int layoutId) {

        super(data, mContext, layoutId);
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {

        FootPrint.FootPrintResult data = (FootPrint.FootPrintResult)bean;
        TextView one = (TextView)holder.itemView.findViewById(R.id.footprint_list_item_one);
        TextView two = (TextView)holder.itemView.findViewById(R.id.footprint_list_item_two);
        holder.setImage(R.id.footprint_list_item_imv,data.getImage_url(),null);
        holder.setText(R.id.footprint_list_item_title_tv,data.getProduct_name());
        // The price gets a "¥ " prefix and the sale count a suffix, so 35 buyers shows as "35人付款".
        holder.setText(R.id.footprint_list_item_price_tv,"¥ "+data.getMin_prom_price());
        holder.setText(R.id.footprint_list_item_num_tv,data.getSale_num()+"人付款");

        // With no types, both badges become INVISIBLE and keep their space. With one type, only
        // the first badge shows and the second is GONE. With two or more, only the first two types
        // are shown.
        if(data.getPromotion_types()!=null&&data.getPromotion_types().length>0){
            one.setVisibility(View.VISIBLE);
            if(data.getPromotion_types().length==1){
                one.setText(PublicUtils.getHotFlag(Integer.valueOf(data.getPromotion_types()[0])));
                one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(Integer.valueOf(data.getPromotion_types()[0]))));
                two.setVisibility(View.GONE);
            }else if(data.getPromotion_types().length>1){
                two.setVisibility(View.VISIBLE);
                one.setText(PublicUtils.getHotFlag(Integer.valueOf(data.getPromotion_types()[0])));
                one.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(Integer.valueOf(data.getPromotion_types()[0]))));
                two.setText(PublicUtils.getHotFlag(Integer.valueOf(data.getPromotion_types()[1])));
                two.setBackgroundDrawable(mContext.getResources().getDrawable(PublicUtils.getHotColor(Integer.valueOf(data.getPromotion_types()[1]))));
            }
        }else{
            one.setVisibility(View.INVISIBLE);
            two.setVisibility(View.INVISIBLE);
        }
        holder.itemView.setTag(data);
    }
}
