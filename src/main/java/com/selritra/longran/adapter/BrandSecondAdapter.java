/*
 * Lays out brand secondary images in two columns, each scaled to a fixed column width while
 * keeping its aspect ratio. The column width is computed once in the constructor. convert then
 * resizes the ImageView to that width and loads the URL with Picasso. A tap reports the row's
 * layout position to BrandCaseInterFace.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.BrandInfoSecondAttrs;
import com.selritra.longran.util.ScreenUtils;
import com.selritra.longran.view.listener.BrandSecondClickListener;
import com.selritra.longran.view.listener.inteface.BrandCaseInterFace;
import com.squareup.picasso.Picasso;

import java.util.List;

public class BrandSecondAdapter extends BaseRecycleViewAdapter{

    private BrandCaseInterFace brandCaseInterFace;
    private int mItemWidth ;

    public BrandSecondAdapter(List<?> data, Context mContext, int LAYOUT_ID, BrandCaseInterFace brandCaseInterFace) {
        super(data, mContext, LAYOUT_ID);
        this.brandCaseInterFace = brandCaseInterFace;
        // Half of the screen width minus 25dp. For example, 1080px wide at density 3 gives (1080 -
        // 75) / 2 = 502px, using integer division.
        mItemWidth = (ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(mContext,25)) / 2;
    }

    public void clear(){
        mData.clear();
    }

    public void addAll(List<BrandInfoSecondAttrs.SecondAttrs> newDatas) {
        if (newDatas != null) {
            mData.addAll(newDatas);
        }
        // Refreshes the whole list, even when newDatas is null.
        notifyDataSetChanged();
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {

        BrandInfoSecondAttrs.SecondAttrs data = (BrandInfoSecondAttrs.SecondAttrs) bean;

        ImageView ivImage = (ImageView) holder.itemView.findViewById(R.id.brand_second_item);

        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ivImage.getLayoutParams();

        if ( !TextUtils.isEmpty(data.getImg_url()) ) {

            // Height follows the image's own proportions: a 1000x1500 image at width 502 gets a
            // ratio of 0.502 and a height of 753.
            double ratio = mItemWidth * 1.0 / data.getWidth();

            int height = (int)(data.getHeight() * ratio);

            Picasso.with(mContext).load(data.getImg_url()).into(ivImage);

            layoutParams.width = mItemWidth;
            layoutParams.height = height;

            ivImage.setLayoutParams(layoutParams);

        }

        // 设置监听器
        ivImage.setOnClickListener(new BrandSecondClickListener(brandCaseInterFace,holder.getLayoutPosition()));

    }
}
