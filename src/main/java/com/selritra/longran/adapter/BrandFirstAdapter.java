/*
 * Shows first-level brand attributes as equal-width tabs across the screen, with the first tab
 * drawn selected. A tap hands that item's data to the BrandCaseInterFace through
 * BrandFirstClickListener. clear and addAll change the backing list without notifying, so callers
 * must refresh the view themselves.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.BrandInfoFirstAttrs;
import com.selritra.longran.util.ScreenUtils;
import com.selritra.longran.view.listener.BrandFirstClickListener;
import com.selritra.longran.view.listener.inteface.BrandCaseInterFace;

import java.util.List;

public class BrandFirstAdapter extends BaseRecycleViewAdapter {
    private BrandCaseInterFace brandCaseInterFace;
    public BrandFirstAdapter(List<?> data, Context mContext, int layoutId, BrandCaseInterFace brandCaseInterFace) {
        super(data, mContext, layoutId);
        this.brandCaseInterFace = brandCaseInterFace;
    }

    public void clear(){
        mData.clear();
    }

    public void addAll(List<BrandInfoFirstAttrs.FirstAttrs> datas){
        if(datas!=null){
            mData.addAll(datas);
        }
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        BrandInfoFirstAttrs.FirstAttrs data = (BrandInfoFirstAttrs.FirstAttrs) bean;
        TextView tv = (TextView) holder.itemView.findViewById(R.id.brand_first_item);
        if(!TextUtils.isEmpty(data.getName())){
            tv.setText(data.getName());
        }
        // Selection here depends only on position: only position 0 is highlighted when bound.
        if(holder.getLayoutPosition() == 0){
            holder.itemView.setSelected(true);
        }else {
            holder.itemView.setSelected(false);
        }
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) holder.itemView.getLayoutParams();
        // Screen width is divided by the item count, so 1080px across 4 items gives 270px each;
        // the list is non-empty whenever a row is bound.
        params.width = ScreenUtils.getWidth(mContext)/mData.size();
        // The item view is tagged with its position, which can be read back from the view.
        holder.itemView.setTag(holder.getLayoutPosition());
        holder.itemView.setLayoutParams(params);
        holder.itemView.setOnClickListener(new BrandFirstClickListener(brandCaseInterFace,data));
    }
}
