/*
 * Binds flash-sale products to recycler rows whose button, counters and progress bar depend on a
 * single state fixed for the whole adapter. convert first fills the common fields. A switch on
 * state then picks the button look and the counters, and convert finally sets a row click listener
 * and a button listener that both report to SeckillInterFace. addAll appends and notifies only the
 * inserted range, while clear empties the list without notifying.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.SeckillProduct;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.SeckillProductBtnClickListener;
import com.selritra.longran.view.listener.SeckillProductClickListener;
import com.selritra.longran.view.listener.inteface.SeckillInterFace;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀类别的Adapter
 */
public class SeckillProductAdapter extends BaseRecycleViewAdapter{


    /**
     * 商品状态
     */
    private int state;

    /**
     * 状态点击回调
     */
    private SeckillInterFace seckillInterFace;

    public SeckillProductAdapter(List<?> data, Context mContext, int layoutId,int state,
                                 SeckillInterFace seckillInterFace) {
        super(data, mContext, layoutId);
        this.state = state;
        this.seckillInterFace = seckillInterFace;
    }

    /**
     * 解决RecyclerView刷新
     * 移除所有的数据
     */
    public void clear() {
        // Nothing is notified here, so callers must refresh the view.
        mData.clear();
    }

    /**
     * 解决RecyclerView刷新
     * 要添加新的数据的开始位置
     */
    public void addAll(ArrayList<SeckillProduct.SeckillProductResult.SeckillProductData> list) {
        // The old size is the first inserted position, so 10 items plus 5 new notify positions 10
        // to 14. An empty list makes addAll return false, so nothing is notified.
        int lastIndex = mData.size();
        if (mData.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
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
        SeckillProduct.SeckillProductResult.SeckillProductData data = (SeckillProduct.SeckillProductResult.SeckillProductData)bean;

        TextView oldprice = (TextView)holder.itemView.findViewById(R.id.seckill_product_oldPrice);

        TextView oldflag = (TextView)holder.itemView.findViewById(R.id.seckill_product_old$);

        TextView btn = (TextView)holder.itemView.findViewById(R.id.seckill_product_btn);

        TextView one = (TextView)holder.itemView.findViewById(R.id.seckill_product_already);

        TextView two = (TextView)holder.itemView.findViewById(R.id.seckill_product_num);

        ProgressBar progressBar = (ProgressBar)holder.itemView.findViewById(R.id.seckill_product_progress);

        ImageView img = (ImageView)holder.itemView.findViewById(R.id.seckill_product_img);

        // A null item leaves the row untouched and sets no listeners.
        if (data == null) {
            return;
        }

        if (!TextUtils.isEmpty(data.getImage_url())) {
            PicassoUtils.setImageUrl(mContext,data.getImage_url(),img);
        }

        if (!TextUtils.isEmpty(data.getProduct_name())) {
            holder.setText(R.id.seckill_product_title, data.getProduct_name());
        }

        if (!TextUtils.isEmpty(data.getTitle())) {
            holder.setText(R.id.seckill_product_attrs,data.getTitle());
        }

        if (data.getPromotion_price() != null) {
            holder.setText(R.id.seckill_product_price, PublicUtils.clearPrice(data.getPromotion_price()));
        }

        if (data.getOld_price() != null) {
            oldprice.setText(PublicUtils.clearPrice(data.getOld_price()));
            // Strike-through is OR'd into the paint flags of both the old price and its currency
            // sign.
            oldprice.getPaint().setFlags(oldprice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            oldflag.getPaint().setFlags(oldflag.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }

        switch (state) {
            case -1:
                btn.setBackgroundDrawable(
                        mContext.getResources().getDrawable(R.drawable.seckill_not_begin_bg));
                btn.setTextColor(
                        mContext.getResources().getColorStateList(R.color.seckill_not_begin_text_color));
                btn.setText(R.string.already_finish_text);
                btn.setEnabled(false);
                // Shows the full promotion count as the sold amount.
                one.setText(String.valueOf(data.getPromotion_num()));
                two.setText(R.string.sale_finish_behind_text);
                progressBar.setVisibility(View.GONE);
                break;
            case 0:
                // If either count is missing, the row keeps whatever button and counters it
                // already had.
                if (data.getSale_num() != null && data.getPromotion_num() != null) {
                    // Sold out once the sold count reaches the promotion count, such as 100 of
                    // 100. Otherwise the sale is live.
                    if (data.getSale_num().intValue() >= data.getPromotion_num().intValue()) {
                        //已抢光
                        btn.setBackgroundDrawable(
                                mContext.getResources().getDrawable(R.drawable.seckill_not_begin_bg));
                        btn.setTextColor(
                                mContext.getResources().getColorStateList(R.color.seckill_not_begin_text_color));
                        btn.setText(R.string.sale_finish_text);
                        one.setText(String.valueOf(data.getPromotion_num()));
                        two.setText(R.string.sale_finish_behind_text);
                        btn.setEnabled(false);
                        progressBar.setVisibility(View.GONE);
                    } else {
                        //正在抢购
                        btn.setBackgroundDrawable(
                                mContext.getResources().getDrawable(R.drawable.seckill_ing_bg));
                        btn.setTextColor(
                                mContext.getResources().getColorStateList(R.color.seckill_ing_text_color));
                        btn.setText(R.string.seckill_text);
                        one.setText(R.string.already_sale_text);
                        btn.setEnabled(true);
                        progressBar.setVisibility(View.VISIBLE);
                        // bili is shown with a suffix string and also drives the progress bar, so
                        // 35 shows 35 plus the suffix and sets the progress to 35.
                        if (data.getBili() != null) {
                            two.setText(data.getBili() + mContext.getString(R.string.procert_text));
                            progressBar.setProgress(data.getBili().intValue());
                        }
                    }
                }
                break;
            case 1:
                btn.setBackgroundDrawable(
                        mContext.getResources().getDrawable(R.drawable.seckill_not_begin_bg));
                btn.setTextColor(
                        mContext.getResources().getColorStateList(R.color.seckill_not_begin_text_color));
                if (data.getNote_count() != null) {
                    one.setText(String.valueOf(data.getNote_count()));
                }
                two.setText(R.string.begin_soon_behind_text);
                progressBar.setVisibility(View.GONE);
                // Note state 0 offers the reminder, and any other value offers to cancel it. The
                // selected flag follows the same choice.
                if (data.getNote_state() != null) {
                    if (data.getNote_state().intValue() == 0) {
                        btn.setText(R.string.remind_me_text);
                        btn.setSelected(false);
                    } else {
                        btn.setText(R.string.cancel_remind_text);
                        btn.setSelected(true);
                    }
                }
                break;
        }

        // A row click passes the product id and the layout position taken at bind time.
        holder.itemView.setOnClickListener(new SeckillProductClickListener(
                seckillInterFace,data.getProduct_id(),holder.getLayoutPosition()));
        // The button listener gets the whole item and the adapter's state, so one listener type
        // serves all three button modes.
        btn.setOnClickListener(new SeckillProductBtnClickListener(seckillInterFace,data,state));
    }
}
