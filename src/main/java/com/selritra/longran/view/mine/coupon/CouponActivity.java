/*
 * Lists the signed-in user's coupons with name, face value, threshold value, validity dates and a
 * state label. initView injects the annotated views. initData then sets up the progress dialog,
 * the adapter over couponList and a UserPresenterImpl that receives this activity as its UserView,
 * and it sends the request keyed by the stored user ID. Results arrive in setCoupon, which refills
 * the shared list in place and switches between the list and the empty-state layout. Only coupon
 * data is handled here, so the red-bag, cash and article callbacks do nothing.
 */
package com.selritra.longran.view.mine.coupon;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Cash;
import com.selritra.longran.model.bean.CollectArticle;
import com.selritra.longran.model.bean.Coupon;
import com.selritra.longran.model.bean.RedBag;
import com.selritra.longran.presenter.UserPresenter;
import com.selritra.longran.presenter.impl.UserPresenterImpl;
import com.selritra.longran.util.DateUtils;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.UserView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_coupon)
public class CouponActivity extends BaseActivity implements UserView{
    @ViewInject(R.id.coupon_title)
    private TitleBar mTitleBar;//标题布局
    @ViewInject(R.id.coupon_lv)
    private ListView mCouponLv;
    @ViewInject(R.id.coupon_empty_layout)
    private LinearLayout mEmpty;//空状态
    /**
     * The same instance is shared with the adapter, so it must be cleared and refilled in place,
     * never reassigned.
     */
    private List<Coupon.CouponData> couponList;
    private CommonAdapter<Coupon.CouponData> adapter;
    private UserPresenter   userPresenter;
    private Dialog  mPressDialog;//加载框
    @Override
    public void initView(Bundle savedInstanceState) {
        // Populates the injected fields. initData uses mCouponLv and therefore relies on this call
        // having happened.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar,R.string.coupon_text);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Created here, so showLoading is only usable after initData.
        mPressDialog = DialogUtils.MyProgressDialog(context);
        couponList = new ArrayList<Coupon.CouponData>();
        userPresenter = new UserPresenterImpl(this);
        // The convert method binds one recycled coupon_item_layout row. Any view it does not set
        // keeps the values from the item that last used the row.
        adapter = new CommonAdapter<Coupon.CouponData>(context,couponList,R.layout.coupon_item_layout) {
            @Override
            public void convert(CommonViewHolder holder, ViewGroup parent, int position, Coupon.CouponData item) {
                //获取单个组件
                RelativeLayout  round = holder.getView(R.id.coupon_item_round);
                TextView    name = holder.getView(R.id.coupon_item_state);
                //赋值
                if (item.getName() != null)
                    holder.setText(R.id.coupon_item_name,item.getName());
                else
                    holder.setText(R.id.coupon_item_name,"");
                // Each field is set only when present. A null value clears the view's text.
                if (item.getValue() != null)
                    holder.setText(R.id.coupon_item_denomination,PublicUtils.double2int(item.getValue()));
                else
                    holder.setText(R.id.coupon_item_denomination,"");
                if (item.getStep_value() != null)
                    holder.setText(R.id.coupon_item_expression,PublicUtils.double2int(item.getStep_value()));
                else
                    holder.setText(R.id.coupon_item_expression,"");
                // The dates are written only when both start and end are present. Otherwise both
                // date views keep whatever text the recycled row already had. Strings are parsed
                // with date_format_1 and displayed with date_format_2.
                if (item.getStart_time() != null && item.getEnd_time() != null){
                    Date    start_time = DateUtils.str2Date(item.getStart_time(),getString(R.string.date_format_1));
                    Date    end_time   = DateUtils.str2Date(item.getEnd_time(),getString(R.string.date_format_1));
                    holder.setText(R.id.coupon_item_starttime,DateUtils.date2Str(start_time,CouponActivity.this.getString(R.string.date_format_2)));
                    holder.setText(R.id.coupon_item_endtime,DateUtils.date2Str(end_time,CouponActivity.this.getString(R.string.date_format_2)));
                }
                //根据类型动态设置组件状态
                if (item.getNote() != null){
                    // Each state from 1 to 4 sets both the label background color and the price
                    // area drawable, so a recycled row is fully restyled. A null note, or any
                    // other value, leaves the previous row's styling in place. States 1 and 2
                    // share coupon_price_bg and differ in label color (red versus theme color).
                    // States 3 and 4 both use grey_deep with coupon_grey_bg.
                    switch (item.getNote()){
                        case 1://即将过期
                            name.setText(R.string.coupon_expire_text);
                            name.setBackgroundColor(context.getResources().getColor(R.color.red));
                            round.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupon_price_bg));
                            break;
                        case 2://可使用
                            name.setText(R.string.coupon_valid_text);
                            name.setBackgroundColor(context.getResources().getColor(R.color.longran_theme));
                            round.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupon_price_bg));
                            break;
                        case 3://已使用
                            name.setText(R.string.coupon_used_text);
                            name.setBackgroundColor(context.getResources().getColor(R.color.grey_deep));
                            round.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupon_grey_bg));
                            break;
                        case 4://过期
                            name.setText(R.string.coupon_late_text);
                            name.setBackgroundColor(context.getResources().getColor(R.color.grey_deep));
                            round.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupon_grey_bg));
                            break;
                    }
                }
            }
        };
        mCouponLv.setAdapter(adapter);
        //获取数据
        try {
            // The request carries only customer_id. A JSONException can only come from the put
            // call and is just printed.
            userPresenter.getCoupon(new JSONObject().put("customer_id", SharedUtils.getInstance().getUserID()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void showLoading() {
        mPressDialog.show();
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mPressDialog);
    }

    @Override
    public void showError(String error, String url) {
        L.e(TAG,"=====url=====>"+url+"=====error=====>"+error);
    }

    @Override
    public void setCoupon(Coupon data) {//设置卡券数据
        // Refills the adapter's list in place, dropping earlier rows, so a second callback
        // replaces rather than appends.
        couponList.clear();
        couponList.addAll(data.getResult());
        if (couponList != null && couponList.size() >0){
            mEmpty.setVisibility(View.GONE);
            mCouponLv.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else{
            //空状态布局
            mEmpty.setVisibility(View.VISIBLE);
            // With no coupons, the list is hidden and the empty layout is shown. The adapter is
            // not refreshed in this case.
            mCouponLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setRedBag(RedBag mRedBag) {//设置红包

    }

    /**
     * Cash data is ignored here because this screen only issues getCoupon.
     */
    @Override
    public void setCash(Cash data) {//返金券数据
    }

    @Override
    public void setCollectArticle(CollectArticle article) {


    }
}
