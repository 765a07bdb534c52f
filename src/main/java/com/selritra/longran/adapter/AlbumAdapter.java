/*
 * Shows album entries in a RecyclerView: image, title, digest, view count and formatted creation
 * time, and a click on a row reports the entry id to the AlbumInterFace. Pages are appended
 * through addAll, which tells the RecyclerView only about the inserted range. Calling clear
 * empties the list without any notification.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.Album;
import com.selritra.longran.util.DateUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.AlbumClickListener;
import com.selritra.longran.view.listener.inteface.AlbumInterFace;

import java.util.List;

public class AlbumAdapter extends BaseRecycleViewAdapter {

    private AlbumInterFace albumInterFace;

    public AlbumAdapter(List<?> mData, Context mContext, int mLayoutId, AlbumInterFace albumInterFace) {
        super(mData, mContext, mLayoutId);
        this.albumInterFace = albumInterFace;
    }

    public void clear() {
        mData.clear();
    }

    /**
     * The start index is read before adding. For example, with 10 rows loaded and a page of 5,
     * items 10 to 14 are announced as inserted. An empty page makes addAll return false, so
     * nothing is announced.
     */
    public void addAll(List<Album.AlbumResult.AlbumNewResult.AlbumData> albumDatas) {
        int startIndex = mData.size();
        boolean isAdd = mData.addAll(albumDatas);
        if (isAdd) {
            //局部刷新
            notifyItemRangeInserted(startIndex, albumDatas.size());
        }
    }

    @Override
    protected <T> void convert(BaseViewHolder helper, T item) {
        // Each field is either set or cleared, so a recycled row does not keep text or an image
        // from the album shown before.
        Album.AlbumResult.AlbumNewResult.AlbumData albumData = (Album.AlbumResult.AlbumNewResult.AlbumData) item;
        // Empty fields are cleared.
        if (!TextUtils.isEmpty(albumData.getImage())) {

            PicassoUtils.setImageUrl(mContext, albumData.getImage(), (ImageView) helper.itemView.findViewById(R.id.news_item_img));
        } else {
            ((ImageView) helper.itemView.findViewById(R.id.news_item_img)).setImageDrawable(null);
        }

        if (!TextUtils.isEmpty(albumData.getTitle())) {
            helper.setText(R.id.news_item_title, albumData.getTitle());
        } else {
            helper.setText(R.id.news_item_title, "");
        }

        if (!TextUtils.isEmpty(albumData.getDigest())) {
            helper.setText(R.id.news_item_content, albumData.getDigest());
        } else {
            helper.setText(R.id.news_item_content, "");
        }


        // The view count is shown exactly as the string arrives.
        if (!TextUtils.isEmpty(albumData.getSeen_time())) {
            helper.setText(R.id.news_item_num, albumData.getSeen_time()); //阅读次数
        } else {
            helper.setText(R.id.news_item_num, "");
        }

        // Only the creation time goes through DateUtils.formatTime, and only when it is non-empty.
        if (!TextUtils.isEmpty(albumData.getCreate_time())) {
            helper.setText(R.id.news_item_time, DateUtils.formatTime(albumData.getCreate_time()));
        } else {
            helper.setText(R.id.news_item_time, "");
        }

        // A new listener is made on each bind so that it carries the id of the album now shown in
        // the row.
        helper.itemView.setOnClickListener(new AlbumClickListener(albumInterFace, albumData.getId()));
    }
}
