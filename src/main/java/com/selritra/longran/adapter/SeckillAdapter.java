/*
 * Binds flash-sale products to recycler rows with a title, a sale price, a struck-through old
 * price, an image and the remaining stock. Each row's booking text is wired to a MoreClickListener
 * that carries the product id and the MoreInterFace callback. clear and addAll change the base
 * adapter's data list without notifying, so callers must refresh the view afterwards.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.Seckill;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.MoreClickListener;
import com.selritra.longran.view.listener.inteface.MoreInterFace;

import java.util.List;

/**
 * 秒杀列表Adapter
 */
public class SeckillAdapter extends BaseRecycleViewAdapter{

    /**
     * 预约按钮点击监听接口
     */
    private MoreInterFace moreInterFace;

    /**
     * The data list must hold Seckill.SeckillData.SeckillProduct items, because convert casts each
     * bean to that type.
     */
    public SeckillAdapter(List<?> data, Context mContext, int layoutId,MoreInterFace moreInterFace) {
        super(data, mContext, layoutId);
        this.moreInterFace = moreInterFace;
    }

    /**
     * 解决RecyclerView刷新
     * 移除所有的数据
     */
    public void clear() {
        mData.clear();
    }

    /**
     * 解决RecyclerView刷新
     * 添加一组数据
     * @param list
     */
    public void addAll(List<Seckill.SeckillData.SeckillProduct> list) {
        // A null list is ignored, and no change is notified either way.
        if (list != null) {
            mData.addAll(list);
        }

    }

    /**
     * 绑定数据
     * @param holder
     * @param bean
     * @param <T>
     */
    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        Seckill.SeckillData.SeckillProduct product = (Seckill.SeckillData.SeckillProduct)bean;
        //图片
        ImageView img = (ImageView)holder.itemView.findViewById(R.id.seckill_item_img);
        //原价
        TextView oldprice = (TextView)holder.itemView.findViewById(R.id.seckill_item_oldPrice);
        //立即预约
        TextView more = (TextView)holder.itemView.findViewById(R.id.seckill_item_more);
        if (product.getProduct_name() != null) {
            // Missing fields are blanked rather than skipped, so a recycled row never shows the
            // previous product's text.
            holder.setText(R.id.seckill_item_title,product.getProduct_name());
        } else {
            holder.setText(R.id.seckill_item_title,"");
        }
        if (product.getPromotion_price() != null ) {
            // The price is the price_flag string followed by the cleaned promotion price.
            holder.setText(R.id.seckill_item_price,mContext.getString(R.string.price_flag) +
                    PublicUtils.clearPrice(product.getPromotion_price()));
        } else {
            holder.setText(R.id.seckill_item_price,"");
        }
        if (product.getOld_price() != null) {
            oldprice.setText(mContext.getString(R.string.price_flag) + PublicUtils.clearPrice(product.getOld_price()));
            //中划线
            oldprice.getPaint().setFlags(oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            oldprice.setText("");
        }
        if (product.getImage_url() != null) {
            PicassoUtils.setImageUrl(mContext, product.getImage_url(), img);
        }
        // Remaining stock is the promotion count minus the sold count, so 50 and 12 show 38. If
        // either count is missing, the field is blanked.
        if (product.getPromotion_num() != null && product.getSale_num() != null) {
            holder.setText(R.id.seckill_item_left,
                    String.valueOf(product.getPromotion_num().intValue() - product.getSale_num().intValue()));
        } else {
            holder.setText(R.id.seckill_item_left,"");
        }
        if (product.getProduct_id() != null) {
            // The id goes on the image tag only when present, but the listener below receives it
            // either way.
            img.setTag(product.getProduct_id());
        }
        more.setOnClickListener(new MoreClickListener(moreInterFace,product.getProduct_id()));
    }
}
