/*
 * Lets the signed-in user share the app to three social platforms and shows how many people they
 * have invited. On initData the cached user's phone number fills the code field, and
 * SharePresenterImpl is asked for invite data with the stored customer_id. The presenter reports
 * back through ShareView: showLoading and hideLoading drive a progress dialog, showError logs, and
 * setInveiteCode displays the invite count and caches the invite code. The share buttons hand a
 * title, logo image, link and a common result listener to OneKeyShareUtils.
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

@ContentView(R.layout.activity_share_friend)
public class ShareFriendActivity extends BaseActivity implements ShareView {

    @ViewInject(R.id.share_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.share_code)
    private TextView mCode;
    @ViewInject(R.id.share_wechat)
    private ImageView wechat;
    @ViewInject(R.id.share_moments)
    private ImageView moments;
    @ViewInject(R.id.share_sina)
    private ImageView sina;
    @ViewInject(R.id.share_customer_num)
    private TextView customer_num;

    /**
     * Created in initData; the loading callbacks use it without a null check, so they rely on
     * initData running before any request.
     */
    private Dialog mPressDialog;
    private SharePresenter sharePresenter;
    /**
     * Holds the code from the latest invite response; null until one with a result arrives.
     */
    private String inventCode;
    private Integer inventCount;
    private User.UserData user;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fills every @ViewInject field; before this the views are null, and setListener and
        // initData dereference them.
        ViewUtils.inject(this);
    }

    @Override
    public void setListener() {
        // No title text; the back button uses the white icon with 12 padding and closes the
        // activity.
        initTitleBar(mTitleBar, "");
        mTitleBar.setLeftImageResource(R.drawable.activity_title_back_white);
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.setLeftImagePadding(12);
    }

    @Override
    public void initData() {
        mPressDialog = DialogUtils.MyProgressDialog(context);
        sharePresenter = new SharePresenterImpl(this);
        user = SharedUtils.getInstance().getUser();
        // Shows the phone number rather than an invite code; if no user or phone is cached, the
        // layout's default text stays.
        if (user != null && user.getCustomer_phone() != null) {
            mCode.setText(user.getCustomer_phone());
        }
        try {
            // put returns the object itself, giving a body of {"customer_id": <stored id>}; if it
            // throws, the request is skipped and the count is never filled.
            sharePresenter.getShareCode(new JSONObject().put("customer_id", SharedUtils
                    .getInstance().getUserID()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.share_wechat, R.id.share_moments, R.id.share_sina})
    public void onClick(View v) {
        // Both WeChat calls repeat share_title_text as title and body; shareSina gets it once. All
        // three send the same logo image URL, the link from PublicUtils.getSharePath() and the
        // shared listener below.
        switch (v.getId()) {
            case R.id.share_wechat:
                OneKeyShareUtils.getInstance().shareWechat(context, getString(R.string.share_title_text), getString(R.string.share_title_text),
                        "http://www.shop.example/file/upload/image/app_logo.png", PublicUtils.getSharePath(), platformActionListener);
                break;
            case R.id.share_moments:
                OneKeyShareUtils.getInstance().shareWechatMoments(context, getString(R.string.share_title_text), getString(R.string.share_title_text),
                        "http://www.shop.example/file/upload/image/app_logo.png", PublicUtils.getSharePath(), platformActionListener);
                break;
            case R.id.share_sina:
                OneKeyShareUtils.getInstance().shareSina(context, getString(R.string.share_title_text), "http://www.shop.example/file/upload/image/app_logo.png",
                        PublicUtils.getSharePath(), platformActionListener);
                break;
        }
    }

    /**
     * Shared by all three platforms; only the outcome matters, turned into a cancel, success or
     * failure toast, while platform, action and result are ignored.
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
        // Only logs the URL and error; nothing is shown on screen.
        L.e(TAG, "=====url=====>" + url + "=====error=====>" + error);
    }

    @Override
    public void setInveiteCode(Invite invite) {
        // Nothing changes when the response has no result. Otherwise the count is rendered with
        // String.valueOf, so a null invite_count shows as "null", and the code is written to
        // SharedUtils.
        if (invite.getResult() != null) {
            inventCode = invite.getResult().getInvite_code();
            inventCount = invite.getResult().getInvite_count();
            customer_num.setText(String.valueOf(inventCount));
            SharedUtils.getInstance().setInventCode(inventCode);
        }
    }

    /**
     * No share-point display exists on this screen, so the callback does nothing.
     */
    @Override
    public void setSharePoint(String amount) {

    }
}
