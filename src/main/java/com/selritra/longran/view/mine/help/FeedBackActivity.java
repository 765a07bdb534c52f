/*
 * Collects a feedback text of at most 150 characters, an optional phone number for a reply, and up
 * to five photos from the camera or the gallery, then submits them for a logged-in user. Photos
 * are kept as paths in uriList, where a null entry is the add tile the adapter shows. Each photo
 * is scaled and base64-encoded into base64Map as soon as it arrives. If any images exist, submit
 * first uploads them as a JSON array; onResourcesCompleted then posts the feedback with the
 * returned links. Without images the feedback is posted directly, and any failed step ends in
 * onResourcesError.
 */
package com.selritra.longran.view.mine.help;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommentImageAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.ImageUtils;
import com.selritra.longran.util.PopWindowUtils;
import com.selritra.longran.util.SDCardUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.StringUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RetroactionView;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.view.listener.inteface.DeleteImageInterFace;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>
 *     意见反馈-功能实现
 * </p>
 */
@ContentView(R.layout.activity_feed_back_layout)
public class FeedBackActivity extends BaseActivity implements GetResourcesObserver, DeleteImageInterFace {
    @ViewInject(R.id.feedback_phone_edit)
    EditText phoneEdit;
    @ViewInject(R.id.feedback_info_content_flag)
    TextView contentFlag;
    @ViewInject(R.id.feedback_info_edit)
    private EditText feedbackInfoEdit;
    @ViewInject(R.id.feedback_commit_btn)
    Button commitBtn;

    /**
     * Bottom popup offering camera, album or cancel, built in createPopWindow from initData;
     * addItem and the mask click use it, so both need initData to have run.
     */
    RetroactionView retroactionView;

    @ViewInject(R.id.feedback_layout_continer)
    RelativeLayout layoutContiner;
    @ViewInject(R.id.feedback_mask)
    View viewMask;
    @ViewInject(R.id.feedback_img_list)
    RecyclerView imgsRecyclerView;
    /**
     * Draws uriList as image tiles and calls back into addItem and removeItem when a tile is
     * tapped.
     */
    private CommentImageAdapter adapter;
    private CharSequence temp;//监听到的文本
    /**
     * Index of the tile last tapped; addItem stores it so sentPicToNext inserts the new photo at
     * that slot.
     */
    private int currentPosition;
    private int selectionEnd;
    private int selectionStart;
    // 字数限制
    int num = 150;
    /**
     * Path of the latest photo, set to the camera output file before capture or resolved from the
     * gallery URI; saved across recreation so the camera result can still be read.
     */
    private String filePathName;
    /**
     * A new dialog is created on each submit attempt and dismissed by whichever result callback
     * ends the flow.
     */
    private Dialog loadingDialog;
    /**
     * Image paths in display order plus at most one null add slot, never more than 5 entries.
     */
    private List<String> uriList;
    /**
     * Sent as the "state" field, and when it is 1 an empty or invalid phone number does not block
     * submit.
     */
    private int state = 0;// 0-需要回复，1-不需要回复
    /**
     * Only the most recently scaled bitmap is kept here, so onDestroy recycles just that one.
     */
    private Bitmap bitmap = null;
    /**
     * Holds the base64 image data, keyed by image path, and is filled in sentPicToNext. A
     * non-empty map makes the submit upload images before posting the feedback.
     */
    private Map<String, String> base64Map = new HashMap<>();
    /**
     * Receives each returned image link while the feedback body is built.
     */
    private List<String> imageList;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Fills the @ViewInject fields; everything below uses those views, so this has to run
        // first.
        ViewUtils.inject(this);
        // 设置监听
        feedbackInfoEdit.addTextChangedListener(watcher);
        imageList = new ArrayList<>();
        // 初始化Recyclerview的属性
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        imgsRecyclerView.setLayoutManager(linearLayoutManager);
        imgsRecyclerView.setItemAnimator(new DefaultItemAnimator());
        imgsRecyclerView.addItemDecoration(new DividerItemDecoration(FeedBackActivity.this,
                LinearLayoutManager.HORIZONTAL, R.drawable.comment_image_diver));
        uriList = new ArrayList<>();
        // Starting with one null entry makes the adapter show only the add tile.
        uriList.add(null);
        adapter = new CommentImageAdapter(FeedBackActivity.this, uriList, this);
        imgsRecyclerView.setAdapter(adapter);
        // When the activity is recreated while the camera app is open, this restores the path the
        // camera writes to, so onActivityResult can still load the photo.
        if (savedInstanceState != null) {
            filePathName = savedInstanceState.getString("filePathName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString("filePathName", filePathName);
    }


    @Override
    public void initData() {
        // Needs layoutContiner and viewMask, which injection in initView fills, so it must run
        // after initView.
        createPopWindow();
    }

    // 监听输入的字数
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Keeps the latest text so afterTextChanged can compare its length with the limit.
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        // Updates the counter, for example "42/150". Once the text goes over 150, it deletes the
        // character just before the cursor: with 150 characters and the cursor at the end, typing
        // one more gives a selection of 151, and delete(150, 151) removes the new character.
        @Override
        public void afterTextChanged(Editable s) {

            // 还可以输入字数
            int i = num - s.length();

            contentFlag.setText(s.length() + "/" + num);
            selectionStart = feedbackInfoEdit.getSelectionStart();
            selectionEnd = feedbackInfoEdit.getSelectionEnd();

            if (temp.length() > num) {
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                feedbackInfoEdit.setText(s);
                feedbackInfoEdit.setSelection(tempSelection);
                ToastUtils.showBottomToast(FeedBackActivity.this, "您输入的内容已超出限制");
            }
        }
    };

