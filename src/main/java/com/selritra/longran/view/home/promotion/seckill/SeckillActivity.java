/*
 * Runs the flash-sale screen: a two-page pager holds the main list and the reminder list, and tab
 * clicks switch between them. initData reads the promotion id and session id from the launching
 * intent, attaches the fragment adapter and asks the seckill presenter for session times. The
 * answer comes back through setSeckillTime, which keeps the first session's image as the share
 * logo. The title-bar share action asks the H5 presenter for a link, setJumpConnection opens the
 * share panel, and a completed share by a logged-in user requests share points. The reminder tab
 * needs a login, so without one it starts LoginActivity for a result.
 */
package com.selritra.longran.view.home.promotion.seckill;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.SeckillFragmentAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.H5Result;
import com.selritra.longran.model.bean.Invite;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SeckillNote;
import com.selritra.longran.model.bean.SeckillProduct;
import com.selritra.longran.model.bean.SeckillTime;
import com.selritra.longran.model.bean.ShareItem;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.presenter.H5Presenter;
import com.selritra.longran.presenter.SeckillPresenter;
import com.selritra.longran.presenter.SharePresenter;
import com.selritra.longran.presenter.impl.H5PresenterImpl;
import com.selritra.longran.presenter.impl.SeckillPresenterImpl;
import com.selritra.longran.presenter.impl.SharePresenterImpl;
import com.selritra.longran.util.OneKeyShareUtils;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.NoScrollViewPager;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.H5View;
import com.selritra.longran.view.interview.SeckillView;
import com.selritra.longran.view.interview.ShareView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 秒杀主界面
 */
@ContentView(R.layout.activity_seckill)
public class SeckillActivity extends BaseActivity implements H5View, SeckillView, ShareView {

    // 静态变量
    private static String[] fragments;

    // APP TITLEBAR
    @ViewInject(R.id.seckill_main_titleBar)
    private TitleBar mTitleBar;
    // 主界面
    @ViewInject(R.id.seckill_main_tab)
    private TextView mMainTab;
    // 提醒界面
    @ViewInject(R.id.seckill_alert_tab)
    private TextView mAlertTab;
    // VIEWPAGER
    @ViewInject(R.id.seckill_main_vp)
    private NoScrollViewPager viewPager;

    // 当前索引
    private int currentIndex = 0;
    // 数据
    private String[] titleList;
    // 专题Id
    private int pid;
    // 场次Id
    public int time_id;
    // ShareItem
    ShareItem shareItem;

    /**
     * Stays null until setSeckillTime gets a non-empty session list, so sharing before that passes
     * a null image to the share item.
     */
    private String logoUrl;

    // Presenter
    private H5Presenter h5Presenter; // h5Presenter
    /**
     * Created anew in the share listener's onComplete each time a logged-in user finishes a share,
     * so it is null until then.
     */
    private SharePresenter sharePresenter; // sharePresenter
    private SeckillPresenter seckillPresenter;

    @Override
    public void initView(Bundle savedInstanceState) {
        initTitleBar(mTitleBar, R.string.seckill_main_text);
    }

