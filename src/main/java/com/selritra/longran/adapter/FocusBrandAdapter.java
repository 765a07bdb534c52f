/*
 * Binds followed-brand rows: the brand name, plus a circular image loaded through PicassoUtils.
 * When the URL is empty, the row is given default_image explicitly, which also clears any image
 * left by the reused row's earlier item.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.Focusbrand;
import com.selritra.longran.util.picasso.PicassoUtils;

import java.util.List;

public class FocusBrandAdapter extends BaseRecycleViewAdapter {


    public FocusBrandAdapter(List<?> data, Context mContext, int layoutId) {
        super(data, mContext, layoutId);
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        Focusbrand.FocusbrandResult data = (Focusbrand.FocusbrandResult) bean;

        holder.setText(R.id.focus_brand_list_item_tv, data.getBrand_name());
        // An empty URL skips loading and shows the layout's default image.
        if(!TextUtils.isEmpty(data.getImgurl()))
        {PicassoUtils.setCircleImageUrl(mContext, data.getImgurl(), (ImageView) holder.itemView.findViewById(R.id.focus_brand_list_item_imv));}
        else
        {((ImageView) holder.itemView.findViewById(R.id.focus_brand_list_item_imv)).setImageResource(R.drawable.default_image);}

        // The bound bean is stored on the row view so that code holding only the view can reach
        // its data.
        holder.itemView.setTag(data);
    }
}
