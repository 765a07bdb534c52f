/*
 * Lists collected articles with an edit mode driven by flags on each article bean. When an item's
 * visible flag is set, its checkbox shows and a tap goes to CollectArticleCheckListener for
 * selection. Otherwise a tap opens the article through CollectArticleClickListener, with the album
 * id and article id. The setAll methods flip these flags on every bean in mData without calling
 * any notify method, so rows change only when they are next bound.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.CollectArticle;
import com.selritra.longran.util.DateUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.CollectArticleCheckListener;
import com.selritra.longran.view.listener.CollectArticleClickListener;
import com.selritra.longran.view.listener.inteface.CollectArticleInterFace;

import java.util.List;

public class CollectArticleAdapter extends BaseRecycleViewAdapter {

    private CollectArticleInterFace articleInterFace;

    public CollectArticleAdapter(List<?> personList, Context mContext, int LAYOUT_ID,CollectArticleInterFace articleInterFace) {
        super(personList, mContext, LAYOUT_ID);
        this.articleInterFace = articleInterFace;
    }

    public void clear(){
        mData.clear();
    }

    public void addAll(List<CollectArticle.CollectArticleResult.CollectArticleData> newDatas) {
        // The old size marks where the new rows start: 20 items plus 10 new ones notifies
        // positions 20 to 29. An empty list adds nothing and notifies nothing.
        int lastIndex = mData.size();
        if (mData.addAll(newDatas)) {
            notifyItemRangeInserted(lastIndex, newDatas.size());
        }
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {

        CollectArticle.CollectArticleResult.CollectArticleData data = (CollectArticle.CollectArticleResult.CollectArticleData) bean;

        CheckBox cbBack = (CheckBox) holder.itemView.findViewById(R.id.article_item_cb);

        // 设置图片信息
        if (!TextUtils.isEmpty(data.getImage())) {

            // An empty image URL clears the drawable, and the text fields below fall back to empty
            // strings. This way a recycled row shows nothing of the article bound before it.
            PicassoUtils.setImageUrl(mContext, data.getImage(), (ImageView) holder.itemView.findViewById(R.id.article_item_img));
        } else {
            ((ImageView) holder.itemView.findViewById(R.id.article_item_img)).setImageDrawable(null);
        }

        // 文章标题
        if (!TextUtils.isEmpty(data.getTitle() )) {
            holder.setText(R.id.article_item_title,data.getTitle());
        } else {
            holder.setText(R.id.article_item_title,"");
        }

        // 文章描述
        if (!TextUtils.isEmpty(data.getDigest())) {
            holder.setText(R.id.article_item_content, data.getDigest());
        } else {
            holder.setText(R.id.article_item_content, "");
        }

        // 浏览人数
        if (!TextUtils.isEmpty(data.getSeen_time())) {
            holder.setText(R.id.article_item_num,data.getSeen_time());
        }else {
            // A missing view count is shown as "0".
            holder.setText(R.id.article_item_num,String.valueOf(0));
        }


        // 创建时间
        if (!TextUtils.isEmpty(data.getCreate_time())){

            holder.setText(R.id.article_item_time, DateUtils.formatTime(data.getCreate_time()));
        } else {
            holder.setText(R.id.article_item_time, "");
        }

        // The checkbox mirrors the bean's check flag on every bind, so selection lives in the data
        // and survives scrolling and recycling.
        cbBack.setChecked(data.getCheck());

        if (data.getVisible()) {
            cbBack.setVisibility(View.VISIBLE);
            // 点击事件
            holder.itemView.setOnClickListener(new CollectArticleCheckListener(articleInterFace,data,data.getId()));
        }else {
            cbBack.setVisibility(View.GONE);
            // 点击事件
            holder.itemView.setOnClickListener(new CollectArticleClickListener(articleInterFace,data.getAbum_id(),data.getId()));
        }

    }

    /**
     * 全部显示
     */
    public void setAllVisible() {
        if (mData != null) {
            // Each element of mData is cast to CollectArticleData here and in the three methods
            // below, so mData must hold only that type.
            for (int i = 0; i < mData.size(); i++) {
                ((CollectArticle.CollectArticleResult.CollectArticleData) mData.get(i)).setVisible(true);
            }
        }

    }

    /**
     * 全部隐藏
     */
    public void setAllGone() {
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                ((CollectArticle.CollectArticleResult.CollectArticleData) mData.get(i)).setVisible(false);
            }
        }
    }

    /**
     * 全选
     */
    public void setAllCheck() {
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                ((CollectArticle.CollectArticleResult.CollectArticleData) mData.get(i)).setCheck(true);
            }
        }

    }

    /**
     * 全不选
     */
    public void setAllUnCheck() {
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                ((CollectArticle.CollectArticleResult.CollectArticleData) mData.get(i)).setCheck(false);
            }
        }
    }
}
