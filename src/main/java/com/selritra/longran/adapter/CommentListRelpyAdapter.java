/*
 * Shows a post's comments, each with a nested list of replies, and routes like and reply taps to
 * ArticleCommentInterFace. setId runs over all comments at construction and after each append. It
 * stamps every reply with its comment's id as main_id, its own id as parent_id, and the comment
 * author's customer_id as parent_main_id. The inner ReplyList_adapter later compares
 * parent_main_id with parent_cus_id to show whether a reply answered the comment or another reply.
 * Tapping a comment or a reply passes these ids to the matching listener.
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
import com.selritra.longran.model.bean.ArticleComment.ArticleCommentResult.ArticleCommentData;
import com.selritra.longran.util.DateUtils;
import com.selritra.longran.util.customeview.ListViewForScrollView;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.listener.ArcticleCommentZanClickListener;
import com.selritra.longran.view.listener.ArticleChildListener;
import com.selritra.longran.view.listener.ArticleParentListener;
import com.selritra.longran.view.listener.inteface.ArticleCommentInterFace;

import java.util.Date;
import java.util.List;

/**
 * 社区帖子的评价回复列表
 */
public class CommentListRelpyAdapter extends BaseRecycleViewAdapter {

    private ArticleCommentInterFace commentInterFace;

