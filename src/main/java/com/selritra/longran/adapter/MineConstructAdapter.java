/*
 * Binds construction orders into cards on top of BaseRecycleViewAdapter: text fields, avatar,
 * optional total price and an action button whose label follows the state code. Button clicks and
 * paging requests go out through IonClickListener, which must be set before any card binds, since
 * both paths call it directly. Tapping the phone area opens a confirm dialog whose sure button
 * opens the dialer. addItem appends pages, and binding the last row asks the listener for the next
 * page, so loading continues as the user reaches the end.
 */
package com.selritra.longran.adapter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.MineConstruct;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;

import java.util.List;

public class MineConstructAdapter extends BaseRecycleViewAdapter{
    /**
     * Must be set before binding. onBindViewHolder calls loadMore on it for the last row, and the
     * action button calls onClick.
     */
    public IonClickListener ionClickListener;
    /**
     * Kept in a field so MyDialogOnclikListener can dismiss it. Each phone tap replaces it with a
     * new dialog.
     */
    private Dialog advisoryHotlineDialog;

    public void setIonClickListener(IonClickListener ionClickListener) {
        this.ionClickListener = ionClickListener;
    }

    public MineConstructAdapter(List<?> data, Context mContext, int layoutId) {
        super(data, mContext, layoutId);
    }


