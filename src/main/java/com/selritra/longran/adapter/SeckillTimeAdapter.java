/*
 * Binds time-slot items in a RecyclerView. Each row shows the slot's time text and a state label,
 * is marked selected from the slot's check flag, and is sized to an equal share of the screen
 * width. Callers refill the backing list with clear and addAll. Each bound row gets a
 * SeckillTimeClickListener that holds the callback interface, the shared list, this adapter and
 * the row's layout position.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.SeckillTime;
import com.selritra.longran.util.ScreenUtils;
import com.selritra.longran.view.listener.SeckillTimeClickListener;
import com.selritra.longran.view.listener.inteface.SeckillInterFace;

import java.util.List;

public class SeckillTimeAdapter extends BaseRecycleViewAdapter {

    /**
     * Callback passed to every click listener that convert creates.
     */
    private SeckillInterFace seckillInterFace;

    public SeckillTimeAdapter(List<?> data, Context mContext, int layoutId,SeckillInterFace seckillInterFace) {
        super(data, mContext, layoutId);
        this.seckillInterFace = seckillInterFace;
    }

    /**
     * Only the backing list changes; neither this method nor addAll notifies the view, so the
     * caller refreshes it afterwards.
     */
    public void clear() {
        mData.clear();
    }

    /**
     * A null list is ignored and the current data stays as it is.
     */
    public void addAll(List<SeckillTime.SeckillTimeData> datas) {
        if (datas != null) {
            mData.addAll(datas);
        }
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        SeckillTime.SeckillTimeData data = (SeckillTime.SeckillTimeData) bean;
        TextView state = (TextView) holder.itemView.findViewById(R.id.seckill_time_item_state);
        TextView time = (TextView) holder.itemView.findViewById(R.id.seckill_time_item_time);
        if(!TextUtils.isEmpty(data.getStrtime())){
            time.setText(data.getStrtime());
        }
        // State is boxed, so null is checked before the switch unboxes it; values other than -1, 1
        // and 0 leave the label untouched.
        if (data.getState() != null) {
            switch (data.getState()) {
                case -1://秒杀结束
                    state.setText(mContext.getResources().getString(R.string.promotion_is_over));
                    break;
                case 1:// 秒杀未开始
                    state.setText(mContext.getResources().getString(R.string.promotion_not_begin));
                    break;
                case 0:// 秒杀进行中
                    state.setText(mContext.getResources().getString(R.string.seckill_is_running));
                    break;
                default:
                    break;
            }
        }
        // Selection is set on every bind, both true and false, so a recycled row never keeps the
        // highlight of the slot it showed before.
        if (data.getCheck()) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // Width is the screen width from ScreenUtils divided by the item count, e.g. 1080 px over
        // 4 slots gives 270 px per row.
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        lp.width = ScreenUtils.getWidth(mContext) / mData.size();
        holder.itemView.setLayoutParams(lp);
        holder.itemView.setOnClickListener(new SeckillTimeClickListener(seckillInterFace,mData,this, holder.getLayoutPosition()));
    }
}