    @Override
    public void setListener() {
    }


    /**
     * xUtils binds this single handler to the five listed ids.
     */
    @OnClick({R.id.feedback_back_imv, R.id.feedback_isneed_reply1, R.id.feedback_isneed_reply2, R.id.feedback_commit_btn, R.id.feedback_mask})
    private void myOnClick(View view) {
        switch (view.getId()) {
            case R.id.feedback_back_imv:
                finish();
                break;
            case R.id.feedback_isneed_reply1://是
                state = 0;
                phoneEdit.setVisibility(View.VISIBLE);
                phoneEdit.setEnabled(true);
                break;
            // Choosing no reply clears and hides the phone field and sets state to 1, which later
            // lets submit go ahead with an empty phone.
            case R.id.feedback_isneed_reply2://否
                state = 1;
                phoneEdit.setText("");
                phoneEdit.setEnabled(false);
                phoneEdit.setVisibility(View.GONE);
                break;
            case R.id.feedback_commit_btn://提交
                // A user who is not logged in is sent to the login screen and nothing is
                // submitted.
                if(!SharedUtils.getInstance().getLogin()){
                    Intent intent = new Intent(context, LoginActivity.class);
                    startActivity(intent);
                }else{
                    loadingDialog = DialogUtils.MyProgressDialog(this);
                    String feedbackInfo = feedbackInfoEdit.getText().toString();
                    String phoneNum = phoneEdit.getText().toString();

                    // Text is required. After that, a phone number that passes
                    // StringUtils.isPhoneNumAvaliable, or state 1, lets the upload start. For
                    // example, state 0 with an empty phone only shows the phone toast.
                    if (!TextUtils.isEmpty(feedbackInfo)) {
                        if (!TextUtils.isEmpty(phoneNum) && StringUtils.isPhoneNumAvaliable(phoneNum)) {
                            uploadImageList();
                            loadingDialog.show();
                            // The button stays disabled until onResourcesError re-enables it or a
                            // successful post finishes the activity, which blocks double submits.
                            commitBtn.setEnabled(false);

                        } else {
                            if (state == 1) {
                                uploadImageList();
                                loadingDialog.show();
                                commitBtn.setEnabled(false);
                            } else {
                                ToastUtils.showBottomToast(this, "请输入正确的电话号码");
                            }
                        }
                    } else {
                        ToastUtils.showBottomToast(this, "请输入反馈内容");
                    }

                }
                break;
            case R.id.feedback_mask://蒙板
                // Tapping the dimmed mask behind the popup closes the popup.
                if (retroactionView.isShown()) {
                    retroactionView.dismissBottom();
                }
                break;
        }
    }

