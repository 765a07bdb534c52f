/*
 * Shows a sharing screen where the signed-in user can share the app to three social platforms and
 * see how many people they have invited. initData reads the cached user, puts the phone number in
 * the code field and asks SharePresenterImpl for invite data keyed by customer_id. The presenter
 * answers through the ShareView callbacks: it toggles the progress dialog and then passes an
 * Invite to setInveiteCode, which shows the count and caches the code in SharedUtils. Each share
 * button calls OneKeyShareUtils with one shared PlatformActionListener that reports the outcome as
 * a bottom toast.
 */
package com.selritra.longran.view.mine.share;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Invite;
import com.selritra.longran.model.bean.User;
import com.selritra.longran.presenter.SharePresenter;
import com.selritra.longran.presenter.impl.SharePresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.OneKeyShareUtils;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.ShareView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_promotion_share_friend)
public class PromotionShareFriendActivity extends BaseActivity implements ShareView {

    @ViewInject(R.id.promotion_share_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.promotion_share_code)
    private TextView mCode;
    @ViewInject(R.id.promotion_share_wechat)
    private ImageView wechat;
    @ViewInject(R.id.promotion_share_moments)
    private ImageView moments;
    @ViewInject(R.id.promotion_share_sina)
    private ImageView sina;
    @ViewInject(R.id.promotion_share_customer_num)
    private TextView customer_num;

    /**
     * Built in initData; showLoading and hideLoading dereference it, so the presenter must not
     * call them before initData has run.
     */
    private Dialog mPressDialog;
    private SharePresenter sharePresenter;
    /**
     * Set only from an invite response that has a result; null until then.
     */
    private String inventCode;
    private Integer inventCount;
    private User.UserData user;

    @Override
    public void initView(Bundle savedInstanceState) {
        // xUtils fills every @ViewInject field here; setListener and initData dereference those
        // views, so they depend on this call running first.
        ViewUtils.inject(this);
    }

    @Override
    public void setListener() {
        // Empty title; the back arrow uses the dark icon with 20 padding and just finishes the
        // activity.
        initTitleBar(mTitleBar, "");
        mTitleBar.setLeftImageResource(R.drawable.activity_title_back_black);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setLeftImagePadding(20);
    }

    @Override
    public void initData() {
        mPressDialog = DialogUtils.MyProgressDialog(context);
        sharePresenter = new SharePresenterImpl(this);
        user = SharedUtils.getInstance().getUser();
        // The field shows the user's phone number, not the invite code; with no cached user or
        // phone, the layout's own text stays.
        if (user != null && user.getCustomer_phone() != null) {
            mCode.setText(user.getCustomer_phone());
        }
        try {
            // JSONObject.put returns the same object, so the body {"customer_id": <stored id>} is
            // built inline; on a JSONException no request is sent and the count keeps its layout
            // text.
            sharePresenter.getShareCode(new JSONObject().put("customer_id", SharedUtils
                    .getInstance().getUserID()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.promotion_share_wechat, R.id.promotion_share_moments, R.id.promotion_share_sina})
    public void onClick(View v) {
        // One handler serves all three buttons. The two WeChat calls pass share_title_text as both
        // title and body, while shareSina takes a single text; every call sends the same logo
        // image URL and the link from PublicUtils.getSharePath().
        switch (v.getId()) {
            case R.id.promotion_share_wechat:
                OneKeyShareUtils.getInstance().shareWechat(context, getString(R.string.share_title_text), getString(R.string.share_title_text),
                        "http://www.shop.example/file/upload/image/app_logo.png", PublicUtils.getSharePath(), platformActionListener);
                break;
            case R.id.promotion_share_moments:
                OneKeyShareUtils.getInstance().shareWechatMoments(context, getString(R.string.share_title_text), getString(R.string.share_title_text),
                        "http://www.shop.example/file/upload/image/app_logo.png", PublicUtils.getSharePath(), platformActionListener);
                break;
            case R.id.promotion_share_sina:
                OneKeyShareUtils.getInstance().shareSina(context, getString(R.string.share_title_text), "http://www.shop.example/file/upload/image/app_logo.png",
                        PublicUtils.getSharePath(), platformActionListener);
                break;
        }
    }

    /**
     * One instance serves every platform; it ignores platform, action and result and only maps the
     * outcome to a cancel, success or failure toast.
     */
    PlatformActionListener platformActionListener = new PlatformActionListener() {

        @Override
        public void onCancel(Platform platform, int action) {
            ToastUtils.showBottomToast(context, getString(R.string.share_cancel));
        }

        @Override
        public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
            ToastUtils.showBottomToast(context, getString(R.string.share_success));
        }

        @Override
        public void onError(Platform platform, int action, Throwable throwable) {
            ToastUtils.showBottomToast(context, getString(R.string.share_faild));
        }
    };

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
        // Failures are only logged with their URL; no message reaches the user here.
        L.e(TAG, "=====url=====>" + url + "=====error=====>" + error);
    }

    @Override
    public void setInveiteCode(Invite invite) {
        // A response without a result changes nothing. Otherwise the count goes through
        // String.valueOf, so a null invite_count would show as "null", and the code is stored in
        // SharedUtils.
        if (invite.getResult() != null) {
            inventCode = invite.getResult().getInvite_code();
            inventCount = invite.getResult().getInvite_count();
            customer_num.setText(String.valueOf(inventCount));
            SharedUtils.getInstance().setInventCode(inventCode);
        }
    }

    /**
     * This screen shows no share-point figure, so the callback does nothing.
     */
    @Override
    public void setSharePoint(String amount) {

    }
}
