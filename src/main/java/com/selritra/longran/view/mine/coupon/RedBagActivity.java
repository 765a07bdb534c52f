/*
 * Lists the signed-in user's red packets, showing each packet's name, amount, threshold text,
 * validity period or a no-expiry label, and its state. The class carries no ContentView
 * annotation, so initView sets the layout itself before injecting the annotated fields. initData
 * then creates the progress dialog, the adapter over redbagList and a UserPresenterImpl that
 * receives this activity as its UserView, and it requests the packets for the stored user ID. Data
 * returns through setRedBag, which refills the shared list in place and toggles the empty-state
 * layout. The coupon, cash and article callbacks are left empty.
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

/**
 * Unlike the other voucher screens, there is no layout annotation here, which is why initView
 * calls setContentView.
 */
public class RedBagActivity extends BaseActivity implements UserView {
    @ViewInject(R.id.redbag_title)
    private TitleBar    mTitleBar;
    @ViewInject(R.id.redbag_lv)
    private ListView    mRedBagLv;
    @ViewInject(R.id.redbag_empty_layout)
    private LinearLayout mEmpty;//空状态
    /**
     * This list is owned jointly with the adapter. setRedBag mutates it in place so the adapter
     * sees the new rows.
     */
    private List<RedBag.RedBagData> redbagList;
    private CommonAdapter<RedBag.RedBagData> adapter;
    private UserPresenter   userPresenter;
    private Dialog  mPressDialog;//加载框
    @Override
    public void initView(Bundle savedInstanceState) {
        // Must come before ViewUtils.inject, because injection looks the annotated IDs up in the
        // content view that this call sets.
        setContentView(R.layout.activity_redbag);
        ViewUtils.inject(this);
        initTitleBar(mTitleBar,R.string.redbag_text);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // Only created here, so showLoading needs initData to have run.
        mPressDialog = DialogUtils.MyProgressDialog(context);
        redbagList = new ArrayList<RedBag.RedBagData>();
        userPresenter = new UserPresenterImpl(this);
        // Binds recycled redbag_item_layout rows. Every branch below sets all the views it
        // touches, so that a reused row does not keep stale text or styling.
        adapter = new CommonAdapter<RedBag.RedBagData>(context,redbagList,R.layout.redbag_item_layout) {
            @Override
            public void convert(CommonViewHolder holder, ViewGroup parent, int position, RedBag.RedBagData item) {
                //获取单个组件
                LinearLayout    lay = holder.getView(R.id.redbag_item_root);
                RelativeLayout  round = holder.getView(R.id.redbag_item_round);
                // The two date views are kept as references because no-expiry rows blank them
                // directly instead of going through the holder.
                TextView    starttime = holder.getView(R.id.redbag_item_starttime);
                TextView    endtime = holder.getView(R.id.redbag_item_endtime);
                TextView    gang = holder.getView(R.id.redbag_item_gang);
                TextView    state = holder.getView(R.id.redbag_item_state);
                //赋值
                if (item.getName() != null)
                holder.setText(R.id.redbag_item_name,item.getName());
                else
                holder.setText(R.id.redbag_item_name,"");
                // Null fields clear the view's text. The step value is passed through
                // unconverted, unlike the denomination.
                if (item.getValue() != null)
                holder.setText(R.id.redbag_item_denomination,PublicUtils.double2int(item.getValue()));
                else
                holder.setText(R.id.redbag_item_denomination,"");
                if (item.getStep_value() != null)
                holder.setText(R.id.redbag_item_expression,item.getStep_value());
                else
                holder.setText(R.id.redbag_item_expression,"");
                // Type 0 shows the start and end dates, parsed with date_format_1 and displayed
                // with date_format_2. Any other type writes the no-expiry text into the middle
                // dash and clears the date views.
                if (gang.getTag() == null) gang.setTag(gang.getText());
                // Before the first binding, the dash view's tag is empty, so the layout's original
                // dash text is saved into it. A type-0 row restores that text, which matters when
                // the row last showed a no-expiry packet. For example, if a row first shows a
                // type-1 packet, the dash reads the no-expiry text; when the row is reused for a
                // type-0 packet, the saved dash comes back before the dates are filled in.
                if (item.getRegbagType() == 0){
                    gang.setText((CharSequence) gang.getTag());
                    //显示起止时间
                    Date    start_time = DateUtils.str2Date(item.getStart_time(),getString(R.string.date_format_1));
                    Date    end_time = DateUtils.str2Date(item.getEnd_time(),getString(R.string.date_format_1));
                    starttime.setText(DateUtils.date2Str(start_time,RedBagActivity.this.getString(R.string.date_format_2)));
                    endtime.setText(DateUtils.date2Str(end_time,RedBagActivity.this.getString(R.string.date_format_2)));
                } else{
                    //中间横杠显示 永不过期
                    gang.setText(R.string.no_expartion_text);
                    starttime.setText("");
                    endtime.setText("");
                }
                //根据状态动态设置组件
                if (item.getNote() !=null){
                    // States 1 to 4 each set the state text, its color, its border, the row
                    // background and the price-area background, so a recycled row is fully
                    // restyled. A null note, or any other value, keeps the previous styling.
                    // States 1 and 2 share the red row background and differ only in the label's
                    // color and border. States 3 and 4 share all the grey drawables.
                    switch (item.getNote()){
                        case 1: //即将过期
                            state.setText(R.string.coupon_expire_text);
                            state.setTextColor(context.getResources().getColor(R.color.red));
                            state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.redbag_red_border));
                            lay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.redbag_red_bg));
                            round.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.redbag_price_bg));
                            break;
                        case 2://可用
                            state.setText(R.string.coupon_valid_text);
                            state.setTextColor(context.getResources().getColor(R.color.longran_theme));
                            state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.redbag_green_border));
                            lay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.redbag_red_bg));
                            round.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.redbag_price_bg));
                            break;
                        case 3: //已使用
                            state.setText(R.string.coupon_used_text);
                            state.setTextColor(context.getResources().getColor(R.color.grey_deep));
                            state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.redbag_grey_border));
                            lay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.redbag_grey_bg));
                            round.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupon_grey_bg));
                            break;
                        case 4: //过期
                            state.setText(R.string.coupon_late_text);
                            state.setTextColor(context.getResources().getColor(R.color.grey_deep));
                            state.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.redbag_grey_border));
                            lay.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.redbag_grey_bg));
                            round.setBackgroundDrawable(context.getResources().getDrawable(R.drawable.coupon_grey_bg));
                            break;
                    }
                }
            }
        };
        mRedBagLv.setAdapter(adapter);
        try {
            // Sends only customer_id. A JSONException can only come from building the JSON object
            // and is printed.
            userPresenter.getRedbag(new JSONObject().put("customer_id", SharedUtils.getInstance().getUserID()));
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

    /**
     * Coupon data is ignored here because this screen only requests red packets.
     */
    @Override
    public void setCoupon(Coupon mCoupon) {

    }

    @Override
    public void setRedBag(RedBag mRedBag) {
        // Clears and then refills, so repeated results replace the old rows instead of being
        // appended to them.
        redbagList.clear();
        redbagList.addAll(mRedBag.getResult());
        if (redbagList != null && redbagList.size() >0){
            mEmpty.setVisibility(View.GONE);
            mRedBagLv.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        } else{
            //空状态布局
            mEmpty.setVisibility(View.VISIBLE);
            // An empty result hides the list and shows the empty-state layout.
            // notifyDataSetChanged runs only in the non-empty branch.
            mRedBagLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCash(Cash mCash) {//设置返金券

    }

    @Override
    public void setCollectArticle(CollectArticle article) {


    }
}
