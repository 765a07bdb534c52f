/*
 * Lets the user book a service visit for one construction item: a receiver address, a start time
 * and a note of at most 150 characters, then submit them. On start it asks the address presenter
 * for the user's addresses and fills the receiver fields through setAddressList. Picking another
 * address in AddressListActivity leads to a lookup by id through sendHttpRequest. Submitting uses
 * the same method with real user and construction ids. onResourcesCompleted tells the two replies
 * apart by request URL, and loadDialog, shown only on submit, is dismissed after either one.
 */
package com.selritra.longran.view.mine.construct;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.Address;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.SingleAddress;
import com.selritra.longran.presenter.AddressPresenter;
import com.selritra.longran.presenter.impl.AddressPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TimeSelector;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.AddressView;
import com.selritra.longran.view.mine.setting.AddressListActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*
    预约
 */
@ContentView(R.layout.activity_appoinment_service_layout)
public class AppoinmentServiceActivity extends BaseActivity implements GetResourcesObserver,AddressView {
    @ViewInject(R.id.appoinment_service_titlebar)
    TitleBar mTitleBar;
    @ViewInject(R.id.appoinment_service_name)
    TextView serviceNameTv;
    @ViewInject(R.id.appoinment_service_phone)
    TextView servicePhoneTv;
    @ViewInject(R.id.appoinment_service_address)
    TextView serviceAddressTv;
    @ViewInject(R.id.appoinment_service_time)
    TextView serviceTimeTv;
    @ViewInject(R.id.appoinment_service_edit)
    EditText contentEdit;
    @ViewInject(R.id.appoinment_service_edit_content_flag)
    TextView contentFlag;
    /**
     * Parsed from the launching Intent in initView and sent as construct_id when the booking is
     * submitted.
     */
    int constructId;
    /**
     * The address picked by setAddressList; it stays null when the list has no entry whose
     * isselfregion_area is 1.
     */
    private Address.AddressData cityAddress=null;
    private AddressPresenter addressPresenter;
    /**
     * Null until an address is chosen, either by setAddressList or by a result from
     * AddressListActivity; the commit button refuses to submit while it is null.
     */
    private Integer addressId = null;
    /**
     * Maximum note length, used both for the "n/150" counter and as the cut-off in the text
     * watcher.
     */
    int num = 150;
    private CharSequence temp;// 输入框当前内容
    /**
     * Today's date in the date_format_text pattern, passed to TimeSelector as the earliest date it
     * offers.
     */
    private String currentdateStr;
    /**
     * Cursor positions read in afterTextChanged so the extra characters can be removed at the
     * cursor rather than at the end.
     */
    private int selectionStart;
    private int selectionEnd;
    private Dialog loadDialog;
    private TimeSelector timeSelector;
    private SimpleDateFormat sdf;
    /**
     * Captured once in initView, so the picker rejects times earlier than when the screen opened,
     * not earlier than the moment of picking.
     */
    private Calendar calendar;

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.apply_appoinment);
        addressPresenter = new AddressPresenterImpl(this);
        mTitleBar.setDividerColor(R.color.grey_deep);
        //限制输入框输入字数
        contentEdit.addTextChangedListener(watcher);
        //初始化时间显示格式
        sdf = new SimpleDateFormat(getString(R.string.date_format_text));
        calendar = Calendar.getInstance();
        currentdateStr = sdf.format(calendar.getTime());
        // The Intent must carry "ConstructId" as a numeric string; Integer.valueOf throws on null
        // or non-digits and the screen fails to open.
        constructId = Integer.valueOf(getIntent().getStringExtra("ConstructId"));
        loadDialog = DialogUtils.MyProgressDialog(this);
        //默认获取城市地址
        JSONObject jsonObject=new JSONObject();
        try {
            // The reply arrives in setAddressList; if building the JSON throws, no request is sent
            // and the address fields stay empty.
            jsonObject.put("customer_id", SharedUtils.getInstance().getUserID())
                    .put("region_code", SharedUtils.getInstance().getAdCode());
            addressPresenter.getAddressList(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {

    }



    @OnClick({R.id.appoinment_service_address_continer,R.id.appoinment_service_time_continer,R.id.appoinment_service_commit_btn})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.appoinment_service_address_continer:
                Intent intent = new Intent(context, AddressListActivity.class);
                intent.putExtra("click",4);
                // Request code 69 is the one onActivityResult checks; the "click" value of 4 is
                // read by AddressListActivity.
                startActivityForResult(intent,69);
                break;
            case R.id.appoinment_service_time_continer:
                // The picker covers currentdateStr up to the appointment_max_time string, and
                // timePickerHandler receives the chosen value.
                timeSelector = new TimeSelector(this, timePickerHandler, currentdateStr, getString(R.string.appointment_max_time));
                timeSelector.setIsLoop(false);
                timeSelector.show();

                break;
            case R.id.appoinment_service_commit_btn:
                int userId= SharedUtils.getInstance().getUserID();
                String content=contentEdit.getText().toString();
                String appoinmentTime=serviceTimeTv.getText().toString();
                // The checks run in order time, note, address, and only the first missing value is
                // reported before returning.
                if (appoinmentTime.equals("")){
                    ToastUtils.showBottomToast(this,"请输入预约时间");
                    return;
                }
                if (content.equals("")){
                    ToastUtils.showBottomToast(this,"请输入备注内容");
                    return;
                }
                if (addressId == null){
                    ToastUtils.showBottomToast(this,"请选择地址");
                    return;
                }
                // The dialog is shown only for this submit path; the address lookup path never
                // shows it.
                sendHttpRequest(addressId,userId,constructId,content,appoinmentTime);
                loadDialog.show();
                break;
        }
    }

    /**
     * 回调地址
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled pick with no data, leaves the current address
        // unchanged.
        if (requestCode==69&&data!=null){
            // getIntExtra returns 0 when the extra is missing, so addressId becomes 0 instead of
            // staying null. Passing userId -1 to sendHttpRequest selects the single-address
            // lookup.
            addressId=data.getIntExtra("address_id",0);
            if (addressId!=null){
                sendHttpRequest(addressId,-1,-1,"","");
            }
        }
    }


    private void sendHttpRequest(int addressId,int userId,int constructId,String content,String appoinmentTime) {
        JsonUrl url = new JsonUrl();
        JSONObject jsonObject = new JSONObject();
        // userId -1 marks a lookup by address id, and constructId, content and time are then
        // ignored. Any other userId builds the full booking body.
        if (userId==-1){
            //这里是查找当前地址
            url.setUrl("https://api.example/shop-web/app/queryoneaddressbyid");
            try {
                jsonObject.put("id", addressId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            //这里是预约提交
            url.setUrl("https://api.example/shop-web/app/addconstruct");
            try {
                jsonObject.put("customer_id",userId);
                jsonObject.put("construct_id", constructId);
                jsonObject.put("address_id", addressId);
                jsonObject.put("needs", content);
                jsonObject.put("start_time", appoinmentTime);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        url.setJsonParems(jsonObject.toString());
        new JsonTaskNetwork(this).execute(url);

    }

    //处理http请求结果，当前只有地址的获取和预约的提交
    @Override
    public void onResourcesCompleted(String json_url, String completedMsg) {
        // Replies are matched by the exact lookup URL, so this string must stay identical to the
        // one set in sendHttpRequest.
        if (json_url.equals("https://api.example/shop-web/app/queryoneaddressbyid")){
            SingleAddress singleAddres = PeserJsonUtil.getSingleAddress(completedMsg);
            SingleAddress.AddressData data=singleAddres.getResult();
            if (singleAddres.getCode() == 0){

                serviceNameTv.setText(data.getReceiver_name());
                servicePhoneTv.setText(data.getPhone_num());
                serviceAddressTv.setText(data.getAddress_details());
            }
        }else if (completedMsg.contains("成功")&&completedMsg.contains("0")){
            ToastUtils.showBottomToast(this,"提交成功");
            finish();
        }
        // Reached on both branches, so the dialog is dismissed even when only an address lookup
        // finished.
        loadDialog.dismiss();
    }

    @Override
    public void onProgress(int id, String json, String type) {

    }

    @Override
    public void onResourcesError(String json_url, ErrorMessage errorMessage) {
        // This toast appears for any failed request, including an address lookup after picking
        // from the list.
        ToastUtils.showBottomToast(this,"提交失败");
        loadDialog.dismiss();
    }



    //输入框监听器
    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            temp = s;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            int number = num - s.length();
            // The counter shows the current length against num, for example "37/150".
            contentFlag.setText(s.length() + "/" + num);
            selectionStart = contentEdit.getSelectionStart();
            selectionEnd = contentEdit.getSelectionEnd();
            // temp was stored by onTextChanged just before this call, so it holds the same text as
            // s.
            if (temp.length() > num) {
                // Removes the text from one character before the cursor to the selection end, then
                // writes the shortened text back and puts the cursor back at its old position.
                s.delete(selectionStart - 1, selectionEnd);
                int tempSelection = selectionStart;
                contentEdit.setText(s);
                contentEdit.setSelection(tempSelection);
                ToastUtils.showBottomToast(AppoinmentServiceActivity.this,"您输入的内容已超出限制");
            }
        }
    };

    //选择器点击事件处理
    private TimeSelector.ResultHandler timePickerHandler = new TimeSelector.ResultHandler() {
        @Override
        public void handle(Date time,Dialog dialog) {   //time为点击确认后回调的时间
            // A chosen time earlier than the moment the screen opened leaves the dialog open with
            // a message, so the user must pick again.
            if (time.before(calendar.getTime())){
                ToastUtils.showBottomToast(context,getString(R.string.time_error));
            }else{
                serviceTimeTv.setText(sdf.format(time));
                dialog.dismiss();
            }
        }
    };

    //地址管理进行网络请求成功处理
    @Override
    public void setSingleAddress(SingleAddress singleAddres) {
    }

    //这里是获取默认地址成功处理
    @Override
    public void setAddressList(Address address) {
        List<Address.AddressData> addressList = address.getResult();
        // The loop keeps the last city-area address it meets but stops early at the first one that
        // is also the default. With A(city), B(not city), C(city) it ends on C; with A(city),
        // D(city, default), C(city) it ends on D.
        if (addressList!=null&&addressList.size()>0){
            //这里遍历地址，获取默认地址和城市地址
            for (int i=0;i<addressList.size();i++){
                //如果为市区地址
                if (addressList.get(i).getIsselfregion_area() != null && addressList.get(i).getIsselfregion_area() == 1) {
                    // Every city-area entry overwrites the previous one, so without a default
                    // entry the last match wins.
                    cityAddress = addressList.get(i);
                    addressId = cityAddress.getId();
                    //如果为默认地址
                    if (addressList.get(i).getState() != null&&addressList.get(i).getState()){
                        // Only city-area entries are tested for the default flag, so a default
                        // address outside the city area is never chosen here.
                        cityAddress = addressList.get(i);
                        addressId = cityAddress.getId();
                        break;
                    }
                }
            }
        }
        //检查城市地址状态
        if (cityAddress!=null){
            // Each field is filled only when non-null, so a missing value keeps whatever the view
            // showed before.
            if (cityAddress.getPhone_num()!= null){
                servicePhoneTv.setText(cityAddress.getPhone_num());
            }
            if (cityAddress.getReceiver_name() != null){
                serviceNameTv.setText(cityAddress.getReceiver_name());
            }
            if (cityAddress.getAddress_details() != null){
                serviceAddressTv.setText(cityAddress.getAddress_details());
            }
        }
    }

    @Override
    public void setAddAddress(Result result) {

    }

    @Override
    public void setRemoveAddress(Result result) {

    }

    @Override
    public void setUpdateAddress(Result result) {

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
}