    /**
     * Builds and posts the feedback body. result is the link array from the image upload, or null
     * when there are no images. Both callers pass type 1.
     */
    private void sendHttpRequest(JSONArray result, int type, int state) {
        JsonUrl params = new JsonUrl();
        params.setUrl("https://shop.example/shop-web/app/feedback");
        JSONObject jsonParams = new JSONObject();
        try {
            // Appending "" turns the user ID into a string.
            String userId = SharedUtils.getInstance().getUserID() + "";
            jsonParams.put("feedbacker_id", userId);
            // The phone is read from the field, so it is empty after "no reply" was chosen.
            jsonParams.put("phone_num", phoneEdit.getText().toString());
            jsonParams.put("content", feedbackInfoEdit.getText().toString());
            jsonParams.put("feedbacker_type", type);//反馈类型
            jsonParams.put("state", state);
            // Joins the links with commas and leaves no trailing comma, so ["a","b"] becomes
            // "a,b".
            if (result != null) {  // 图片链接不为空
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < result.length(); i++) {  // 通过循环拼接参数
                    if (i < result.length() - 1) {  // 判断是否拼接结果是否非末尾
                        sb.append(result.get(i).toString() + ",");
                    } else {
                        sb.append(result.get(i).toString());  // 拼接结果结尾
                    }
                    imageList.add(result.get(i).toString());
                }
                jsonParams.put("img_url", sb.toString());
            }
        } catch (JSONException e) {
            // A JSON error is only printed, and the request is still sent with the fields put so
            // far.
            e.printStackTrace();
        }
        params.setJsonParems(jsonParams.toString());
        // The answer comes back through onResourcesCompleted with this URL.
        new JsonTaskNetwork(this).execute(params);
    }

    /**
     * Serves both requests and tells them apart by URL.
     */
    @Override
    public void onResourcesCompleted(String url, String jsonString) {
        if (jsonString != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonString);
                Object code = jsonObject.get("code");

                // Only a code equal to the string "0" counts as success.
                if (code.equals("0")) {
                    // Success from the feedback endpoint ends the flow and closes the screen.
                    if (url.equals("https://shop.example/shop-web/app/feedback")) {
                        // 提交反馈成功
                        ToastUtils.showBottomToast(FeedBackActivity.this, "提交反馈成功");
                        loadingDialog.dismiss();
                        commitBtn.setEnabled(true);
                        finish();
                    } else {
                        // Any other URL here is the image upload; its "result" array holds the
                        // links that the second request, the feedback post, sends.
                        JSONArray result = jsonObject.getJSONArray("result");
                        sendHttpRequest(result, 1, state);
                    }
                } else {
                    // A non-success code takes the same path as a network error, so the dialog
                    // closes and the button comes back.
                    onResourcesError(url, null);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                onResourcesError(url, null);
            }
        }
    }

    /**
     * First step of submit: chooses between uploading images first or posting text only.
     */
    private void uploadImageList() {
        String comment = feedbackInfoEdit.getText().toString();
        if (!TextUtils.isEmpty(comment)) {  // 用户至少写下文字才能对有图进行上传图片服务器的操作
            if (base64Map != null && base64Map.size() > 0) {
                // 将获取过的图片内容转为Json格式
                JSONArray array = new JSONArray();

                // Walks uriList rather than the map, so the links come back in display order and
                // only images still shown are sent; the null add slot is skipped.
                Iterator<String> iterator = uriList.iterator();
                while (iterator.hasNext()) {
                    String path = iterator.next();
                    if (path != null) {
                        array.put(base64Map.get(path));
                    }
                }
                // 将Json格式的图片内容进行上传
                JsonUrl JsonParams = new JsonUrl();
                JsonParams.setUrl("https://shop.example/shop-web/common/updoadimgbase64ForImgList");
                JsonParams.setJsonParems(array.toString());
                new JsonTaskNetwork(FeedBackActivity.this).execute(JsonParams);
            } else {  // 单纯写字
                // No cached images, so the feedback is posted at once without an img_url field.
                sendHttpRequest(null, 1, state);
            }
        } else {
            ToastUtils.showBottomToast(FeedBackActivity.this, R.string.please_input_comment);
        }
    }

    /**
     * Tapping the add tile while the popup is open closes it. Otherwise the popup opens and the
     * keyboard is hidden after 100 ms.
     */
    @Override
    public void addItem(int position) {
        currentPosition = position;
        if (retroactionView.isShow) {
            retroactionView.dismissBottom();
        } else {
            PopWindowUtils.setTvCamera(context,true);
            retroactionView.showBottom();
            onFocusChange(false);
        }
    }

    /**
     * Removes the slot. If the list drops below 5 entries with no null left, the add slot is put
     * back. The base64 entry stored under its path is dropped too, unless another slot has it.
     */
    @Override
    public void removeItem(int position) {
        currentPosition = position;
        // The removed path is kept to decide afterwards whether its base64 entry can be dropped.
        String removed = uriList.remove(currentPosition);
        // Example: five images and no add slot; removing index 2 leaves four images and no null,
        // so a null is appended and the add tile returns at the end.
        if (uriList.size() < 5) {
            boolean hasNull = false;
            for (int i = 0; i < uriList.size(); i++) {
                if (uriList.get(i) == null) {
                    hasNull = true;
                }
            }
            if (!hasNull) {
                uriList.add(null);
            }
        }
        adapter.notifyDataSetChanged();
        if (!uriList.contains(removed)) {
            base64Map.remove(removed);
        }
    }

    private void createPopWindow() {
        // The camera uses request code 1 and the album uses code 2. Each closes the popup after
        // launching its intent.
        retroactionView = PopWindowUtils.MyCameraPopWindow(this, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (view.getId()) {
                    case R.id.choose_picture_pop_camera_tv://拍照
                        Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraintent.addCategory(Intent.CATEGORY_DEFAULT);
                        // The target file is named from the app directory, a timestamp and an
                        // extension before launch. With EXTRA_OUTPUT the photo is written there,
                        // so the result handler reads the path from filePathName instead of the
                        // returned intent.
                        filePathName = SDCardUtils.getPath(getString(R.string.file_path_name)) + DateFormat.format(getString(R.string.file_name_format), Calendar.getInstance(Locale.CHINA)) + getString(R.string.file_end_text);
                        //照片的命名：目录文件夹 + 文件名
                        Uri imageUri = Uri.fromFile(new File(filePathName));
                        //指定照片保存路径（SDCard）
                        cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
                        startActivityForResult(cameraintent, 1);
                        retroactionView.dismissBottom();
                        break;
                    case R.id.choose_picture_pop_album_tv://相册
                        Intent intent;
                        // Below KitKat the generic image chooser is used; from KitKat on, the pick
                        // goes straight to the external images collection.
                        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                            intent = new Intent(Intent.ACTION_GET_CONTENT);
                            intent.setType("image/*");
                        } else {
                            intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                        }
                        startActivityForResult(intent, 2);// 设置图片路径
                        retroactionView.dismissBottom();
                        break;
                    case R.id.choose_picture_pop_cancel_tv://取消
                        retroactionView.dismissBottom();
                        break;
                    default:
                        break;
                }
            }
        }, layoutContiner, viewMask);
        PopWindowUtils.setTvCamera(FeedBackActivity.this,true);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1://相机
                // The camera result counts only on RESULT_OK, because the file path was already
                // set before launch.
                if (resultCode == Activity.RESULT_OK) {
                    sentPicToNext();
                }
                break;
            case 2://相册
                // A cancelled or empty gallery pick returns without touching the list.
                if (data == null || data.getData() == null) {
                    return;
                }
                // Turns the content URI into a file path, which becomes the map key and the source
                // for scaling.
                filePathName = ImageUtils.getImageAbsolutePath((Activity) context, data.getData());
                sentPicToNext();
                break;
        }
    }

    /**
     * Inserts the image at the tapped slot and pushes later entries right. At 6 entries, index 5
     * is dropped. For example, 4 images plus the add slot become 5 images, and the add slot
     * disappears. The scaled image's base64 is stored under its path.
     */
    private void sentPicToNext() {
        uriList.add(currentPosition, filePathName);
        if (uriList.size() > 5) {
            uriList.remove(5);
        }
        adapter.notifyDataSetChanged();

        // Encoding happens when the photo is picked, so submit only collects cached strings.
        // Picking the same path again overwrites its entry.
        bitmap = ImageUtils.fitSizeImg(filePathName);
        base64Map.put(filePathName, ImageUtils.imgToBase64ByBitmap(bitmap));
    }

    /**
     * Shared by failed requests, non-success codes and JSON parse errors for both endpoints;
     * re-enabling the button allows a retry.
     */
    @Override
    public void onResourcesError(String url, ErrorMessage errorMessage) {
        loadingDialog.dismiss();
        ToastUtils.showBottomToast(this, "反馈失败，请重试");
        commitBtn.setEnabled(true);
    }

    @Override
    public void onProgress(int progress, String url, String position) {

    }

    /**
     * Waits 100 ms before acting on the keyboard. true toggles the soft input, and false hides it
     * for the feedback field's window, which is the only form used here.
     */
    private void onFocusChange(final boolean hasFocus) {
        (new Handler()).postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) feedbackInfoEdit.getContext()
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                if (hasFocus) {
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    imm.hideSoftInputFromWindow(feedbackInfoEdit.getWindowToken(), 0);
                }
            }
        }, 100);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Only the last scaled bitmap is recycled; bitmaps from earlier picks are not held by a
        // field.
        if(bitmap != null){
            bitmap.recycle();

        }

    }
}
