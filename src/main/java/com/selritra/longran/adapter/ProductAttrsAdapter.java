/*
 * Binds a list of attribute strings into a staggered-grid RecyclerView, one wrap-width cell per
 * string. convert casts each item to String, shows it, marks only position 0 as selected, tags the
 * cell with its position and attaches an AttrsClickListener. The listener receives the callback
 * plus the price, stock, attribute and image views set through the setters. Those views should be
 * set before cells bind, because each listener gets the field values current at bind time and
 * later setter calls do not reach cells already bound.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.view.listener.AttrsClickListener;
import com.selritra.longran.view.listener.inteface.AttrsInterface;

import java.util.List;

/**
 * Description: SKU属性 弹框
 *
 */
public class ProductAttrsAdapter extends BaseRecycleViewAdapter {
    private AttrsInterface attrsInterface;

    public TextView getPriceTv() {
        return priceTv;
    }

    public void setPriceTv(TextView priceTv) {
        this.priceTv = priceTv;
    }

    private TextView priceTv;

    public TextView getStockTv() {
        return stockTv;
    }

    public void setStockTv(TextView stockTv) {
        this.stockTv = stockTv;
    }

    private TextView stockTv;

    public TextView getAttrsTv() {
        return attrsTv;
    }

    public void setAttrsTv(TextView attrsTv) {
        this.attrsTv = attrsTv;
    }

    private TextView attrsTv;

    public ImageView getImageView() {
        return imageView;
    }

    public void setImageView(ImageView imageView) {
        this.imageView = imageView;
    }

    private ImageView imageView;

    public ProductAttrsAdapter(List<?> data, Context mContext, int layoutId, AttrsInterface attrsInterface) {
        super(data, mContext, layoutId);
        this.attrsInterface = attrsInterface;
    }

    /**
     * Replaces rather than appends: the old items are cleared before the copy. A null list keeps
     * the old items but still refreshes the view.
     */
    public void addAll(List<?> data) {
        if (data != null) {
            mData.clear();
            mData.addAll(data);
        }
        notifyDataSetChanged();
    }

    /**
     * Shared by all binds and overwritten in each convert call, so it only ever refers to the
     * params of the last bound cell.
     */
    StaggeredGridLayoutManager.LayoutParams params;

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {

        final String productAttrs = (String) bean;
        // The cast needs the RecyclerView to use a StaggeredGridLayoutManager; params from another
        // layout manager would throw ClassCastException.
        params = (StaggeredGridLayoutManager.LayoutParams) holder
                .itemView.getLayoutParams();
        params.width = StaggeredGridLayoutManager.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(params);
        holder.setText(R.id.detail_pop_item_tv, productAttrs);
        // Selection is set on every bind, so a reused cell never carries a highlight from an
        // earlier position; only the first item starts selected.
        if (holder.getLayoutPosition() == 0) {
            holder.itemView.setSelected(true);
        } else {
            holder.itemView.setSelected(false);
        }
        // The tag is the layout position at bind time and changes only when the cell is bound
        // again.
        holder.itemView.setTag(holder.getLayoutPosition());
        holder.itemView.setOnClickListener(new AttrsClickListener(attrsInterface, productAttrs, priceTv, stockTv, attrsTv, imageView));
    }
}