    /**
     * Every bound item must be a MineConstructData, because the bean is cast without a check.
     * Nullable text fields are concatenated as-is, so a null receiver part shows as the text
     * "null" in the address line.
     */
    @Override
   protected <T> void convert(BaseViewHolder holder, T bean) {
        //绑定数据
        final MineConstruct.MineConstructData mineConstructData = (MineConstruct.MineConstructData) bean;
        //设置施工小组名称
        if (mineConstructData.getTeam_name()!=null){
            holder.setText(R.id.mine_construct_list_item_team_name,mineConstructData.getTeam_name());
        } else {
            // A missing team name shows a fixed placeholder instead of blank text.
            holder.setText(R.id.mine_construct_list_item_team_name,"未设置");
        }
        //设置状态
        holder.setText(R.id.mine_construct_list_item_state,mineConstructData.getState());
        //设置开工日期
        holder.setText(R.id.mine_construct_list_item_start_time,mineConstructData.getStart_time());
        //设置施工单位
        holder.setText(R.id.mine_construct_list_item_constructer_name,mineConstructData.getConstruct_name());
        //设置施工单位电话
        holder.setText(R.id.mine_construct_list_item_constructer_phone,mineConstructData.getPhone());
        //设置施工详细地址
        holder.setText(R.id.mine_construct_list_item_address,(mineConstructData.getReceiver()+"-"+mineConstructData.getReceive_phone()+"-"+mineConstructData.getReceive_address()));
        //设置Remake
        holder.setText(R.id.mine_construct_list_item_remake,mineConstructData.getNeeds());
        //设置create_time
        holder.setText(R.id.mine_construct_list_item_create_time,mineConstructData.getCreate_time());
        //设置头像
        if (mineConstructData.getHead_img() != null){
            holder.setCircleImage(R.id.mine_construct_list_item_imv,mineConstructData.getHead_img());
        } else {
            // With no head image URL, the default head drawable is set as the view's background
            // rather than its image.
            ImageView headImage = (ImageView) holder.itemView.findViewById(R.id.mine_construct_list_item_imv);
            headImage.setBackgroundResource(R.drawable.default_user_head);
        }

        //增加对总价的判断，如果为空，隐藏
        if (mineConstructData.getTotal_price()!=null){
            // Made VISIBLE explicitly because a recycled card may have been hidden for a null
            // price.
            holder.setViewVisiable(R.id.mine_construct_list_item_total_price, View.VISIBLE);
            holder.setText(R.id.mine_construct_list_item_total_price,"施工总计: ¥ "+mineConstructData.getTotal_price());
        } else {
            //总价为空，隐藏金额
            holder.setViewVisiable(R.id.mine_construct_list_item_total_price, View.GONE);

        }
        // Captured as final so the button's click callback can pass it; it is null when the price
        // line is hidden.
        final String totalPrice = mineConstructData.getTotal_price();

        //是否显示最下端区域底部
        holder.setViewVisiable(R.id.mine_construct_list_item_bottom_continer, View.VISIBLE);
        // The bottom bar is shown first so a card hidden for another state reappears on reuse.
        // Codes "1001", "3001" and "3002" get the cancel, pay and evaluate labels; any other code
        // hides the bar.
        if (mineConstructData.getState_code().equals("1001")){
            //设置订单状态，取消预约
            holder.setText(R.id.mine_construct_list_item_cancle,"取消预约");
        }else if (mineConstructData.getState_code().equals("3001")){
            //设置订单状态,支付
            holder.setText(R.id.mine_construct_list_item_cancle,"支付");
        }else if (mineConstructData.getState_code().equals("3002")){
            //设置订单状态，评价
            holder.setText(R.id.mine_construct_list_item_cancle,"评价");
        } else {
            //其他状态，设置底部为隐藏
            holder.setViewVisiable(R.id.mine_construct_list_item_bottom_continer, View.GONE);
        }

        //点击按钮之后获取到施工单的状态，以及id
        final String stateCode = mineConstructData.getState_code();
        // The click reports the raw state code, order id and total price, so the listener decides
        // what the label means.
        final TextView stateTv = (TextView)holder.itemView.findViewById(R.id.mine_construct_list_item_cancle);
        // A new listener on every bind captures this card's values, so a recycled button never
        // reports the previous order.
        stateTv.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //回调状态码、施工单id和总价
                ionClickListener.onClick(stateCode,mineConstructData.getId(),totalPrice);
            }
        });
        LinearLayout makePhoneCallContiner = (LinearLayout)holder.itemView.findViewById(R.id.constructer_phone_continer);
        // The hotline dialog and the dial use the construction unit's phone.
        final String phoneNum = mineConstructData.getPhone();
        makePhoneCallContiner.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Casts the context to Activity, so the adapter must be built with an Activity
                // context. The dialog shows the hotline label followed by the number.
                advisoryHotlineDialog = DialogUtils.MyChoseDialog((Activity)mContext,new MyDialogOnclikListener(phoneNum),
                        "客服热线："+phoneNum);
                advisoryHotlineDialog.show();
            }
        });
    }

    /**
     * Handles both dialog buttons. Only the sure button dials, and any click closes the dialog.
     */
    class MyDialogOnclikListener implements View.OnClickListener {

        String phoneNum;

        public MyDialogOnclikListener(String phoneNum) {
            this.phoneNum = phoneNum;
        }

        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.choose_dialog_sure_tv:
                    // Example: phone "12345" becomes the URI "tel:12345". ACTION_DIAL opens the
                    // dialer with the number filled in and does not place the call.
                    Uri uri = Uri.parse("tel:" + phoneNum);
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    mContext.startActivity(intent);
                    break;
            }
            // Runs for every button, including after the dialer has been started.
            advisoryHotlineDialog.dismiss();
        }
    }

    /**
     * Callbacks to the host screen. onClick carries the card's state code, order id and total
     * price; loadMore fires when the last row binds.
     */
    public interface IonClickListener{
        void onClick(String stateCode,String orderId,String totalPrice);//点击事件方法
        void loadMore();//上拉加载
    }
    public void addItem(List<MineConstruct.MineConstructData> mineConstructData){
        // Comparing counts before and after the append decides whether anything was added.
        // Example: 10 items plus a page of 5 inserts the range starting at 10 with length 5, and
        // an empty page only logs.
        int position = getItemCount();
        mData.addAll(mineConstructData);
        L.e("MineConstructAdapter","position---------->"+  position);
        L.e("MineConstructAdapter","getItemCount---------->"+  getItemCount());
        if (position == getItemCount()){
            L.e("MineConstructAdapter","------------------------->数据全部加载完毕");
        } else {
            notifyItemRangeInserted(position, mineConstructData.size());
        }

    }

    /**
     * After the base binding, reaching the last position requests the next page. Example: with 10
     * items, binding position 9 calls loadMore, and it fires again each time that row is rebound.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (position == getItemCount()-1){
            L.e("MineConstructAdapter","position---------->"+  position +"------getItemCount---------->"+  getItemCount());
            L.e("MineConstructAdapter","==================>到底部"+  getItemCount());
            ionClickListener.loadMore();
        }
    }
}
