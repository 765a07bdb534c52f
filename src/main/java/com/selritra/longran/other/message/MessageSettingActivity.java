/*
 * Shows the on/off switches for order, appointment and system message notifications, and offers a
 * button to clear messages. initData creates both dialogs and the presenter, then requests the
 * current switch states, which come back through setOnStatus and are copied into the checkboxes.
 * Checkbox listeners record each new state and raise isUpdate. Leaving through the title-bar back
 * button or the system back key sends the changed states, and returns result code 58 if a clear
 * succeeded. Both exit paths use messagePresenter, so initData must already have run.
 */
package com.selritra.longran.other.message;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Message;
import com.selritra.longran.model.bean.MessageState;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.MessagePresenter;
import com.selritra.longran.presenter.impl.MessagePresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.MessageView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息提示
 * <p/>
 */
@ContentView(R.layout.activity_message_setting)
public class MessageSettingActivity extends BaseActivity implements MessageView {
    @ViewInject(R.id.message_setting_title)
    private TitleBar mTitleBar;                                          // 标题栏

    @ViewInject(R.id.message_setting_order_cb)
    private CheckBox cbOrder;                                          // 订单消息

    @ViewInject(R.id.message_setting_promotion_cb)
    private CheckBox cbPromotion;                                          // 预约消息

    @ViewInject(R.id.message_setting_system_cb)
    private CheckBox cbSystem;                                          // 系统消息

    @ViewInject(R.id.message_setting_clear)
    private Button btnClear;                                          // 清空消息

    /**
     * mPressDialog is shown and hidden by the presenter through showLoading and hideLoading;
     * mChoseDialog asks for confirmation before any clear request is sent.
     */
    private Dialog mPressDialog, mChoseDialog;                                     // 进度条dialog,清空消息dialog

    private MessagePresenter messagePresenter;                                     // 消息Presenter
    /**
     * Raised by any checkbox change, including changes made by setChecked in setOnStatus; decides
     * whether leaving the screen sends an update.
     */
    private boolean isUpdate = false;                                              // 是否有改变

    /**
     * Null until setOnStatus or a checkbox assigns it; a null value leaves its key out of
     * getUpdateParam, because Android's JSONObject.put removes the mapping for a null value.
     */
    private Boolean isOrderOn = null;                                              // 订单消息是否开启
    private Boolean isPromotionOn = null;                                          // 预约消息是否开启
    private Boolean isSystemOn = null;                                             // 系统消息是否开启
    /**
     * Set only by setClear after a successful clear; makes leaving the screen return result code
     * 58 to the caller.
     */
    private boolean isClean = false;                                               // 是否清空了消息

    @Override
    public void initView(Bundle savedInstanceState) {
        // Injection must come before initTitleBar, which uses mTitleBar.
        ViewUtils.inject(this);

        initTitleBar(mTitleBar, R.string.message_setting_text);
    }

    @Override
    public void setListener() {
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same exit steps as onBackPressed: send changed switches, set the clear result,
                // then close.
                if (isUpdate)
                    messagePresenter.getUpdateStatus(getUpdateParam());

                if (isClean)
                    setResult(58);

                finish();
            }
        });

        cbOrder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isOrderOn = isChecked;
                isUpdate = true;
            }
        });

        cbPromotion.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isPromotionOn = isChecked;
                isUpdate = true;
            }
        });

        cbSystem.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isSystemOn = isChecked;
                isUpdate = true;
            }
        });
    }

    @Override
    public void initData() {
        mPressDialog = DialogUtils.MyProgressDialog(context);
        // choseClick tells this dialog's cancel and confirm buttons apart by their view ids.
        mChoseDialog = DialogUtils.MyChoseDialog(this, choseClick, R.string.are_you_sure_clear_message);

        messagePresenter = new MessagePresenterImpl(this);

        try {
            // Fetch the stored switch states for the current user; the answer arrives in
            // setOnStatus.
            messagePresenter.getOnStatus(new JSONObject()
                    .put("customer_id", SharedUtils.getInstance().getUserID()));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @OnClick({R.id.message_setting_clear})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_setting_clear:
                // 清空消息
                mChoseDialog.show();

                break;
        }
    }

    /**
     * 确定清空消息
     */
    private View.OnClickListener choseClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.choose_dialog_cancle_tv:
                    mChoseDialog.dismiss();
                    break;
                case R.id.choose_dialog_sure_tv:
                    // Dismiss first, then ask the presenter to clear messages for this user;
                    // success comes back in setClear.
                    mChoseDialog.dismiss();
                    try {
                        messagePresenter.getClear(new JSONObject()
                                .put("customer_id", SharedUtils.getInstance().getUserID()));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        if (isUpdate)
            messagePresenter.getUpdateStatus(getUpdateParam());

        // The result code has to be set before super.onBackPressed finishes the activity, or the
        // caller would not receive it.
        if (isClean)
            setResult(58);

        super.onBackPressed();
    }

    /**
     * 获取修改消息修改后的参数
     */
    public JSONObject getUpdateParam() {
        // Example: status never loaded and only the order box switched off gives customer_id plus
        // isreceive_message_order false; the two null Booleans go through put(String, Object) and
        // are left out.
        JSONObject obj = new JSONObject();

        try {
            obj.put("customer_id", SharedUtils.getInstance().getUserID());
            obj.put("isreceive_message_order", isOrderOn);
            obj.put("isreceive_message_appointment", isPromotionOn);
            obj.put("isreceive_message_note", isSystemOn);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return obj;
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
        // Errors are only logged; the user sees nothing.
        L.e(TAG, "====url====>" + url + "====error====>" + error);
    }

    @Override
    public void setMessage(Message msg) {

    }

    @Override
    public void setClear(String msg) {
        ToastUtils.showBottomToast(context, R.string.clear_success_text);
        // Reset the stored has-message flag to false after a successful clear.
        SharedUtils.getInstance().setHasMessage(false);

        isClean = true;
    }

    @Override
    public void setMessageNum(Result result) {

    }

    @Override
    public void setUpdateOnStatus() {

    }

    @Override
    public void setOnStatus(MessageState status) {
        // Each value may be null; only non-null values are applied, so a box with no value keeps
        // its layout default.
        isOrderOn = status.getResult().getIsreceive_message_order();
        isPromotionOn = status.getResult().getIsreceive_message_appointment();
        isSystemOn = status.getResult().getIsreceive_message_note();

        // If listeners are already attached, a setChecked call that changes a box fires its
        // listener and raises isUpdate, so an update can be sent without any user edit.
        if (isOrderOn != null)
            cbOrder.setChecked(isOrderOn);

        if (isPromotionOn != null)
            cbPromotion.setChecked(isPromotionOn);

        if (isSystemOn != null)
            cbSystem.setChecked(isSystemOn);
    }

    @Override
    public void setModifyReadState(String msg) {

    }
}
