/*
 * Shows a user's flash-sale reminders as one flat recycler list that mixes time header rows and
 * product rows. getItemViewType marks an entry with no product id as a header, and
 * onCreateViewHolder inflates the matching layout by that ordinal. onBindViewHolder fills a header
 * with the entry's product name as its time text. It fills a product row with the image, name, tag
 * line, prices and reminder count. Every product row is drawn with a selected cancel-reminder
 * button, whose clicks go to SeckillInterFace through SeckillNoteBtnClickListener.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.model.bean.SeckillNote;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.SeckillNoteBtnClickListener;
import com.selritra.longran.view.listener.inteface.SeckillInterFace;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SeckillNoteAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    /**
     * The ordinals serve as view type ids: 0 for header rows and 1 for product rows.
     */
    public enum ITEM_TYPE {
        ITEM_TYPE_TIME,
        ITEM_TYPE_PRODUCT,
    }

    private LayoutInflater mLayoutInflater;
    private Context mContext;

    /**
     * 列表数据
     */
    private ArrayList<SeckillNote.SeckillNoteData.SeckillNoteProduct> mData;

    /**
     * Receives button clicks from product rows.
     */
    private SeckillInterFace seckillInterFace;

    /**
     * The list reference is stored as given, so clear and addAll also change the caller's list.
     */
    public SeckillNoteAdapter(Context context, ArrayList<SeckillNote.SeckillNoteData.SeckillNoteProduct> mData,
            SeckillInterFace seckillInterFace) {
        mLayoutInflater = LayoutInflater.from(context);
        mContext = context;
        this.mData = mData;
        this.seckillInterFace = seckillInterFace;
    }

    /**
     * 清空数据
     */
    public void clear() {
        // Callers must call a notify method afterwards, because the list changes here without one.
        mData.clear();
    }

    /**
     * 填充数据
     * @param datas
     */
    public void addAll(List<SeckillNote.SeckillNoteData.SeckillNoteProduct> datas) {
        if (datas != null) {
            mData.addAll(datas);
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mData == null ? 0 : mData.size();
    }

    @Override
    public int getItemViewType(int position) {
        // An entry whose product id is null is a header, and its product name carries the time
        // text.
        return mData.get(position).getProduct_id() == null ?
                ITEM_TYPE.ITEM_TYPE_TIME.ordinal() : ITEM_TYPE.ITEM_TYPE_PRODUCT.ordinal();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof TimeHolder) {
            ((TimeHolder)holder).mTime.setText(mData.get(position).getProduct_name());
        } else if (holder instanceof ProductHolder) {
            SeckillNote.SeckillNoteData.SeckillNoteProduct product = mData.get(position);
            // With no image URL, the pending Picasso load is cancelled and the image cleared, so a
            // recycled row doesn't show another product's picture.
            if (!TextUtils.isEmpty(product.getImage_url())) {
                PicassoUtils.setImageUrl(mContext,
                        product.getImage_url(),
                        ((ProductHolder) holder).img);
            } else {
                Picasso.with(mContext).cancelRequest(((ProductHolder) holder).img);
                ((ProductHolder) holder).img.setImageDrawable(null);
            }
            if (!TextUtils.isEmpty(product.getProduct_name())) {
                ((ProductHolder)holder).title.setText(product.getProduct_name());
            } else {
                ((ProductHolder)holder).title.setText("");
            }
            // Falls back from the title to a quantity line. A count of 20 gives the
            // seckill_note_liang string, then 20, then the unit string. With neither a title nor a
            // count, the line is blank.
            if (!TextUtils.isEmpty(product.getTitle())) {
                ((ProductHolder)holder).attrs.setText(product.getTitle());
            } else  if (product.getPromotion_num() != null){
                ((ProductHolder)holder).attrs.setText(mContext.getString(R.string.seckill_note_liang)
                        + product.getPromotion_num()
                        + mContext.getString(R.string.unit_text));
            } else {
                ((ProductHolder)holder).attrs.setText("");
            }
            if (product.getPromotion_price() != null) {
                ((ProductHolder)holder).price.setText(PublicUtils.clearPrice(product.getPromotion_price()));
            } else {
                ((ProductHolder)holder).price.setText("");
            }
            // Strike-through is OR'd into the existing paint flags of both the old price and its
            // currency sign.
            if (product.getOld_price() != null) {
                ((ProductHolder)holder).oldPrice.setText(PublicUtils.clearPrice(product.getOld_price()));
                ((ProductHolder)holder).oldPrice.getPaint().setFlags(((ProductHolder)holder).oldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                ((ProductHolder)holder).oldFlag.getPaint().setFlags(((ProductHolder)holder).oldFlag.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            } else {
                ((ProductHolder)holder).oldPrice.setText("");
            }
            ((ProductHolder)holder).btn.setBackgroundDrawable(
                    mContext.getResources().getDrawable(R.drawable.seckill_not_begin_bg));
            ((ProductHolder)holder).btn.setTextColor(
                    mContext.getResources().getColorStateList(R.color.seckill_not_begin_text_color));
            // The note count goes in the first counter. The second counter always shows the
            // begins-soon text, and the progress bar stays hidden.
            if (product.getNote_count() != null) {
                ((ProductHolder)holder).one.setText(String.valueOf(product.getNote_count()));
            } else {
                ((ProductHolder)holder).one.setText("");
            }
            ((ProductHolder)holder).two.setText(R.string.begin_soon_behind_text);
            ((ProductHolder)holder).progressBar.setVisibility(View.GONE);
            ((ProductHolder)holder).btn.setText(R.string.cancel_remind_text);
            ((ProductHolder)holder).btn.setSelected(true);
            ((ProductHolder)holder).btn.setOnClickListener(new SeckillNoteBtnClickListener(seckillInterFace,product));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than the header ordinal gets a product row.
        return viewType == ITEM_TYPE.ITEM_TYPE_TIME.ordinal() ? new TimeHolder(mLayoutInflater.inflate(R.layout.seckill_note_time, parent, false))
                : new ProductHolder(mLayoutInflater.inflate(R.layout.seckill_note_product,parent,false));
    }

    /**
     * 时间条
     */
    private static class TimeHolder extends RecyclerView.ViewHolder {
        TextView mTime;
        TimeHolder(View itemView) {
            super(itemView);
            mTime = (TextView)itemView.findViewById(R.id.seckill_note_time_name);
        }
    }

    /**
     * 产品
     */
    private static class ProductHolder extends RecyclerView.ViewHolder {

        /**图片*/
        ImageView img;

        /**商品名称*/
        TextView title;

        /**标签*/
        TextView attrs;

        /**现价*/
        TextView price;

        /**原价*/
        TextView oldPrice;

        /**原价￥*/
        TextView oldFlag;

        /**按钮*/
        TextView btn;

        /**已经 或 还剩*/
        TextView one;

        /**数量 或 即将开始*/
        TextView two;

        /**
         * Hidden on every product row by onBindViewHolder.
         */
        ProgressBar progressBar;

        ProductHolder(View itemView) {
            super(itemView);

            img = (ImageView)itemView.findViewById(R.id.seckill_note_product_img);

            title= (TextView)itemView.findViewById(R.id.seckill_note_product_title);

            attrs = (TextView)itemView.findViewById(R.id.seckill_note_product_attrs);

            price = (TextView)itemView.findViewById(R.id.seckill_note_product_price);

            oldPrice = (TextView)itemView.findViewById(R.id.seckill_note_product_oldPrice);

            oldFlag = (TextView)itemView.findViewById(R.id.seckill_note_product_old$);

            btn = (TextView)itemView.findViewById(R.id.seckill_note_product_btn);

            one = (TextView)itemView.findViewById(R.id.seckill_note_product_already);

            two = (TextView)itemView.findViewById(R.id.seckill_note_product_num);

            progressBar = (ProgressBar)itemView.findViewById(R.id.seckill_note_product_progress);
        }
    }


}
