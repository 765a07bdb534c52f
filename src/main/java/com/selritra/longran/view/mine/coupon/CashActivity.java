/*
 * Shows the signed-in user's cash-back vouchers in a list, one row per voucher with its title,
 * amount, description, validity dates and state badge. initView injects the annotated views, and
 * initData then builds the adapter and requests the data from a UserPresenterImpl that is given
 * this activity as its UserView. The data comes back through setCash, which refills the list
 * shared with the adapter in place. showLoading and hideLoading drive a progress dialog that is
 * created in initData. The other UserView callbacks are left empty because this screen only
 * requests cash vouchers.
 */
package com.selritra.longran.view.mine.coupon;

import android.app.Dialog;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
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

@ContentView(R.layout.activity_cash)
public class CashActivity extends BaseActivity implements UserView {
    @ViewInject(R.id.cash_title)
    private TitleBar    mTitleBar;
    @ViewInject(R.id.cash_lv)
    private ListView    mCashLv;
    @ViewInject(R.id.cash_empty_layout)
    private LinearLayout    mEmpty;//空状态
    /**
     * Backing list handed to the adapter. setCash clears and refills this same instance rather
     * than replacing it, so the adapter keeps seeing the current rows.
     */
    private List<Cash.CashData> cashList;
    private CommonAdapter<Cash.CashData> adapter;
    private UserPresenter   userPresenter;
    private Dialog  mPressDialog;//加载框
    @Override
    public void initView(Bundle savedInstanceState) {
        // Fills the @ViewInject fields. initData uses mCashLv, so it relies on this having run
        // first.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar,R.string.cash_text);
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        // The dialog exists only after initData, so showLoading depends on initData having run.
        mPressDialog = DialogUtils.MyProgressDialog(context);
        cashList = new ArrayList<Cash.CashData>();
        userPresenter = new UserPresenterImpl(this);
        // Rows use cash_item_layout. Because rows are recycled, convert must reset every view
        // whose look depends on the item's state.
        adapter = new CommonAdapter<Cash.CashData>(context,cashList,R.layout.cash_item_layout) {
            @Override
            public void convert(CommonViewHolder holder, ViewGroup parent, int position, Cash.CashData item) {
                //获取单个组件
                LinearLayout    lay = holder.getView(R.id.cash_item_root);
                //赋值
                holder.setText(R.id.cash_item_title,item.getTitle());
                holder.setText(R.id.cash_item_num,PublicUtils.double2int(item.getCash_value()));
                holder.setText(R.id.cash_item_info,item.getInfo());
                // The server time strings are parsed with date_format_1 and then shown again in
                // date_format_2.
                Date    start_time = DateUtils.str2Date(item.getStart_time(),getString(R.string.date_format_1));
                Date    end_time = DateUtils.str2Date(item.getEnd_time(),getString(R.string.date_format_1));
                holder.setText(R.id.cash_item_starttime, DateUtils.date2Str(start_time,CashActivity.this.getString(R.string.date_format_2)));
                holder.setText(R.id.cash_item_endtime,DateUtils.date2Str(end_time,CashActivity.this.getString(R.string.date_format_2)));
                TextView    state = holder.getView(R.id.cash_item_state);
                //记录布局默认的背景和文字颜色
                Object[]    defaults = (Object[]) lay.getTag(R.id.cash_item_root);
                // The first time a row view is bound, its original layout background and state
                // text colors are stored as a tag on the root. States 3 and 4 restore them. For
                // example, a row first drawn as expired (1) gets the grey background, and when it
                // is reused for an unused voucher (3), it gets the stored background back.
                if (defaults == null){
                    defaults = new Object[]{lay.getBackground(), state.getTextColors()};
                    lay.setTag(R.id.cash_item_root, defaults);
                }
                //根据类型动态设置组件状态
                if (item.getCstate() != null){
                    // A null Cstate, or one outside 1 to 4, changes nothing, so a recycled row
                    // keeps the state styling of the item it showed before.
                    switch (item.getCstate()){
                        case 1: //已经过期
                            state.setText(R.string.coupon_late_text);
                            state.setBackgroundResource(R.drawable.cash_grey_border);
                            state.setTextColor(getResources().getColor(R.color.fontcolorlight));
                            lay.setBackgroundResource(R.drawable.zhekou_grey_bg);
                            break;
                        case 2: //已经使用
                            state.setText(R.string.coupon_used_text);
                            state.setBackgroundResource(R.drawable.cash_grey_border);
                            state.setTextColor(getResources().getColor(R.color.fontcolorlight));
                            lay.setBackgroundResource(R.drawable.zhekou_grey_bg);
                            break;
                        // States 3 and 4 both restore the stored background. State 3 forces white
                        // text, while state 4 restores the layout's own text colors.
                        case 3: //未使用
                            state.setText(R.string.coupon_valid_text);
                            state.setBackgroundResource(R.drawable.cash_white_border);
                            state.setTextColor(getResources().getColor(R.color.white));
                            lay.setBackgroundDrawable((Drawable) defaults[0]);
                            break;
                        case 4: //即将过期
                            state.setText(R.string.coupon_expire_text);
                            state.setBackgroundResource(R.drawable.cash_yellow_border);
                            state.setTextColor((ColorStateList) defaults[1]);
                            lay.setBackgroundDrawable((Drawable) defaults[0]);
                            break;

                    }
                }

            }
        };
        mCashLv.setAdapter(adapter);
        try {
            // Asks for the vouchers of the stored user ID. The JSONException can only come from
            // building the request object.
            userPresenter.getCash(new JSONObject().put("customer_id", SharedUtils.getInstance().getUserID()));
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
    public void setCoupon(Coupon coupon) {//设置卡券数据

    }

    @Override
    public void setRedBag(RedBag mRedBag) {//设置红包数据

    }

    @Override
    public void setCash(Cash mCash) {//设置返金券数据
        // Replaces the previous contents instead of appending, so a repeated callback does not
        // duplicate rows.
        cashList.clear();
        cashList.addAll(mCash.getResult());
        if (cashList != null && cashList.size() >0){
            mCashLv.setVisibility(View.VISIBLE);
            mEmpty.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        } else{
            //空状态布局
            mEmpty.setVisibility(View.VISIBLE);
            // On an empty result, the list is hidden and the empty-state layout is shown instead.
            // The adapter is not notified in this branch.
            mCashLv.setVisibility(View.GONE);
        }
    }

    @Override
    public void setCollectArticle(CollectArticle article) {


    }
}
