/*
 * Binds product attribute options as chips in a staggered-grid RecyclerView, each showing its
 * standard text at its own content width. For each bound row, the price, stock, attribute and
 * image views supplied through the setters go to a new SecondAttrsClickListener, together with the
 * callback interface and that row's data. Callers refill the data with clear and addAll and must
 * refresh the view themselves.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.SecondProductAttrs;
import com.selritra.longran.view.listener.SecondAttrsClickListener;
import com.selritra.longran.view.listener.inteface.AttrsInterface;

import java.util.List;

public class SecondProductAttrsAdapter extends BaseRecycleViewAdapter {

    /**
     * These views live outside the list and are handed to click listeners. Each listener captures
     * the reference current at bind time, so the setters must run before rows are bound.
     */
    private TextView priceTv;
    private TextView stockTv;
    private TextView attrsTv;
    private ImageView imageView;
    /**
     * Reused on every bind and overwritten with the current row's layout params each time.
     */
    StaggeredGridLayoutManager.LayoutParams params;
    private AttrsInterface attrsInterface;


    public SecondProductAttrsAdapter(List<?> data, Context mContext, int layoutId, AttrsInterface attrsInterface) {
        super(data, mContext, layoutId);
        this.attrsInterface = attrsInterface;
    }

    public void clear() {
        mData.clear();
    }

    public void addAll(List<SecondProductAttrs.AttrsData> datas) {
        if (datas != null) {
            mData.addAll(datas);
        }
    }

    public TextView getPriceTv() {
        return priceTv;
    }

    public void setPriceTv(TextView priceTv) {
        this.priceTv = priceTv;
    }

    public TextView getStockTv() {
        return stockTv;
    }

    public void setStockTv(TextView stockTv) {
        this.stockTv = stockTv;
    }

    public TextView getAttrsTv() {
        return attrsTv;
    }

    public void setAttrsTv(TextView attrsTv) {
        this.attrsTv = attrsTv;
    }

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        SecondProductAttrs.AttrsData second = (SecondProductAttrs.AttrsData) bean;
        // The cast requires the RecyclerView to use StaggeredGridLayoutManager; WRAP_CONTENT lets
        // each chip size to its own text.
        params = (StaggeredGridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
        params.width = StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(params);
        holder.setText(R.id.detail_pop_item_tv, second.getStandard());
        // Selection depends on position alone. The first row shows as selected each time it binds
        // and all others are cleared, so a rebind replaces any selection a click made.
        if (holder.getLayoutPosition() == 0) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // The row's position is stored as its tag so it can be read back from the view.
        holder.itemView.setTag(holder.getLayoutPosition());
        holder.itemView.setOnClickListener(new SecondAttrsClickListener(attrsInterface,second,priceTv,stockTv,attrsTv,imageView));
    }
}
