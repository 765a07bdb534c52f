/*
 * Shows article entries in a RecyclerView: image, title, digest, view count and formatted creation
 * time. Tapping a row passes the article id to the ArticleInterFace. New pages are appended with
 * addAll, which tells the RecyclerView only about the range it inserted, while clear empties the
 * list without notifying.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.Article;
import com.selritra.longran.util.DateUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.ArticleClickListener;
import com.selritra.longran.view.listener.inteface.ArticleInterFace;

import java.util.List;

public class ArticleAdapter extends BaseRecycleViewAdapter {

    private ArticleInterFace articleInterFace;

    public ArticleAdapter(List<?> mData, Context mContext, int mLayoutId, ArticleInterFace articleInterFace) {
        super(mData, mContext, mLayoutId);
        this.articleInterFace = articleInterFace;
    }

    /**
     * The caller must refresh the view after this, because no change is announced.
     */
    public void clear() {
        mData.clear();
    }

    /**
     * The insertion start is taken from the size before the append. For example, 20 existing rows
     * plus 10 new ones gives an announced range starting at 20 with 10 items. An empty list makes
     * addAll return false, so nothing is announced.
     */
    public void addAll(List<Article.ArticleResult.Articles.ArticleData> articleDatas) {
        int startIndex = mData.size();
        boolean isAdd = mData.addAll(articleDatas);
        if (isAdd) {
            //局部刷新
            notifyItemRangeInserted(startIndex, articleDatas.size());
        }
    }

    @Override
    protected <T> void convert(BaseViewHolder helper, T item) {
        // The cast assumes every item in the list is ArticleData.
        Article.ArticleResult.Articles.ArticleData article = (Article.ArticleResult.Articles.ArticleData) item;
        // Empty fields are cleared, so a recycled row does not keep the previous article's image or
        // text for that field.
        if (!TextUtils.isEmpty(article.getImage())) {

            PicassoUtils.setImageUrl(mContext, article.getImage(), (ImageView) helper.itemView.findViewById(R.id.news_item_img));
        } else {
            ((ImageView) helper.itemView.findViewById(R.id.news_item_img)).setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(article.getTitle())) {
            helper.setText(R.id.news_item_title, article.getTitle());
        } else {
            helper.setText(R.id.news_item_title, "");
        }

        if (!TextUtils.isEmpty(article.getDigest())) {
            helper.setText(R.id.news_item_content, article.getDigest());
        } else {
            helper.setText(R.id.news_item_content, "");
        }


        if (!TextUtils.isEmpty(article.getSeen_time())) {
            helper.setText(R.id.news_item_num, article.getSeen_time()); //阅读次数
        } else {
            helper.setText(R.id.news_item_num, "");
        }

        // Only non-empty times are formatted; an empty time shows as blank.
        if (!TextUtils.isEmpty(article.getCreate_time())) {
            helper.setText(R.id.news_item_time, DateUtils.formatTime(article.getCreate_time()));
        } else {
            helper.setText(R.id.news_item_time, "");
        }

        // Each bind replaces the row's listener so that it carries the id of the article now
        // shown.
        helper.itemView.setOnClickListener(new ArticleClickListener(articleInterFace, article.getId()));
    }

}
