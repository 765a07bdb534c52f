/*
 * Binds construction evaluation entries, showing the customer name, time and content, one star
 * image per score point, and a five-column grid of the evaluation's images. The grid gets a new
 * layout manager and a nested image adapter on every bind. Each image click passes the tapped
 * index and the full URL list to ContructEvalueteClickListener.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.ConstructEvaluete;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.util.recycleview.FullyGridLayoutManager;
import com.selritra.longran.view.listener.ContructEvalueteClickListener;

import java.util.ArrayList;
import java.util.List;

public class ConstructEvalueteAdapter extends BaseRecycleViewAdapter {


    public ConstructEvalueteAdapter(List<?> data, Context mContext, int layoutId) {
        super(data, mContext, layoutId);
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        // The base class passes a generic bean, which is cast to the evaluation data type.
        ConstructEvaluete.ConstructEvalueteData constructEvalueteData = (ConstructEvaluete.ConstructEvalueteData) bean;
        holder.setText(R.id.constrct_evlauete_list_item_name, constructEvalueteData.getCustomer_name());
        holder.setText(R.id.constrct_evlauete_list_item_time, constructEvalueteData.getEvaluate_time());
        holder.setText(R.id.constrct_evlauete_list_item_content, constructEvalueteData.getEvaluate_content());

        LinearLayout linearLayout = (LinearLayout) holder.itemView.findViewById(R.id.constrct_evlauete_list_item_star_continer);
        // A score of 3 draws three stars.
        setTeamStar(linearLayout, constructEvalueteData.getScore());

        RecyclerView recyclerView = (RecyclerView) holder.itemView.findViewById(R.id.constrct_evlauete_list_item_images_list);
        // A new manager and adapter are attached on each bind, so a recycled row shows only the
        // current entry's images.
        recyclerView.setLayoutManager(new FullyGridLayoutManager(mContext,5));
        List<String> images = new ArrayList<>();
        // Copies the image array into a list; getEvaluate_imgs must be non-null here.
        for (int i = 0; i < constructEvalueteData.getEvaluate_imgs().length; i++) {
            images.add(constructEvalueteData.getEvaluate_imgs()[i]);
        }
        recyclerView.setAdapter(new EvlaueteListImageAdapter(images,mContext,R.layout.evalue_imageview_layout));
    }

    private void setTeamStar(LinearLayout linearLayout, int score) {
        // Old stars are removed first so a recycled row does not accumulate them. A zero or
        // negative score leaves the container empty.
        linearLayout.removeAllViews();
        for (int i = 0; i < score; i++) {
            ImageView starImv = new ImageView(mContext);
            starImv.setImageResource(R.drawable.star);
            starImv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            starImv.setPadding(5, 0, 5, 0);
            linearLayout.addView(starImv);
        }
    }

    /**
     * Keeps the typed URL list so each click listener receives every image along with the tapped
     * index.
     */
    class EvlaueteListImageAdapter extends BaseRecycleViewAdapter {

        private List<String> imageList;

        public EvlaueteListImageAdapter(List<?> data, Context mContext, int layoutId) {
            super(data, mContext, layoutId);
            imageList = (List<String>) data;
        }

        @Override
        protected <T> void convert(BaseViewHolder holder, T bean) {
            String url = (String) bean;
            ImageView imageView = (ImageView) holder.itemView.findViewById(R.id.my_imageview);
            PicassoUtils.setImageUrl(mContext, url, imageView);

            // The position is read at bind time and stored in the listener.
            imageView.setOnClickListener(new ContructEvalueteClickListener(mContext, holder.getLayoutPosition(), imageList));
        }
    }
}