    public CommentListRelpyAdapter(List<ArticleCommentData> data,
                                   Context mContext, int layoutId,
                                   ArticleCommentInterFace commentInterFace) {
        super(data, mContext, layoutId);
        this.commentInterFace = commentInterFace;
        // Runs on the list the base class holds, so each comment's getReplies must be non-null
        // here; an empty reply list is fine.
        setId(mData);
    }


    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }

    public void addAll(List<ArticleCommentData> datas) {
        int lastIndex = mData.size();
        if (mData.addAll(datas)) {
            // Restamps every row, not just the new ones; replies already stamped get the same
            // values again.
            setId(mData);
            notifyItemRangeInserted(lastIndex, datas.size());
        }
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        ArticleCommentData commentData = (ArticleCommentData) bean;
        TextView zanTv = (TextView) holder.itemView.findViewById(R.id.article_comment_zan);
        ImageView image = (ImageView) holder.itemView.findViewById(R.id.article_comment_head);
        // 回复列表信息
        ListViewForScrollView listView = (ListViewForScrollView) holder.itemView.findViewById(R.id.article_comment_reply_rv);
        if (commentData != null) {
            if (!TextUtils.isEmpty(commentData.getCustomer_name())) {
                holder.setText(R.id.article_comment_nick, commentData.getCustomer_name());
            }
            if (!TextUtils.isEmpty(commentData.getHead_url())) {
                PicassoUtils.setCircleImageUrl(mContext, commentData.getHead_url(), image);
            }
            if (!TextUtils.isEmpty(commentData.getCreate_time())) {
                Date time = DateUtils.str2Date(commentData.getCreate_time(), mContext.getString(R.string.date_format_5));
                holder.setText(R.id.article_comment_time, DateUtils.date2Str(time, mContext.getString(R.string.date_format_5)));
            }
            if (commentData.getLike_num() != null) {
                zanTv.setText(String.valueOf(commentData.getLike_num()));
            }
            // A liked comment gets the highlighted icon and theme colour and is disabled, so it
            // cannot be liked again. Otherwise the plain icon is shown and the view is re-enabled,
            // which a recycled row needs.
            if (commentData.getHasZan()) {
                zanTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.article_comment_good, 0, 0, 0);
                zanTv.setTextColor(mContext.getResources().getColor(R.color.longran_theme));
                zanTv.setEnabled(false);
            } else {
                zanTv.setCompoundDrawablesWithIntrinsicBounds(R.drawable.article_comment_bad, 0, 0, 0);
                zanTv.setTextColor(mContext.getResources().getColor(R.color.fontcolorsmall));
                zanTv.setEnabled(true);
            }
            if (!TextUtils.isEmpty(commentData.getContent())) {
                holder.setText(R.id.article_comment_content, commentData.getContent());
            }
            if (commentData.getReplies() != null && commentData.getReplies().size() > 0) {
                listView.setVisibility(View.VISIBLE);
                // A fresh inner adapter is built on each bind over this comment's replies.
                ReplyList_adapter adapter = new ReplyList_adapter(commentData.getReplies(), mContext);
                listView.setAdapter(adapter);
            } else {
                listView.setVisibility(View.GONE);
            }
            // 点赞监听
            zanTv.setOnClickListener(new ArcticleCommentZanClickListener(commentInterFace, zanTv, commentData));
            // 设置添加回复内容监听
            holder.itemView.setOnClickListener(new ArticleParentListener(commentInterFace, commentData.getCustomer_id(), commentData.getId(), commentData.getId(), commentData.getCustomer_name()));
        }
    }



    /**
     * Visits each reply of each comment once, so the cost grows with the total number of replies.
     */
    private void setId(List<ArticleCommentData> datas){
        for (int i=0;i<datas.size();i++){
            for (int j=0;j<datas.get(i).getReplies().size();j++){
                datas.get(i).getReplies().get(j).setMain_id(datas.get(i).getId());
                // A reply's parent_id is its own id, so replying to this reply targets it.
                datas.get(i).getReplies().get(j).setParent_id(datas.get(i).getReplies().get(j).getId());
                // 子的父ID设置
                datas.get(i).getReplies().get(j).setParent_main_id(datas.get(i).getCustomer_id());
            }
        }
    }

    class ReplyList_adapter extends BaseListAdapter<ArticleCommentData.Reply> {
        public ReplyList_adapter(List<ArticleCommentData.Reply> mList, Context mContext) {
            super(mList, mContext);
        }

        @Override
        public View createView(int position, View view, ViewGroup viewGroup) {
            ReplyListHolder holder;
            // Rows are reused: a new view is inflated and its holder stored in its tag only when
            // no old view is given.
            if (view == null) {
                holder = new ReplyListHolder();
                view = mInflater.inflate(R.layout.relpy_item_layout, null);
                holder.replyTv = (TextView) view.findViewById(R.id.relpy_reply_tv);
                holder.parent = (TextView) view.findViewById(R.id.relpy_parent);
                holder.content = (TextView) view.findViewById(R.id.relpy_content);
                holder.nick = (TextView) view.findViewById(R.id.relpy_nick);
                holder.time = (TextView) view.findViewById(R.id.relpy_time);
                holder.number = (TextView) view.findViewById(R.id.relpy_number);
                view.setTag(holder);
            } else {
                holder = (ReplyListHolder) view.getTag();
            }
            ArticleCommentData.Reply reply = getItem(position);
            if (!TextUtils.isEmpty(reply.getContent())) {
                holder.content.setText(reply.getContent());
            }
            if (!TextUtils.isEmpty(reply.getCustomer_name())) {
                holder.nick.setText(reply.getCustomer_name());
            }
            if (!TextUtils.isEmpty(reply.getCreate_time())) {
                Date reply_time = DateUtils.str2Date(reply.getCreate_time(), mContext.getString(R.string.date_format_5));
                holder.time.setText(DateUtils.date2Str(reply_time, mContext.getString(R.string.date_format_5)));
            }

            // 楼层展示
            holder.number.setText(String.valueOf(position + 1));

            // If either id is null, the label visibility is left as the reused view had it.
            if (reply.getParent_main_id() != null && reply.getParent_cus_id() != null) {
                // parent_main_id is the comment author set by setId. If the replied-to customer is
                // someone else, the reply label and that person's name are shown; if it is the
                // author, both are hidden.
                if (!reply.getParent_main_id().equals(reply.getParent_cus_id())) {
                    // 如果是回复回复
                    holder.replyTv.setVisibility(View.VISIBLE);
                    holder.parent.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(reply.getParent_cus_name())) {
                        holder.parent.setText(reply.getParent_cus_name());
                    }
                } else {
                    // 如果是回复评论
                    holder.replyTv.setVisibility(View.GONE);
                    holder.parent.setVisibility(View.GONE);
                }
            }


            // 设置回复监听
            view.setOnClickListener(new ArticleChildListener(commentInterFace, reply.getCustomer_id(), reply.getParent_id(), reply.getMain_id(), reply.getCustomer_name()));
            return view;
        }


        class ReplyListHolder {
            TextView replyTv;
            TextView parent;
            TextView content;
            TextView nick;
            TextView time;
            TextView number;
        }
    }
}
