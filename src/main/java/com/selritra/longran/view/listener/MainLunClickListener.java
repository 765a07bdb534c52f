/*
 * Turns a tap on one of six kinds of bean into navigation. The constructor uses switchFlag to cast
 * the bean and copies its fields into one LinkData, so onClick only has to switch on link_type.
 * Most types start an activity directly, and several first require a logged-in user. Types 7, 33,
 * 35, 37, 38 and 39 instead hand the link fields to the H5 presenter. As that presenter's H5View,
 * the class also implements the loading, error and result callbacks, and setJumpConnection opens
 * the resolved link in an article page, the VR page or the general web page.
 */
package com.selritra.longran.view.listener;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.selritra.longran.MainActivity;
import com.selritra.longran.R;
import com.selritra.longran.model.bean.BrandIndex;
import com.selritra.longran.model.bean.H5Result;
import com.selritra.longran.model.bean.HomeArticle;
import com.selritra.longran.model.bean.LinkData;
import com.selritra.longran.model.bean.MainAd;
import com.selritra.longran.model.bean.MainButton;
import com.selritra.longran.model.bean.MainLun;
import com.selritra.longran.model.bean.News;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.other.intelligence.IntelligenceActivity;
import com.selritra.longran.other.intelligence.IntelligenceDoorActivity;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.presenter.H5Presenter;
import com.selritra.longran.presenter.impl.H5PresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.view.home.appointment.AppointmentActivity;
import com.selritra.longran.view.home.article.ArticleDetailActivity;
import com.selritra.longran.view.home.article.ArticleListActivity;
import com.selritra.longran.view.home.card.CardQuiteActivity;
import com.selritra.longran.view.home.promotion.seckill.SeckillActivity;
import com.selritra.longran.view.home.promotion.unite.UnitePromotionActivity;
import com.selritra.longran.view.home.web.CaseActivity;
import com.selritra.longran.view.home.web.H5WebViewActivity;
import com.selritra.longran.view.home.web.NewsListActivity;
import com.selritra.longran.view.home.web.VRWebActivity;
import com.selritra.longran.view.interview.H5View;
import com.selritra.longran.view.mine.appointmentlist.AppointmentlistActivity;
import com.selritra.longran.view.mine.appointmentmall.ConvertRecordActivity;
import com.selritra.longran.view.mine.appointmentmall.MinePointActivity;
import com.selritra.longran.view.mine.appointmentmall.PointMallActivity;
import com.selritra.longran.view.mine.collect.CollectProductActivity;
import com.selritra.longran.view.mine.construct.FindConstructActivity;
import com.selritra.longran.view.mine.construct.MineConstructActivity;
import com.selritra.longran.view.mine.focus.FocusOnBrandActivity;
import com.selritra.longran.view.mine.footprint.MineFootprintActivity;
import com.selritra.longran.view.mine.help.HelpAndFeedBackActivity;
import com.selritra.longran.view.mine.setting.AddressListActivity;
import com.selritra.longran.view.product.brand.BrandActivity;
import com.selritra.longran.view.product.classify.ProductListActivity;
import com.selritra.longran.view.product.classify.ProductSelectionActivity;
import com.selritra.longran.view.product.detail.CommentListActivity;
import com.selritra.longran.view.product.detail.ProductDetailActivity;
import com.networkbench.agent.impl.NBSAppAgent;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

/**
 * One instance serves one clicked item. The link is copied once at construction, so a bean edited
 * afterwards still opens its old target.
 */
public class MainLunClickListener implements View.OnClickListener, H5View {

    /**
     * Tells getFinalData how to cast object: each of 1 to 6 maps to one bean class, and any other
     * value leaves the LinkData with every field unset.
     */
    private int switchFlag;
    private Context mContext;
    /**
     * The normalized link built by getFinalData; both onClick and setJumpConnection read it. A
     * null link_type in it means a click only records crash details and opens nothing.
     */
    private LinkData data;
    /**
     * The raw bean; its runtime class must match switchFlag, or the cast in getFinalData throws
     * ClassCastException while the constructor runs.
     */
    private Object object;
    // 教程文章的id
    private Integer article_id, album_id;
    /**
     * Created up front from mContext, so showLoading can display it without building a dialog on
     * each request.
     */
    private Dialog mPressDialog;
    private H5Presenter h5Presenter;

