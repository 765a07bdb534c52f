/*
 * Binds article comments to RecyclerView rows, filling in the nickname, round avatar, reformatted
 * time, like count and text, and always hiding the nested reply list. The constructor first runs
 * setId over the list it is given, which stamps each reply with ids taken from its parent comment.
 * The inner Reply_adapter uses those stamped ids to decide whether a reply row shows its "reply
 * to" marker.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.ArticleComment;
import com.selritra.longran.util.DateUtils;
import com.selritra.longran.util.customeview.ListViewForScrollView;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.inteface.ArticleDetailInterFace;

import java.util.Date;
import java.util.List;

/**
 * 评论回复适配器
 */
public class CommentRelpyAdapter extends BaseRecycleViewAdapter {

    private ArticleDetailInterFace articleInterFace;

    /**
     * The list is shared by reference with the base adapter, so setId changes the same objects the
     * rows later display.
     */
    public CommentRelpyAdapter(List<ArticleComment.ArticleCommentResult.ArticleCommentData> data, Context mContext, int layoutId, ArticleDetailInterFace articleInterFace) {
        super(data, mContext, layoutId);
        this.articleInterFace = articleInterFace;
        // Runs before any row is bound. Every comment must have a non-null replies list, because
        // setId reads its size without a check.
        setId(data);
    }

    //清除数据
    public void clear() {
        // Every position has gone, so the whole data set is invalidated rather than a range.
        mData.clear();
        notifyDataSetChanged();
    }

    /**
     * Appends items and announces only the new range. For example, with 10 items already shown and
     * 5 added, it calls notifyItemRangeInserted(10, 5). An empty list leaves addAll returning
     * false, so nothing is notified.
     */
    public void addAll(List<ArticleComment.ArticleCommentResult.ArticleCommentData> datas) {
        int lastIndex = mData.size();
        if (mData.addAll(datas)) {
            notifyItemRangeInserted(lastIndex, datas.size());
        }
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        // The base class hands rows over as a generic bean, so it is cast back to the comment type
        // here.
        ArticleComment.ArticleCommentResult.ArticleCommentData data = (ArticleComment.ArticleCommentResult.ArticleCommentData)bean;

        final TextView zanTv = (TextView) holder.itemView.findViewById(R.id.article_comment_zan) ;
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.article_comment_head) ;
        ListViewForScrollView listView = (ListViewForScrollView) holder.itemView.findViewById(R.id.article_comment_reply_rv);


        // Each field is written only when it is present; empty or null values skip their setter.
        if (data != null) {
            if (!TextUtils.isEmpty(data.getCustomer_name())){
                holder.setText(R.id.article_comment_nick,data.getCustomer_name());
            }

            if (!TextUtils.isEmpty(data.getHead_url())){
                PicassoUtils.setCircleImageUrl(mContext,data.getHead_url(),image);
            }

            if (!TextUtils.isEmpty(data.getCreate_time())){
                // The time is parsed and then formatted again with the same date_format_5 pattern.
                Date time = DateUtils.str2Date(data.getCreate_time(),mContext.getString(R.string.date_format_5));
                holder.setText(R.id.article_comment_time,DateUtils.date2Str(time,mContext.getString(R.string.date_format_5)));
            }

            // The like count is a boxed value, which is why it is compared to null before being
            // turned into a string.
            if (data.getLike_num() != null){
                zanTv.setText(String.valueOf(data.getLike_num()));
            }


            if (!TextUtils.isEmpty(data.getContent())){
                holder.setText(R.id.article_comment_content,data.getContent());
            }

            // Nested replies are not shown in this row, whatever the data holds.
            listView.setVisibility(View.GONE);
        }

    }

    /**
     * For comment i and reply j: main_id takes the comment's id, parent_id takes the reply's own
     * id, and parent_main_id takes the comment author's customer id. For example, comment id 7 by
     * customer 42 with reply id 15 gives main 7, parent 15 and parent_main 42.
     */
    private void setId(List<ArticleComment.ArticleCommentResult.ArticleCommentData> datas){
        for (int i = 0; i < datas.size(); i++) {
            for (int j = 0; j <datas.get(i).getReplies().size() ; j++) {
                datas.get(i).getReplies().get(j).setMain_id(datas.get(i).getId());
                datas.get(i).getReplies().get(j).setParent_id(datas.get(i).getReplies().get(j).getId());
                datas.get(i).getReplies().get(j).setParent_main_id(datas.get(i).getCustomer_id());

            }
        }
    }

    /**
     * ListView adapter for one comment's replies, reusing row views through ReplyHolder tags.
     */
    class Reply_adapter extends BaseListAdapter<ArticleComment.ArticleCommentResult.ArticleCommentData.Reply>{

        public Reply_adapter(List<ArticleComment.ArticleCommentResult.ArticleCommentData.Reply> data, Context context) {
            super(data, context);
        }

        @Override
        public View createView(final int position, View convertView, ViewGroup parent) {
            final ReplyHolder holder;
            // A new row inflates its layout and caches its views in the tag; a recycled row reads
            // them back.
            if (convertView == null){
                holder = new ReplyHolder();
                convertView = mInflater.inflate(R.layout.relpy_item_layout,null);
                holder.replyTv = (TextView) convertView.findViewById(R.id.relpy_reply_tv);
                holder.parent = (TextView) convertView.findViewById(R.id.relpy_parent);
                holder.content = (TextView) convertView.findViewById(R.id.relpy_content);
                holder.nick = (TextView) convertView.findViewById(R.id.relpy_nick);
                holder.time = (TextView) convertView.findViewById(R.id.relpy_time);
                holder.number = (TextView) convertView.findViewById(R.id.relpy_number);
                convertView.setTag(holder);
            } else {
                holder = (ReplyHolder) convertView.getTag();
            }

            ArticleComment.ArticleCommentResult.ArticleCommentData.Reply reply = getItem(position);
            if ( !TextUtils.isEmpty(reply.getContent())){
               holder.content.setText(reply.getContent());
            }

            if (!TextUtils.isEmpty(reply.getCustomer_name())){
               holder.nick.setText(reply.getCustomer_name());
            }

            if (!TextUtils.isEmpty(reply.getCreate_time())){
                Date reply_time = DateUtils.str2Date(reply.getCreate_time(),mContext.getString(R.string.date_format_5));
                holder.time.setText(DateUtils.date2Str(reply_time,mContext.getString(R.string.date_format_5)));
            }

            // Shows the 1-based position, so the third reply displays "3".
            holder.number.setText(String.valueOf(position+1));

            // With parent_main_id 42 and parent_cus_id 57, the marker and parent name are shown;
            // when the two are equal, both are hidden. If either id is null, the visibility from
            // the last use of a recycled row stays as it was.
            if (reply.getParent_main_id() != null && reply.getParent_cus_id() != null){
                if (!reply.getParent_main_id().equals(reply.getParent_cus_id())){
                    holder.replyTv.setVisibility(View.VISIBLE);
                    holder.parent.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(reply.getParent_cus_name())){
                        holder.parent.setText(reply.getParent_cus_name());
                    }
                } else {
                    holder.replyTv.setVisibility(View.GONE);
                    holder.parent.setVisibility(View.GONE);
                }
            }

            return convertView;
        }

        class ReplyHolder{
            TextView replyTv;
            TextView parent;
            TextView content;
            TextView nick;
            TextView time;
            TextView number;
        }
    }
}
