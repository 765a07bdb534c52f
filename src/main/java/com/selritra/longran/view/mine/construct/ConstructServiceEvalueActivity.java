/*
 * Runs a screen where the user rates a construction job, writes a text and attaches pictures, then
 * submits all of it in one or two network calls. Pictures come from the camera or the album
 * through a bottom pop-up. Each returned file is inserted into uriList at the index the adapter
 * reported through addItem, shown by CommentImageAdapter, and stored base64-encoded in base64Map
 * under that same index. On commit, any stored pictures go first to an image upload URL, and
 * onResourcesCompleted passes the returned array to sendHttpRequest, which posts the id, score,
 * text and images; with no pictures, sendHttpRequest runs at once.
 */
package com.selritra.longran.view.mine.construct;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.RelativeLayout;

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
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.ImageUtils;
import com.selritra.longran.util.PopWindowUtils;
import com.selritra.longran.util.SDCardUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RetroactionView;
import com.selritra.longran.util.customeview.TitleBar;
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
 * 施工服务评价页面  constructService_evalue
 */
@ContentView(R.layout.activity_construct_service_evalue_layout)
public class ConstructServiceEvalueActivity extends BaseActivity implements DeleteImageInterFace,
        View.OnClickListener, RatingBar.OnRatingBarChangeListener,GetResourcesObserver{

    @ViewInject(R.id.construct_service_evalue_titlebar)
    TitleBar mTitleBar;

    @ViewInject(R.id.construct_service_evalue_root)
    private RelativeLayout root;
    /**
     * Pop-up with the camera, album and cancel actions, whose clicks reach this activity's
     * onClick; its isShow flag decides whether addItem opens or closes it.
     */
    private RetroactionView mUpPopView;//选择图片底部弹出 控件
    // 图片控件
    @ViewInject(R.id.construct_service_evalue_img_list)
    RecyclerView evalueImgList;

    @ViewInject(R.id.construct_service_evalue_edit)
    private EditText evalueEdit;
    @ViewInject(R.id.construct_service_evalue_ratingbar)
    private RatingBar evalueRatingbar;
    @ViewInject(R.id.construct_service_evalue_mask)
    private View viewMask;//拍照时 遮罩层

    /**
     * File paths in display order. It starts with a single null entry, and removeItem restores one
     * whenever fewer than five entries remain and none is null.
     */
    private List<String> uriList;// 适配器 数据源
    private List<String> imagePaths;

    /**
     * Index handed over by the adapter in addItem or removeItem; sentPicToNext inserts the picked
     * picture and keys its base64 text at this index.
     */
    private int currentPosition;//当前添加的位置
    private CommentImageAdapter adapter;

    /**
     * Holds only the most recently decoded picture, so that onDestroy can recycle it.
     */
    private Bitmap bitmap=null;

    /**
     * Set before the camera starts, because the camera writes to this path, or set from the album
     * result; sentPicToNext then reads it.
     */
    private String filePathName;//照片绝对路径
    /**
     * Keyed by each picture's position in uriList; removeItem moves the later keys down with the
     * pictures.
     */
    private Map<Integer,String> base64Map=new HashMap<>();//每张图片 base64编码

    private String constructId;//施工ID
    /**
     * -1 means no rating chosen yet; isEmpty blocks submitting until onRatingChanged stores a
     * rating the user made.
     */
    private float score=-1;
    private Dialog loadDialog;
    @Override
    public void initView(Bundle savedInstanceState) {

        initTitleBar(mTitleBar, R.string.service_evalue_text);
        // Sent as "id" in the comment request.
        constructId=getIntent().getStringExtra("ConstructId");
        //弹出底部指选择片来源栏
        mUpPopView = PopWindowUtils.MyCameraPopWindow(this, this, root, viewMask);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        evalueImgList.setLayoutManager(linearLayoutManager);
        evalueImgList.setItemAnimator(new DefaultItemAnimator());
        evalueImgList.addItemDecoration(new DividerItemDecoration(
                this,
                0,
                R.drawable.comment_image_diver
        ));

        // The list begins with one null entry before any picture exists.
        uriList = new ArrayList<String>();
        uriList.add(null);
        adapter = new CommentImageAdapter(this, uriList, this);
        evalueImgList.setAdapter(adapter);
        evalueRatingbar.setOnRatingBarChangeListener(this);

        loadDialog=DialogUtils.MyProgressDialog(this);
        // Restores the path saved in onSaveInstanceState, so a camera result that arrives after
        // the activity was recreated still finds the file the camera wrote.
        if (savedInstanceState != null) {
            filePathName = savedInstanceState.getString("filePathName");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The camera app runs while this activity is in the background, where it may be destroyed;
        // the pending path has to survive that.
        outState.putString("filePathName", filePathName);
    }


    @OnClick({R.id.construct_service_evalue_commit,R.id.construct_service_evalue_mask})
    private void onclick(View v){
        switch (v.getId()){
            case R.id.construct_service_evalue_mask:  onFocusChange(false); break;
            // uploadImageList checks the input and starts the requests; the progress dialog is
            // shown here too when the input passes.
            case R.id.construct_service_evalue_commit:
               uploadImageList();
                if (isEmpty()) loadDialog.show();
                break;
        }
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {//选择图片弹出栏按钮区
            case R.id.choose_picture_pop_camera_tv: {//照相

                if (mUpPopView != null && mUpPopView.isShow)
                    mUpPopView.dismissBottom();

                Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                cameraintent.addCategory(Intent.CATEGORY_DEFAULT);

                // Builds the path from the directory for the file_path_name resource, the current
                // time formatted by file_name_format, and file_end_text.
                filePathName = SDCardUtils.getPath(getString(R.string.file_path_name)) +
                        DateFormat.format(getString(R.string.file_name_format), Calendar.getInstance(Locale.CHINA)) +
                        getString(R.string.file_end_text);

                // EXTRA_OUTPUT makes the camera write the full image to this file, so the camera
                // branch of onActivityResult relies on filePathName, not on the returned data.
                Uri imageUri = Uri.fromFile(new File(filePathName));

                cameraintent.putExtra(MediaStore.EXTRA_OUTPUT,
                        imageUri);
                // Request code 1 is the camera branch in onActivityResult.
                startActivityForResult(cameraintent, 1);
                break;
            }
            case R.id.choose_picture_pop_album_tv: {//相册

                if (mUpPopView != null && mUpPopView.isShow)
                    mUpPopView.dismissBottom();
                //从相册中选取图片
                Intent intent_img = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
               // Request code 2 is the album branch; its result carries the picked image's Uri.
               startActivityForResult(intent_img, 2);

                break;
            }
            case R.id.choose_picture_pop_cancel_tv://取消
                if (mUpPopView != null && mUpPopView.isShow)
                    mUpPopView.dismissBottom();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // A cancelled pick changes neither uriList nor base64Map.
        if (resultCode == RESULT_OK) {

            switch (requestCode) {

                case 1:// 获取相机图片成功
                    sentPicToNext();
                    break;
                case 2:
                    if (data != null) {
                        //根据返回的Uri获得图片绝对路径
                        filePathName = ImageUtils.getImageAbsolutePath((Activity) context, data.getData());
                        sentPicToNext();
                    }
                    break;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Inserting shifts later entries right. Example: with four pictures and the null at index 4
     * (size 5), adding at index 4 pushes the null to 5, and the trim removes it, leaving five
     * pictures and no null slot.
     */
    private void sentPicToNext() {
        uriList.add(currentPosition, filePathName);
        if (uriList.size() > 5) uriList.remove(5);
        adapter.notifyDataSetChanged();//通知改版
        bitmap=ImageUtils.fitSizeImg(filePathName);
        // Stores the encoded, size-fitted picture under the index it got in uriList; an existing
        // entry under that key is replaced.
        base64Map.put(currentPosition,ImageUtils.imgToBase64ByBitmap(bitmap));
    }

    @Override
    public void addItem(int position) {
        currentPosition = position;

        if (mUpPopView.isShow)
            mUpPopView.dismissBottom();
        else {
            PopWindowUtils.setTvCamera(context, true);
            mUpPopView.showBottom();
            onFocusChange(false);
        }
    }

    @Override
    public void removeItem(int position) {
        currentPosition = position;
        uriList.remove(currentPosition);
     boolean haveNull=false;
        // Re-adds the null only below five entries and only if none is present. After one picture
        // is removed from a full list of five, the null comes back once and is never doubled.
        if (uriList.size() < 5) {
            for (int i=0;i<uriList.size();i++){
                if (uriList.get(i) == null)
                    haveNull=true;
            }
            if (!haveNull)
                uriList.add(null);
        }
        adapter.notifyDataSetChanged();//通知改版
        // Drops the removed picture's entry; the later pictures moved up one place, and so do
        // their keys.
        base64Map.remove(currentPosition);
        // Example: keys 0, 1 and 2, removing 1. Key 1 is dropped, then the loop moves 2 to 1 and
        // stops at the first missing key, 3, leaving keys 0 and 1.
        for (int i = currentPosition + 1; base64Map.containsKey(i); i++) base64Map.put(i - 1, base64Map.remove(i));
    }

    /**
     * Collects the base64 strings in the map's iteration order and posts them to the image upload
     * URL; that response continues in onResourcesCompleted. With no pictures it goes straight to
     * the comment request, and incomplete input only shows a toast.
     */
    private void uploadImageList(){
        if (isEmpty()){
            if (base64Map!=null&&base64Map.size()>0){
                JSONArray jsonArray = new JSONArray();
                Iterator iterator = base64Map.entrySet().iterator();
                while (iterator.hasNext()){
                    Map.Entry entry = (Map.Entry) iterator.next();
                    jsonArray.put(entry.getValue());

                }
                JsonUrl JsonParams = new JsonUrl();
                JsonParams.setUrl("https://shop.example/shop-web/common/updoadimgbase64ForImgList");
                JsonParams.setJsonParems(jsonArray.toString());
                JsonTaskNetwork jsonTaskNetwork = new JsonTaskNetwork(this);
                jsonTaskNetwork.execute(JsonParams);
                loadDialog.show();
            }else {
                sendHttpRequest(null);
            }

        }else {
            ToastUtils.showCenterDIYToast(this,R.string.please_input_comment,false);
        }
    }

    @Override
    public void onResourcesCompleted(String url, String jsonString) {
        JSONObject result;
        try {
            result = new JSONObject(jsonString);
            // Success means "code" equals the string "0". The URL tells which stage answered: the
            // comment URL ends the flow, and any other URL is taken as the image upload, whose
            // "result" array becomes the comment's images.
            if (result.get("code").equals("0")){//成功
                if (url.equals("https://shop.example/shop-web/app/commentconstruct")){
                    ToastUtils.showBottomToast(this,"提交施工评价成功");
                    loadDialog.dismiss();
                    finish();
                }else {
                    JSONArray jsonArray = result.getJSONArray("result");
                    sendHttpRequest(jsonArray);
                }

            }else {
                ToastUtils.showBottomToast(this,"提交失败,请重试");
                loadDialog.dismiss();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            ToastUtils.showBottomToast(this,"提交失败,请重试");
            loadDialog.dismiss();
        }
    }

    @Override
    public void onResourcesError(String url, ErrorMessage errorMessage) {
        // A network error only dismisses the dialog; the screen stays open, so the user can commit
        // again.
        loadDialog.dismiss();
    }

    @Override
    public void onProgress(int progress, String url, String filename) {

    }

    /**
     * Puts "evaluate_imgs" into the body only when imageList is not null, copying its entries one
     * by one into a new array.
     */
    private void sendHttpRequest(JSONArray imageList){
        JsonUrl jsonUrl = null;
        try {
            jsonUrl =new JsonUrl();
            jsonUrl.setUrl("https://shop.example/shop-web/app/commentconstruct");
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("id",constructId);
            jsonObject.put("score",score);
            jsonObject.put("evaluate_content",evalueEdit.getText().toString());
            if (imageList!=null){
                JSONArray jsonArray = new JSONArray();
                for (int i=0;i<imageList.length();i++){
                    jsonArray.put(imageList.get(i));
                }
                jsonObject.put("evaluate_imgs",jsonArray);
            }

            jsonUrl.setJsonParems(jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonTaskNetwork jsonTaskNetwork =new JsonTaskNetwork(this);
        jsonTaskNetwork.execute(jsonUrl);

    }

    /**
     * Returns true when the text is not empty and a rating was chosen, which is the condition for
     * submitting.
     */
    private boolean isEmpty(){
        if (!TextUtils.isEmpty(evalueEdit.getText().toString())&&score!=-1) return true;
        return false;
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        // Changes that do not come from the user are ignored, so score stays -1 until the user
        // touches the bar.
        if (fromUser) score=rating;
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
        // Only the last decoded bitmap is held here; earlier ones are no longer referenced by this
        // activity.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
        System.gc();
    }

    private void onFocusChange(final boolean isFocus) {
        // Runs 100 ms later on a Handler of the calling thread. false hides the keyboard through
        // the edit field's window token, and true toggles it.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                InputMethodManager imm = (InputMethodManager) evalueEdit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (isFocus)
                    imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                else
                    imm.hideSoftInputFromWindow(evalueEdit.getWindowToken(), 0);

            }
        }, 100);
    }
}
