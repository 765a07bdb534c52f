/*
 * Binds product-review rows: nickname, a level line for levels 1 to 3, time, content, a colour,
 * model and spec line, and up to five photos. On each bind the five photo slots are first cleared,
 * then filled for the photos this review has. Tapping a photo hands the whole photo list and its
 * index to CommentImageClickListener. addAll appends and notifies only the new range, while clear
 * empties the list without notifying.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.Comment;
import com.selritra.longran.model.bean.Comment.CommentResult.CommentData;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.CommentImageClickListener;

import java.util.List;

/**
 * 评论列表适配器
 */
public class CommentListAdapter extends BaseRecycleViewAdapter {

    public CommentListAdapter(List<?> data, Context mContext, int layoutId) {
        super(data, mContext, layoutId);
    }

    public void clear() {
        // Sends no change notice; the caller must refresh the list before the rows disappear.
        mData.clear();
    }

    public void addAll(List<Comment.CommentResult.CommentData> list) {
        // Taken before appending, so it indexes the first new row: 20 rows plus 10 new ones
        // notifies rows 20 to 29.
        int lastIndex = mData.size();
        // addAll returns false for an empty list, so no notice is sent when nothing was added.
        if (mData.addAll(list)) {
            notifyItemRangeInserted(lastIndex, list.size());
        }
    }


    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        CommentData commentData = (CommentData) bean;
        // A null item leaves the row's views as they were.
        if (commentData != null) {
            TextView level = (TextView) holder.itemView.findViewById(R.id.comment_item_level);
            TextView info = (TextView) holder.itemView.findViewById(R.id.comment_item_info);
            // 产品图片显示
            ImageView one = (ImageView) holder.itemView.findViewById(R.id.comment_item_one);
            ImageView two = (ImageView) holder.itemView.findViewById(R.id.comment_item_two);
            ImageView three = (ImageView) holder.itemView.findViewById(R.id.comment_item_three);
            ImageView four = (ImageView) holder.itemView.findViewById(R.id.comment_item_four);
            ImageView five = (ImageView) holder.itemView.findViewById(R.id.comment_item_five);
            // 数据显示
            if (commentData.getCustomer_name() != null) {
                holder.setText(R.id.comment_item_nick, commentData.getCustomer_name());
            }
            if (commentData.getEvaluation_level() != null) {
                // The level is unboxed from an Integer: 1 maps to the bad text, 2 to middle and 3
                // to good, each placed between the above and below strings. Any other value leaves
                // the level text untouched.
                switch (commentData.getEvaluation_level()) {
                    case 1:
                        level.setText(mContext.getString(R.string.product_comment_above) +
                                mContext.getString(R.string.bad_comment) + mContext.getString(R.string.product_comment_below));
                        break;
                    case 2:
                        level.setText(mContext.getString(R.string.product_comment_above) +
                                mContext.getString(R.string.middle_comment) + mContext.getString(R.string.product_comment_below));
                        break;
                    case 3:
                        level.setText(mContext.getString(R.string.product_comment_above) +
                                mContext.getString(R.string.good_comment) + mContext.getString(R.string.product_comment_below));
                        break;
                }
            }
            if (commentData.getCreate_time() != null) {
                holder.setText(R.id.comment_item_time, commentData.getCreate_time());
            }
            if (commentData.getEva_content() != null) {
                holder.setText(R.id.comment_item_content, commentData.getEva_content());
            }
            // All three fields are needed; if any is null the line is blanked. The line reads
            // colour label, colour, separator, model label, model, separator, spec label, spec.
            if (commentData.getModel() != null &&commentData.getColor()!=null && commentData.getStandard()!=null ) {
                info.setText(mContext.getString(R.string.color_comment_text)+
                commentData.getColor()+
                        mContext.getString(R.string.fen_flag) +
                mContext.getString(R.string.model_comment_text)+
                        commentData.getModel()+
                        mContext.getString(R.string.fen_flag)+
                        mContext.getString(R.string.standard_comment_text)+
                        commentData.getStandard());
            } else {
                info.setText("");
            }
            // Clearing all five slots first means a recycled row that showed five photos and now
            // binds two shows only two, with no click target left on the other three.
            for (ImageView slot : new ImageView[]{one, two, three, four, five}) {
                slot.setImageDrawable(null);
                slot.setOnClickListener(null);
            }
            // A review with n photos fills slots one to n. Lists longer than five match no case,
            // so no photos are shown for them.
            if (commentData.getEva_images()!=null&&commentData.getEva_images().size()>0){
                switch (commentData.getEva_images().size()){
                    case 1:
                        if (commentData.getEva_images().get(0)!=null){
                            // A null entry leaves its slot unset.
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(0),one);
                            // The listener gets the whole list and an index, so tapping a slot can
                            // start the viewer at that photo.
                            one.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),0
                                    ));
                        }
                        break;
                    // Each later case repeats the earlier slots and adds one more, using the same
                    // index for the list entry and for the listener.
                    case 2:
                        if (commentData.getEva_images().get(0)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(0),one);
                            one.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),0
                                    ));
                        }
                        // Checked one entry at a time, so a null second photo leaves only slot two
                        // empty.
                        if (commentData.getEva_images().get(1)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(1),two);
                            two.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),1
                            ));
                        }
                        break;
                    case 3:
                        if (commentData.getEva_images().get(0)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(0),one);
                            one.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),0
                            ));
                        }
                        if (commentData.getEva_images().get(1)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(1),two);
                            two.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),1
                            ));
                        }
                        if (commentData.getEva_images().get(2)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(2),three);
                            three.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),2
                            ));
                        }
                        break;
                    // Four photos fill slots one to four; slot five stays cleared from the reset
                    // above.
                    case 4:
                        if (commentData.getEva_images().get(0)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(0),one);
                            one.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),0
                            ));
                        }
                        if (commentData.getEva_images().get(1)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(1),two);
                            two.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),1
                            ));
                        }
                        if (commentData.getEva_images().get(2)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(2),three);
                            three.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),2
                            ));
                        }
                        if (commentData.getEva_images().get(3)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(3),four);
                            four.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),3
                            ));
                        }
                        break;
                    case 5:
                        if (commentData.getEva_images().get(0)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(0),one);
                            one.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),0
                            ));
                        }
                        if (commentData.getEva_images().get(1)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(1),two);
                            two.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),1
                            ));
                        }
                        if (commentData.getEva_images().get(2)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(2),three);
                            three.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),2
                            ));
                        }
                        if (commentData.getEva_images().get(3)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(3),four);
                            four.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),3
                            ));
                        }
                        // The fifth photo is the last slot; there is no view for a sixth.
                        if (commentData.getEva_images().get(4)!=null){
                            PicassoUtils.setImageUrl(mContext,commentData.getEva_images().get(4),five);
                            five.setOnClickListener(new CommentImageClickListener(mContext,
                                    commentData.getEva_images(),4
                            ));
                        }
                        break;
                }
            }

        }
    }
}
