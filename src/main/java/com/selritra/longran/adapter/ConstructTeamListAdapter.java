/*
 * Binds construction-team rows (avatar, name, a tappable phone number, service region and type,
 * price per unit, a certification badge and a row of stars) and drives paging by calling the host
 * back whenever the last row is bound. The constructor casts the Context it receives to ILoadMore,
 * so that Context must implement the interface or construction throws ClassCastException. addItem
 * appends a page to the shared list and notifies only the inserted range, which keeps rows that
 * are already shown in place.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.UnderlineSpan;
import android.text.util.Linkify;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.ConstructList;
import com.selritra.longran.util.L;

import java.util.List;

public class ConstructTeamListAdapter extends BaseRecycleViewAdapter {

    /**
     * Implemented by the host Context; onBindViewHolder calls loadMore when the last row is bound.
     */
    public interface ILoadMore {
        public void loadMore();
    }

    ILoadMore iLoadMore;

    public ConstructTeamListAdapter(List<?> data, Context mContext, int layoutId) {
        super(data, mContext, layoutId);
        // The Context passed in must implement ILoadMore, or this cast throws ClassCastException.
        this.iLoadMore = (ILoadMore) mContext;
    }



    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        ConstructList.ConstructListData data = (ConstructList.ConstructListData) bean;
        //加载头像
        holder.setImage(R.id.contruct_team_list_item_head_img,data.getHead_img(),null);
        holder.setText(R.id.contruct_team_name_tv, data.getTeam_name());

        TextView phoneTV = (TextView)holder.itemView.findViewById(R.id.contruct_team_phone_tv);

        // The mask is set before setText because setText is what runs Linkify on the new text.
        phoneTV.setAutoLinkMask(Linkify.PHONE_NUMBERS);

        phoneTV.setText(data.getPhone());

        // The span is added to the text the view already holds, so it takes effect without another
        // setText.
        Spannable s = (Spannable) phoneTV.getText();

        // The span covers the whole number and repaints it in fontcolorlight, so the number stays
        // tappable but keeps the list's text colour.
        s.setSpan(new UnderlineSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.fontcolorlight));

                ds.setUnderlineText(false); //去掉下划线
            }
        }, 0, data.getPhone().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.setText(R.id.contruct_team_service_range_tv, data.getService_region());
        holder.setText(R.id.contruct_team_service_type_tv, data.getService_type());
        // The price and the unit are joined with a slash, so a price of 120 with unit "m" shows as
        // "120/m".
        holder.setText(R.id.contruct_team_price_tv, data.getUnit_price() + "/" + data.getUnit());
        holder.setText(R.id.contruct_team_name_tv, data.getTeam_name());
        holder.setText(R.id.contruct_team_name_tv, data.getTeam_name());

        // Both badges are set on every bind because rows are reused: "1" shows state1 and hides
        // state2, and any other value shows state2.
        if(data.getCertification_state().equals("1")){
            holder.setViewVisiable(R.id.contruct_team_certification_state1,View.VISIBLE);
            holder.setViewVisiable(R.id.contruct_team_certification_state2,View.GONE);
        }else{
            holder.setViewVisiable(R.id.contruct_team_certification_state1,View.GONE);
            holder.setViewVisiable(R.id.contruct_team_certification_state2,View.VISIBLE);
        }

        LinearLayout linearLayout = (LinearLayout)holder.itemView.findViewById(R.id.contruct_team_score_continer);

        // The score is used directly as the number of star icons.
        setTeamStar(linearLayout,data.getScore());

        holder.itemView.setTag(data);
    }

    //根据等级设置显示的星星
    private  void setTeamStar(LinearLayout linearLayout, int level){
        // A reused row still holds the stars of its previous item, so they are cleared first. A
        // level of 3 adds three stars, and a level of 0 or below leaves the container empty.
        linearLayout.removeAllViews();
        for(int i = 0 ; i < level ; i++){
            ImageView starImv = new ImageView(mContext);
            starImv.setImageResource(R.drawable.star);

            starImv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            starImv.setPadding(5, 0, 5, 0);
            linearLayout.addView(starImv);
        }
    }

    public void addItem(List<ConstructList.ConstructListData> constructListDataList){
        // The count taken before the append is where the inserted range starts. For example, 10
        // rows plus 5 new items gives notifyItemRangeInserted(10, 5), and an empty page leaves the
        // count unchanged, so it only logs.
        int itemcount = getItemCount();
        this.mData.addAll(constructListDataList);
        if(itemcount ==getItemCount()){
            L.e("ConstructTeamListAdapter","------------------------->数据全部加载完毕");
        }else{
            notifyItemRangeInserted(itemcount, constructListDataList.size());
        }
    }



    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);

        // This fires every time the last position is bound, including when the list holds a single
        // row, so the host's loadMore has to tolerate repeated calls.
        if (position == getItemCount()-1)
        {
            L.e("ConstructTeamListAdapter", "==================>到底部"+getItemCount());
            iLoadMore.loadMore();
        }
    }
}