    @Override
    public void setListener() {
        // 分享
        mTitleBar.addAction(new TitleBar.ImageAction(R.drawable.unite_share_icon) {
            @Override
            public void performAction(View view) {
                // Builds the base H5 parameters and adds the promotion id under key "a". The
                // session id goes to getFinalParams as its own argument, with code 29, and the
                // reply arrives in setJumpConnection.
                JSONObject share_param = PublicUtils.getH5Params();

                try {
                    // If this put fails, the trace is printed and the request is still sent
                    // without "a".
                    share_param.put("a", pid);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                h5Presenter.getJumpConnection(PublicUtils.getFinalParams(29, null, String.valueOf(time_id), false, share_param));
            }
        });

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only the index is updated here; tab highlighting is changed in onClick and
                // onActivityResult.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void initData() {
        // A missing extra gives 0 for both the promotion id and the session id.
        pid = getIntent().getIntExtra("promotion_id", 0);
        time_id = getIntent().getIntExtra("time_id", 0);
        h5Presenter = new H5PresenterImpl(this);
        seckillPresenter = new SeckillPresenterImpl(this);

        titleList = new String[]{
                getResources().getString(R.string.seckill_main_text),
                getResources().getString(R.string.seckill_alert_text)
        };

        // This field is static, so each initData call overwrites the tags for every instance.
        fragments = new String[]{
                SeckillMainFragment.TAG, SeckillNoteFragment.TAG
        };

        viewPager.setAdapter(new SeckillFragmentAdapter(getSupportFragmentManager(), titleList, fragments));
        // The limit equals the tab count (2), so with two pages both fragments stay alive while
        // the other is shown.
        viewPager.setOffscreenPageLimit(titleList.length);
        viewPager.setCurrentItem(currentIndex);

        // This matches the starting index 0; the reminder tab starts unselected.
        mMainTab.setSelected(true);

        try {
            // Sends {"pid": pid}; the sessions come back through setSeckillTime.
            seckillPresenter.getSeckillTiem(new JSONObject().put("pid", pid));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.seckill_main_tab, R.id.seckill_alert_tab})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.seckill_main_tab:
                currentIndex = 0;
                mMainTab.setSelected(true);
                mAlertTab.setSelected(false);
                viewPager.setCurrentItem(currentIndex);
                // After the page switch, this posts an empty message with what = -1 to the main
                // fragment instance's handler.
                SeckillMainFragment.getInstance().handler.sendEmptyMessage(-1);
                break;
            case R.id.seckill_alert_tab:

                // Both the login flag and a non-zero user id are required; if either fails, the
                // user is sent to log in instead of switching tabs.
                if (SharedUtils.getInstance().getLogin() && SharedUtils.getInstance().getUserID() != 0) {
                    currentIndex = 1;
                    mAlertTab.setSelected(true);
                    mMainTab.setSelected(false);
                    viewPager.setCurrentItem(currentIndex);
                    SeckillNoteFragment.getInstance().handler.sendEmptyMessage(-1);
                } else {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    Intent intent = new Intent(context, LoginActivity.class);
                    // 68: 登录请求码
                    startActivityForResult(intent, 68);
                }
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 登录成功返回后切换到提醒界面
        if (requestCode == 68 && resultCode == 66) {
            currentIndex = 1;
            mAlertTab.setSelected(true);
            mMainTab.setSelected(false);
            viewPager.setCurrentItem(currentIndex);
            SeckillNoteFragment.getInstance().handler.sendEmptyMessage(-1);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String error, String url) {

    }

    @Override
    public void setInveiteCode(Invite invite) {

    }

    @Override
    public void setSharePoint(String result) {

    }

    @Override
    public void setSeckillTime(SeckillTime seckillTime) {
        // Guards against a null or empty list; only the first session's image url is used.
        if (seckillTime.getResult() != null && seckillTime.getResult().size() > 0) {
            logoUrl = seckillTime.getResult().get(0).getImgurl();
        }
    }

    @Override
    public void setSeckillProduct(SeckillProduct seckillProduct) {

    }

    @Override
    public void setSeckillNote(SeckillNote seckillNote) {

    }

    @Override
    public void setAddSeckillNote(Result result) {

    }

    @Override
    public void setCancelSeckillNote(Result result) {

    }

    @Override
    public void setJumpUrl(H5Result h5Result) {

    }

    @Override
    public void setJumpConnection(Result result) {
        // A null result opens no share panel and leaves shareItem unchanged.
        if (result.getResult() != null) {
            // Builds the share item with type 3, the screen title, the logo from the session data
            // and the link text from the result.
            shareItem = PublicUtils.getShareItem(3, getString(R.string.seckill_main_text), logoUrl, result.getResult().toString());

            OneKeyShareUtils.getInstance().showShare(SeckillActivity.this, shareItem, platformActionListener);
        }
    }

    PlatformActionListener platformActionListener = new PlatformActionListener() {
        @Override
        public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
            // The success toast always shows; points are requested only when the user is logged
            // in.
            ToastUtils.showBottomToast(context, getString(R.string.share_success));

            if (SharedUtils.getInstance().getLogin()) {
                sharePresenter = new SharePresenterImpl(SeckillActivity.this);
                // shareItem was set in setJumpConnection before the panel opened, so its title is
                // the one that was shared.
                sharePresenter.getSharePoint(getPointParam(shareItem.getTitle()));
            }
        }

        @Override
        public void onError(Platform platform, int i, Throwable throwable) {
            ToastUtils.showBottomToast(context, getString(R.string.share_faild));
        }

        @Override
        public void onCancel(Platform platform, int i) {
            ToastUtils.showBottomToast(context, getString(R.string.share_cancel));
        }
    };

    /**
     * Returns {"customer_id": userId, "title": title}. If a put fails, the trace is printed and
     * the object is returned without the remaining keys.
     */
    public JSONObject getPointParam(String title) {
        JSONObject jParam = new JSONObject();
        try {
            jParam.put("customer_id", SharedUtils.getInstance().getUserID());
            jParam.put("title", title);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jParam;
    }
}
