/*
 * Shows a grid of comment photos from a list of file paths, where a null entry stands for an
 * add-photo slot. onBindViewHolder decodes each non-null path into a bitmap through ImageUtils and
 * shows its delete icon. A null entry shows a default image, hides the delete icon and makes the
 * whole cell an add button. Add and delete taps carry the cell's position to DeleteImageInterFace.
 * clear and addAll change the list without notifying the adapter, so the caller must refresh it.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selritra.longran.R;
import com.selritra.longran.util.ImageUtils;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.AddImageClickListener;
import com.selritra.longran.view.listener.RemoveImageClickListener;
import com.selritra.longran.view.listener.inteface.DeleteImageInterFace;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论展示图片
 */
public class CommentImageAdapter extends RecyclerView.Adapter {

    /**
     * 数据
     */
    private List<String> mDataList;
    private LayoutInflater mInflater;
    private Context mContext;
    private DeleteImageInterFace deleteImageInterFace;


    public CommentImageAdapter(Context mContext, List<String> mDataList, DeleteImageInterFace deleteImageInterFace) {
        this.mContext = mContext;
        this.mInflater = LayoutInflater.from(mContext);
        this.deleteImageInterFace = deleteImageInterFace;
        // A null list becomes an empty one, so the count and bind code always have a list to read.
        if (mDataList == null) {
            this.mDataList = new ArrayList<>();
        } else {
            // The caller's list is kept by reference, so changes the caller makes to it appear at
            // the next refresh.
            this.mDataList = mDataList;
        }
    }


    public void clear() {
        mDataList.clear();
    }

    public void addAll(List<String> images) {
        if (images != null) {
            mDataList.addAll(images);
        }
    }

    private class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView image;
        private ImageView delete;

        public ViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.comment_item_photo);
            delete = (ImageView) itemView.findViewById(R.id.comment_item_delete);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so after a removal the following cells take new ids.
        return position;
    }

    @Override
    public int getItemCount() {
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.comment_item_img, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        String path = mDataList.get(position);
        ViewHolder viewHolder = (ViewHolder) holder;
        if (path != null) {
            // 设置删除图标可见
            viewHolder.delete.setVisibility(View.VISIBLE);
            //设置展示图像
            viewHolder.image.setImageBitmap(ImageUtils.fitSizeImg(path));
            // Clears any add listener left on a recycled cell that now holds a photo.
            viewHolder.itemView.setOnClickListener(null);
        } else {
            //将删除按钮隐藏起来
            viewHolder.delete.setVisibility(View.GONE);
            // 显示没有图片
            PicassoUtils.setImageResources(mContext, R.drawable.comment_default_img, viewHolder.image);
            //加号监听
            viewHolder.itemView.setOnClickListener(new AddImageClickListener(deleteImageInterFace, position));
        }
        //删除监听
        viewHolder.delete.setOnClickListener(new RemoveImageClickListener(deleteImageInterFace, position));

    }
}