    public MainLunClickListener(Context context, Object object, int switchFlag) {
        this.mContext = context;
        this.switchFlag = switchFlag;
        this.object = object;
        // getFinalData reads switchFlag and object, so this call must stay after both assignments;
        // moved earlier, it would see flag 0 and build an empty link.
        data = getFinalData();
        h5Presenter = new H5PresenterImpl(MainLunClickListener.this);
        mPressDialog = DialogUtils.MyProgressDialog(mContext);
    }

    /**
     * Dispatches on the link_type fixed at construction. Types with no case here (11 to 13, 36 and
     * anything above 40) fall through and do nothing. In the cases that read data_param as a
     * number, a non-empty but non-numeric value makes Integer.parseInt throw NumberFormatException
     * inside the click.
     */
    @Override
    public void onClick(View v) {
        // Paired with onClickEventExit at the very end. Both run on every click, whatever the link
        // type, so the monitoring agent sees the whole handler.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        if (data != null) {
            // Crash-report user details are attached only for a logged-in user with a non-zero ID.
            // This happens before any navigation, so a crash further down carries them. getUserID
            // is compared after unboxing.
            if (SharedUtils.getInstance().getLogin() && SharedUtils.getInstance().getUserID() != 0) {
                // crash平台
                NBSAppAgent.setUserCrashMessage("用户ID", SharedUtils.getInstance().getUserID().toString());
                NBSAppAgent.setUserCrashMessage("用户手机", SharedUtils.getInstance().getUser().getCustomer_phone());
            }
            // 根据跳转类型，设置处理不同点击逻辑
            if (data.getLink_type() != null) {
                switch (data.getLink_type()) {
                    case 1: {
                        // Opens no new activity; it asks the running MainActivity singleton to
                        // refresh with the given value, so it depends on that activity existing.
                        MainActivity.getInstance().refreshUI(1);
                    }
                    break;
                    case 2: {
                        // Login gate shared by types 2, 4, 19 to 23, 28, 30 and 31. A logged-out
                        // user gets a toast and the login screen, and this code does not reopen
                        // the original target after login.
                        if (!SharedUtils.getInstance().getLogin()) {
                            ToastUtils.showBottomToast(mContext, R.string.please_login_first);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            // Posts an empty message to MainActivity's handler, so the work runs
                            // later on that handler's thread rather than inside this click.
                            MainActivity.getInstance().handler.sendEmptyMessage(4);
                        }
                    }
                    break;
                    case 3: {
                        Intent intent = new Intent(mContext, ProductSelectionActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
                    case 4: {
                        if (!SharedUtils.getInstance().getLogin()) {
                            ToastUtils.showBottomToast(mContext, R.string.please_login_first);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            mContext.startActivity(new Intent(mContext, AppointmentActivity.class));
                        }
                    }
                    break;
                    case 5: {
                        Intent intent = new Intent(mContext, NewsListActivity.class);
                        // TextUtils.isEmpty covers both null and "", so either one omits the extra
                        // and the list opens without an album_id. For example, "12" sends album_id
                        // 12.
                        if (!TextUtils.isEmpty(data.getData_param()))
                            intent.putExtra("album_id", Integer.parseInt(data.getData_param()));
                        mContext.startActivity(intent);
                    }
                    break;
                    case 6: {
                        Intent intent = new Intent(mContext, ArticleListActivity.class);
                        if (!TextUtils.isEmpty(data.getData_param()))
                            intent.putExtra("album_id", Integer.parseInt(data.getData_param()));
                        mContext.startActivity(intent);
                    }
                    break;
                    case 7: {
                        // No direct navigation here. The presenter resolves the final link from
                        // type, image_link and data_param, and setJumpConnection opens it. Cases
                        // 33, 35, 37, 38 and 39 work the same way.
                        h5Presenter.getJumpConnection(PublicUtils.getFinalParams(data.getLink_type(), data.getImage_link(), data.getData_param(), true, PublicUtils.getH5Params()));
                    }
                    break;
                    case 8: {
                        Intent i = new Intent(mContext, ProductDetailActivity.class);
                        // Same optional-extra pattern as the list cases above: the parsed number
                        // is sent only when data_param is present.
                        if (!TextUtils.isEmpty(data.getData_param())) i.putExtra("pid", Integer.parseInt(data.getData_param()));
                        mContext.startActivity(i);
                    }
                    break;
                    case 9: {
                        Intent i = new Intent(mContext, H5WebViewActivity.class);
                        // Opens image_link as it stands, without the presenter round trip used by
                        // types 7, 33, 35, 37, 38 and 39. An empty link still opens the web page,
                        // just without link_url.
                        if (!TextUtils.isEmpty(data.getImage_link())) i.putExtra("link_url", data.getImage_link());
                        mContext.startActivity(i);
                    }
                    break;
                    case 10: {
                        Intent i = new Intent(mContext, BrandActivity.class);
                        if (!TextUtils.isEmpty(data.getData_param()))
                            i.putExtra("brand_id", Integer.parseInt(data.getData_param()));
                        mContext.startActivity(i);
                    }
                    break;
                    case 14: {
                        Intent intent = new Intent(mContext, ProductListActivity.class);
                        if (!TextUtils.isEmpty(data.getData_param())) {
                            intent.putExtra("class_id", Integer.parseInt(data.getData_param()));
                        }
                        mContext.startActivity(intent);
                    }
                    break;
                    case 15: {
                        Intent intent = new Intent(mContext, AddressListActivity.class);
                        // Only the presence of data_param matters here: its value is never read,
                        // and click is always 1 when it is present.
                        if (!TextUtils.isEmpty(data.getData_param())) {
                            intent.putExtra("click", 1);
                        }
                        mContext.startActivity(intent);
                    }
                    break;
                    case 16: {
                        Intent intent = new Intent(mContext, BrandActivity.class);
                        // Again the value of data_param is ignored; a non-empty one only adds
                        // promotion_id -1. Case 26 sends the same activity the parsed number under
                        // that key instead.
                        if (!TextUtils.isEmpty(data.getData_param())) {
                            intent.putExtra("promotion_id", -1);
                        }
                        mContext.startActivity(intent);
                    }
                    break;
                    case 17: {
                        Intent intent = new Intent(mContext, CommentListActivity.class);
                        if (!TextUtils.isEmpty(data.getData_param())) {
                            intent.putExtra("product_id", Integer.parseInt(data.getData_param()));
                        }
                        mContext.startActivity(intent);
                    }
                    break;
                    case 18: {
                        Intent intent = new Intent(mContext, HelpAndFeedBackActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
                    case 19: {
                        if (!SharedUtils.getInstance().getLogin()) {
                            ToastUtils.showBottomToast(mContext, R.string.please_login_first);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(mContext, MineFootprintActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                    break;
                    case 20: {
                        if (!SharedUtils.getInstance().getLogin()) {
                            ToastUtils.showBottomToast(mContext, R.string.please_login_first);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(mContext, FocusOnBrandActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                    break;
                    case 21: {
                        if (!SharedUtils.getInstance().getLogin()) {
                            ToastUtils.showBottomToast(mContext, R.string.please_login_first);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(mContext, MinePointActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                    break;
                    case 22: {
                        if (!SharedUtils.getInstance().getLogin()) {
                            ToastUtils.showBottomToast(mContext, R.string.please_login_first);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(mContext, AppointmentlistActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                    break;
                    case 23: {
                        if (!SharedUtils.getInstance().getLogin()) {
                            ToastUtils.showBottomToast(mContext, R.string.please_login_first);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(mContext, CollectProductActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                    break;
                    case 24: {
                        Intent intent = new Intent(mContext, CaseActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
                    case 25: {
                        Intent intent = new Intent(mContext, UnitePromotionActivity.class);
                        if (!TextUtils.isEmpty(data.getData_param())) {
                            intent.putExtra("promotion_id", Integer.parseInt(data.getData_param()));
                        }
                        mContext.startActivity(intent);
                    }
                    break;
                    case 26: {
                        Intent intent = new Intent(mContext, BrandActivity.class);
                        if (!TextUtils.isEmpty(data.getData_param())) {
                            intent.putExtra("promotion_id", Integer.parseInt(data.getData_param()));
                        }
                        mContext.startActivity(intent);
                    }
                    break;
                    case 27: {
                        Intent intent = new Intent(mContext, FindConstructActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
                    case 28: {
                        if (!SharedUtils.getInstance().getLogin()) {
                            ToastUtils.showBottomToast(mContext, R.string.please_login_first);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(mContext, MineConstructActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                    break;
                    case 29: {
                        Intent intent = new Intent(mContext, SeckillActivity.class);
                        if (!TextUtils.isEmpty(data.getData_param())) {
                            intent.putExtra("promotion_id", Integer.parseInt(data.getData_param()));
                        }
                        mContext.startActivity(intent);
                    }
                    break;
                    case 30: {
                        if (!SharedUtils.getInstance().getLogin()) {
                            ToastUtils.showBottomToast(mContext, R.string.please_login_first);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(mContext, PointMallActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                    break;
                    case 31: {
                        if (!SharedUtils.getInstance().getLogin()) {
                            ToastUtils.showBottomToast(mContext, R.string.please_login_first);
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        } else {
                            Intent intent = new Intent(mContext, ConvertRecordActivity.class);
                            mContext.startActivity(intent);
                        }
                    }
                    break;
                    case 32: {
                        Intent intent = new Intent(mContext, IntelligenceDoorActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
                    case 33: {
                        // The same presenter call as type 7. getFinalParams receives the link type
                        // too, so each of these types can resolve to a different URL.
                        h5Presenter.getJumpConnection(PublicUtils.getFinalParams(data.getLink_type(), data.getImage_link(), data.getData_param(), true, PublicUtils.getH5Params()));
                    }
                    break;
                    case 34: {
                        Intent intent = new Intent(mContext, IntelligenceActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
                    case 35: {
                        h5Presenter.getJumpConnection(PublicUtils.getFinalParams(data.getLink_type(), data.getImage_link(), data.getData_param(), true, PublicUtils.getH5Params()));
                    }
                    break;
                    case 37: {
                        h5Presenter.getJumpConnection(PublicUtils.getFinalParams(data.getLink_type(), data.getImage_link(), data.getData_param(), true, PublicUtils.getH5Params()));
                    }
                    break;
                    case 38: {
                        h5Presenter.getJumpConnection(PublicUtils.getFinalParams(data.getLink_type(), data.getImage_link(), data.getData_param(), true, PublicUtils.getH5Params()));
                    }
                    break;
                    case 39: {
                        h5Presenter.getJumpConnection(PublicUtils.getFinalParams(data.getLink_type(), data.getImage_link(), data.getData_param(), true, PublicUtils.getH5Params()));
                    }
                    break;
                    case 40: {
                        Intent intent = new Intent(mContext, CardQuiteActivity.class);
                        mContext.startActivity(intent);
                    }
                    break;
                }
            }
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 设置最终的data的数据
     *
     * @return
     */
    private LinkData getFinalData() {
        // Fields the source bean lacks stay unset. News items (2) copy no image fields, and menu
        // buttons (6) copy only link_type, so for flag 6 every data_param extra in onClick is
        // skipped and presenter calls receive null image_link and data_param.
        LinkData finalData = new LinkData();
        switch (switchFlag) {
            case 1: {
                MainLun.AdverData temporaryData = (MainLun.AdverData) object;
                // A null object leaves finalData empty, and the later click then does nothing.
                // Every branch repeats this null check before copying.
                if (temporaryData != null) {
                    finalData.setData_param(temporaryData.getData_param());
                    finalData.setId(temporaryData.getId());
                    finalData.setImage_link(temporaryData.getImage_link());
                    finalData.setImage_url(temporaryData.getImage_url());
                    finalData.setLink_type(temporaryData.getLink_type());
                }
            }
            break;
            case 2: {
                News.NewsResult.NewsData temporaryData = (News.NewsResult.NewsData) object;
                if (temporaryData != null) {
                    finalData.setData_param(temporaryData.getData_param());
                    finalData.setId(temporaryData.getId());
                    finalData.setLink_type(temporaryData.getLink_type());
                }
            }
            break;
            case 3: {
                MainAd.AdResult temporaryData = (MainAd.AdResult) object;
                if (temporaryData != null) {
                    finalData.setData_param(temporaryData.getData_param());
                    finalData.setId(temporaryData.getId());
                    finalData.setImage_link(temporaryData.getImage_link());
                    finalData.setImage_url(temporaryData.getImage_url());
                    finalData.setLink_type(temporaryData.getLink_type());
                }
            }
            break;
            case 4: {
                BrandIndex.BrandIndexData.BrandBunner temporaryData = (BrandIndex.BrandIndexData.BrandBunner) object;
                if (temporaryData != null) {
                    finalData.setData_param(temporaryData.getData_param());
                    finalData.setId(temporaryData.getId());
                    // This bean stores its link and image under link and imgurl; they are mapped
                    // onto image_link and image_url so onClick reads one shape for every source.
                    finalData.setImage_link(temporaryData.getLink());
                    finalData.setImage_url(temporaryData.getImgurl());
                    finalData.setLink_type(temporaryData.getLink_type());
                }
            }
            break;
            case 5: {
                HomeArticle.HomeArticleData temporaryData = (HomeArticle.HomeArticleData) object;
                if (temporaryData != null) {
                    finalData.setData_param(temporaryData.getData_param());
                    finalData.setId(temporaryData.getId());
                    finalData.setImage_url(temporaryData.getImg_url());
                    finalData.setLink_type(temporaryData.getLink_type());
                    // Only this branch fills album_id and article_id. A non-null album_id later
                    // makes setJumpConnection open ArticleDetailActivity instead of a web page.
                    if (temporaryData.getAlbum_id() != null)
                        album_id = temporaryData.getAlbum_id();
                    // Only null is checked. An empty or non-numeric data_param throws
                    // NumberFormatException during construction; for data_param "57", article_id
                    // becomes 57.
                    if (temporaryData.getData_param() != null)
                        article_id = Integer.parseInt(temporaryData.getData_param());
                }
            }
            break;
            case 6: {
                MainButton.MainButtonData temporaryData = (MainButton.MainButtonData) object;
                if (temporaryData != null) {
                    finalData.setLink_type(temporaryData.getLink_type());
                }
            }
            break;
        }
        this.switchFlag = 0;
        return finalData;
    }

    @Override
    public void showLoading() {
        // The isShowing check means repeated loading calls while the dialog is up do not call show
        // again on the same dialog.
        if (null != mPressDialog && !mPressDialog.isShowing()) {
            mPressDialog.show();
        }
    }

    @Override
    public void hideLoading() {
        PublicUtils.dismisProgressDialog(mPressDialog);
    }

    @Override
    public void showError(String error, String url) {
        // Failures are only logged together with the URL. The user sees no message and stays on
        // the current screen, and the dialog is left to hideLoading.
        L.e("jump", "------url------>" + url + "-----error----->" + error);
    }

    @Override
    public void setJumpConnection(Result result) {
        // A null result opens nothing. Otherwise the result object's toString becomes link_url; a
        // result that holds a String link passes that text unchanged.
        if (result.getResult() != null) {
            // album_id is non-null only for switchFlag 5 beans that had one. article_id goes along
            // with it and is still null when that bean's data_param was null.
            if (album_id != null) {
                Intent i = new Intent(mContext, ArticleDetailActivity.class);
                i.putExtra("album_id", album_id);
                i.putExtra("article_id", article_id);
                i.putExtra("link_url", result.getResult().toString());
                mContext.startActivity(i);
            } else {
                // VR 页（类型 33）由 VRWebActivity 打开，它把页上的商品链接转到商品详情
                Intent i = new Intent(mContext, data.getLink_type() == 33 ? VRWebActivity.class : H5WebViewActivity.class);
                i.putExtra("link_url", result.getResult().toString());
                mContext.startActivity(i);
            }
        }
    }

    @Override
    public void setJumpUrl(H5Result bean) {

    }
}
