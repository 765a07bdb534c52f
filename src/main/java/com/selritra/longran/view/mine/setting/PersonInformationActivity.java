/*
 * Lets the signed-in user view and edit their profile: avatar, nickname, gender and birthday.
 * initData reads the stored user and asks the presenter for fresh data, which comes back in
 * setUserInfo and fills the views. Edits stay local in isModify, sex and picStr until the user
 * leaves through the title bar or the back key. Then a pending avatar is uploaded first,
 * setUploadHead passes the returned URL on to the profile request, and setModifyUserInfo stores
 * the updated user, sets result 46 and finishes. One bottom pop-up serves both the photo source
 * choice and the gender choice, and isCamera decides which.
 */
package com.selritra.longran.view.mine.setting;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.User;
import com.selritra.longran.presenter.SettingPresenter;
import com.selritra.longran.presenter.impl.SettingPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.ImageUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PopWindowUtils;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SDCardUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.StringUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RetroactionView;
import com.selritra.longran.util.customeview.TimeSelector;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.interview.SettingView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 个人信息界面
 */
@NBSInstrumented
public class PersonInformationActivity extends BaseActivity implements SettingView, View.OnClickListener,
        TraceFieldInterface {
    @ViewInject(R.id.information_title)
    private TitleBar mTitleBar;
    @ViewInject(R.id.information_head_group)
    private RelativeLayout mHeadGroup;
    @ViewInject(R.id.information_nick_group)
    private RelativeLayout mNickGroup;
    @ViewInject(R.id.information_gender_group)
    private RelativeLayout mGenderGroup;
    @ViewInject(R.id.information_root)
    private RelativeLayout root;
    @ViewInject(R.id.information_view_mask)
    private View viewMask;
    @ViewInject(R.id.information_birthday_group)
    private RelativeLayout mBirthdayGroup;
    @ViewInject(R.id.information_head_sdv)
    private ImageView mHeadSdv;
    @ViewInject(R.id.information_nick_tv)
    private TextView mNickTv;
    @ViewInject(R.id.information_gender_tv)
    private TextView mGenderTv;
    @ViewInject(R.id.information_birthday_tv)
    private TextView mBirthdayTv;
    private SettingPresenter settingPresenter;
    private RetroactionView mUpPopView;
    //是否是调用相机
    private boolean isCamera = true;
    /**
     * Today's date formatted with date_format_text, used as the upper bound of the birthday
     * picker.
     */
    private String currentdateStr;
    private TimeSelector timeSelector;
    Calendar calendar;
    private Dialog mPressDialog;
    private User.UserData user;
    /**
     * 0 means male and 1 means female. Set from the server's gender and by the two gender options,
     * and always sent as "gender".
     */
    private int sex = 0;
    /**
     * URL returned by the avatar upload; it is copied into the saved user only when non-empty.
     */
    private String head_url;
    /**
     * Set by any edit (nick, gender, birthday, cropped avatar); when false, leaving the screen
     * just finishes without any request.
     */
    private boolean isModify = false;
    /**
     * Time-based file name for the next avatar image; filePathName is built from it.
     */
    private String mPicture;
    private BitmapUtils bitmapUtils;
    /**
     * Base64 of the cropped avatar; when non-empty, leaving uploads the image first and the
     * profile fields follow from setUploadHead.
     */
    private String picStr;
    /**
     * Shared by camera capture, crop save and Base64 reading, and kept across recreation through
     * onSaveInstanceState so the camera result can still be found.
     */
    private String filePathName;


    @Override
    public void initView(Bundle savedInstanceState) {
        // The layout must be set and injected before initTitleBar, because the @ViewInject fields
        // stay null until ViewUtils.inject fills them.
        setContentView(R.layout.activity_person_infomation);
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.person_information_text);

    }

    @Override
    public void setListener() {
        // Same save-or-finish logic as onBackPressed, but without the pop-up check.
        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                if (isModify) {
                   if (!TextUtils.isEmpty(picStr)){
                       try {
                           // The profile fields are not sent here; they go out only if
                           // setUploadHead receives a non-empty image URL.
                           settingPresenter.getUploadHead(new JSONObject().put("imgBase64", picStr));
                       } catch (JSONException e) {
                           e.printStackTrace();
                       }
                   } else {
                       settingPresenter.getModifyUserInfo(getModifyParam());
                   }
                } else {
                    finish();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        viewMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                // mUpPopView is created in initData, so this handler relies on initData having run
                // first.
                if (mUpPopView.isShow) {
                    mUpPopView.dismissBottom();
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        mHeadGroup.setOnClickListener(this);
        mGenderGroup.setOnClickListener(this);
        mNickGroup.setOnClickListener(this);
        mBirthdayGroup.setOnClickListener(this);
    }

    @Override
    public void initData() {
        //加载进度框
        mPressDialog = DialogUtils.MyProgressDialog(context);
        user = SharedUtils.getInstance().getUser();
        // The presenter must exist before the request below, since its callbacks (setUserInfo,
        // showLoading) come back to this view. With no stored user no fetch is made and the
        // layout's placeholders stay.
        settingPresenter = new SettingPresenterImpl(this);
        if (user != null) {
            try {
                settingPresenter.getUserInfo(new JSONObject().put("customer_id", user.getCustomer_id()));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        //底部拍照弹窗
        mUpPopView = PopWindowUtils.MyCameraPopWindow(this, this, root, viewMask);

        calendar = Calendar.getInstance();
        SimpleDateFormat sdf = new SimpleDateFormat(getString(R.string.date_format_text));
        currentdateStr = sdf.format(calendar.getTime());
        //时间控件
        timeSelector = new TimeSelector(this, new TimeSelector.ResultHandler() {
            @Override
            public void handle(Date time, Dialog select) {
                select.dismiss();
                mBirthdayTv.setText(new SimpleDateFormat("yyyy-MM-dd").format(time));
                mBirthdayTv.setTextColor(getResources().getColor(R.color.fontcolordeep));
                isModify = true;
            }
        }, "1950-01-01 00:00", currentdateStr);

        // Year-month-day only, and the wheels stop at their ends instead of wrapping.
        timeSelector.setMode(TimeSelector.MODE.YMD);
        timeSelector.setIsLoop(false);
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        // Read on every click but used only by the nickname case.
        String nick = StringUtils.trimString(mNickTv.getText());

        switch (view.getId()) {
            case R.id.information_head_group:   //头像
                if (mUpPopView.isShow) {
                    mUpPopView.dismissBottom();
                } else {
                    // isCamera true makes the pop-up items start camera or album; the gender case
                    // below sets it false so the same items pick male or female.
                    isCamera = true;
                    PopWindowUtils.setTvCamera(context, isCamera);
                    mUpPopView.showBottom();
                }
                break;
            case R.id.information_nick_group:   //昵称
                // Request code 4; onActivityResult expects result code 5 with a "nick" extra. The
                // current nick is passed only when non-empty.
                Intent intent = new Intent(context, ChangeNickActivity.class);
                if (!TextUtils.isEmpty(nick)) {
                    intent.putExtra("nickData", nick);
                }
                startActivityForResult(intent, 4);
                break;
            case R.id.information_gender_group: //性别
                if (mUpPopView.isShow) {
                    mUpPopView.dismissBottom();
                } else {
                    isCamera = false;
                    PopWindowUtils.setTvCamera(context, isCamera);
                    mUpPopView.showBottom();
                }
                break;
            case R.id.information_birthday_group:   //生日

                timeSelector.show();
                break;
            // In gender mode this item selects male (sex 0); in photo mode it launches the camera.
            case R.id.choose_picture_pop_camera_tv: //拍照、男性
                if (!isCamera) {
                    isModify = true;
                    sex = 0;
                    mGenderTv.setText(R.string.men_text);
                    mUpPopView.dismissBottom();
                } else {
                    Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    cameraintent.addCategory(Intent.CATEGORY_DEFAULT);
                    mPicture = DateFormat.format(getString(R.string.file_name_format), Calendar.getInstance(Locale.CHINA)) + getString(
                            R.string.file_end_text);
                    // The camera writes the full-size picture to filePathName through
                    // EXTRA_OUTPUT, and request code 1 then crops that file.
                    filePathName = SDCardUtils.getPath(getString(R.string.file_path_name)) + mPicture;
                    Uri imageUri = Uri.fromFile(new File(filePathName));
                    cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                    startActivityForResult(cameraintent, 1);
                }
                break;
            case R.id.choose_picture_pop_album_tv://管理相册、女性
                if (!isCamera) {
                    isModify = true;
                    sex = 1;
                    mGenderTv.setText(R.string.women_text);
                    mUpPopView.dismissBottom();
                } else {
                    // Album pick uses request code 2; the chosen content Uri is cropped in
                    // onActivityResult.
                    Intent intent_img = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(intent_img, 2);
                }
                break;
            case R.id.choose_picture_pop_cancel_tv:    //取消
                mUpPopView.dismissBottom();
                break;
        }
         NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Nick edits arrive independently of the RESULT_OK switch below, because they use result
        // code 5.
        if (requestCode == 4 && resultCode == 5) {
            if (data != null) {
                isModify = true;
                mNickTv.setText(data.getStringExtra("nick"));
                mNickTv.setTextColor(getResources().getColor(R.color.fontcolordeep));
            }
        }
        // Request code 1 is the camera, 2 the album, 3 the crop result; only RESULT_OK continues,
        // so a cancelled camera or crop changes nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: //拍照
                    // filePathName must still hold the path chosen before capture;
                    // onRestoreInstanceState puts it back if the activity was recreated meanwhile.
                    ImageUtils.startPhotoZoom(this, Uri.fromFile(new File(filePathName)));
                    break;
                case 2: //相册
                    if (data != null) {
                        // filePathName is set to a new file under file_path_name, and the crop
                        // result in sentPicToNext is saved to that path.
                        mPicture = DateFormat.format(getString(R.string.file_name_format), Calendar.getInstance(Locale.CHINA)) + getString(
                                R.string.file_end_text);
                        filePathName = SDCardUtils.getPath(getString(R.string.file_path_name)) + mPicture;
                        ImageUtils.startPhotoZoom(this, data.getData());
                    }
                    break;
                case 3: //剪切
                    if (data != null) {
                        sentPicToNext(data);
                    }
                    break;
            }
        }

        // The pop-up is closed after any returned result, so coming back from camera or album
        // never leaves it open.
        if (mUpPopView != null && mUpPopView.isShow) {
            mUpPopView.dismissBottom();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Saves the pending image path and the cached user so both survive recreation while
        // another app is in front.
        outState.putString("filePath",filePathName);
        outState.putSerializable("user", user);
    }
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Restored values only fill fields that are still empty, so values already set in this
        // instance win.
        if (TextUtils.isEmpty(filePathName)) {
            filePathName = savedInstanceState.getString("filePath");
        }
        if (user == null) {
            user = (User.UserData) savedInstanceState.getSerializable("user");
        }
    }

    @Override
    public void onBackPressed() {
        // Back first closes the pop-up; only a second back press saves or leaves.
        if (mUpPopView != null && mUpPopView.isShow) {
            mUpPopView.dismissBottom();
        } else {
            if (isModify) {
                if (!TextUtils.isEmpty(picStr)){
                    try {
                        settingPresenter.getUploadHead(new JSONObject().put("imgBase64", picStr));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    settingPresenter.getModifyUserInfo(getModifyParam());
                }
            } else {
                finish();
            }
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
        // Errors are only logged, except that a failed profile-modify request still closes the
        // screen.
        L.d(TAG, "===url===>" + url + "===error===" + error);
        if (url.equals(PublicUtils.substring("https://shop.example/shop-web/app/modifycustomerinfo"))) {
            finish();
        }
    }

    @Override
    public void setUserInfo(User userinro) {
        // Each field is overwritten only when the server returns a value, so otherwise the
        // layout's placeholder text stays. sex follows the server's gender text.
        if (!TextUtils.isEmpty(userinro.getResult().getBirthday())) {
            mBirthdayTv.setText(userinro.getResult().getBirthday());
            mBirthdayTv.setTextColor(getResources().getColor(R.color.fontcolordeep));
        }
        if (!TextUtils.isEmpty(userinro.getResult().getCustomer_head())) {
            PicassoUtils.setCircleImageWithDefault(context, userinro.getResult().getCustomer_head(), R.drawable.default_user_head, mHeadSdv);
        }
        if (!TextUtils.isEmpty(userinro.getResult().getCustomer_name())) {
            mNickTv.setText(userinro.getResult().getCustomer_name());
            mNickTv.setTextColor(getResources().getColor(R.color.fontcolordeep));
        }
        if (userinro.getResult().getGender() != null) {
            mGenderTv.setText(userinro.getResult().getGender());
            // Gender text equal to women_text gives 1; any other text, including men_text, gives
            // 0.
            sex = userinro.getResult().getGender().equals(getString(R.string.women_text)) ? 1 : 0;

        }
    }

    /**
     * These SettingView callbacks are not used by this screen and do nothing.
     */
    @Override
    public void setMessageCode(String message) {

    }

    @Override
    public void setEmailCode(String message) {

    }


    @Override
    public void setModifyPhone(String message) {

    }

    @Override
    public void setAddEmail(String message) {

    }

    @Override
    public void setModifyEmail(String message) {

    }

    @Override
    public void setModifyPwd(String message) {

    }

    /**
     * Called after the modify request succeeds: writes what the views now show back into the
     * cached user, stores it, and returns result code 46 to the caller.
     */
    @Override
    public void setModifyUserInfo(Result result) {
        ToastUtils.showBottomToast(context, R.string.user_info_upload);
        user.setBirthday(StringUtils.trimString(mBirthdayTv.getText()));
        user.setCustomer_name(StringUtils.trimString(mNickTv.getText()));
        // Maps sex back to display text: 0 gives men_text, 1 gives women_text.
        user.setGender(sex == 0 ? getString(R.string.men_text) : getString(R.string.women_text));
        if (!TextUtils.isEmpty(head_url)) {
            user.setCustomer_head(head_url);
        }
        SharedUtils.getInstance().setUser(user);
        setResult(46);
        finish();

    }

    @Override
    public void setUploadHead(ImageBase64 imageBase64) {
        // An empty upload result leaves isModify and picStr unchanged and sends no profile
        // request, so the screen stays open.
        if (!TextUtils.isEmpty(imageBase64.getResult())) {
            head_url = imageBase64.getResult();
            JSONObject param = getModifyParam();
            try {
                // The profile request carries the new head URL on top of the usual name, birthday,
                // gender and id.
                param.put("head_url", imageBase64.getResult());
                settingPresenter.getModifyUserInfo(param);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 把剪切后的图片设为头像，并转为Base64待上传
     */
    private void sentPicToNext(Intent picdata) {
        // isModify and picStr are set only when a picture can be read from filePathName.
        Bundle bundle = picdata.getExtras();
        if (bundle != null) {
            // The crop returns its bitmap as the "data" extra; it overwrites the file at
            // filePathName and is shown as a round avatar.
            Bitmap photo = bundle.getParcelable("data");
            if (photo != null) {
                //保存剪切图片
                ImageUtils.saveImage(photo, filePathName);
                PicassoUtils.setImageFileCircle(context, filePathName, R.drawable.default_user_head, mHeadSdv);

            }
        }
        // The file is read back even when no bitmap was returned, so an image already at
        // filePathName is still encoded and marked for upload.
        Bitmap img = ImageUtils.fitSizeImg(filePathName);
        if (img != null) {
            isModify = true;
            picStr = ImageUtils.imgToBase64ByBitmap(img);
        }

    }

    /**
     * Builds the profile request from the views. Placeholder texts are skipped, so nick "Tom" with
     * an unset birthday gives name "Tom", gender and id only; gender and id are always included.
     */
    private JSONObject getModifyParam() {
        String nick = StringUtils.trimString(mNickTv.getText());
        String birthday = StringUtils.trimString(mBirthdayTv.getText());
        JSONObject param = new JSONObject();
        try {
            if (!TextUtils.isEmpty(nick) && !(nick.equals(getString(R.string.please_set_nick)))) {
                param.put("name", nick);
            }
            if (!TextUtils.isEmpty(birthday) && !(birthday.equals(getString(R.string.please_chose_birthday)))) {
                param.put("birthday", birthday);
            }
            param.put("gender", sex);
            param.put("id", SharedUtils.getInstance().getUserID());
            L.e(TAG, "=========param==========" + param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return param;
    }
    @Override
    public void onPostCreate(Bundle bundle) {
         // These lifecycle overrides report start, stop, post-create and post-resume to the
         // tracing agent before calling super.
         NBSEventTraceEngine.onPostCreateEvent(getClass().getName());
        super.onPostCreate(bundle);
    }
    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(getClass().getName());
        super.onPostResume();
    }
    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(getClass().getName());
        super.onStop();
    }
}
