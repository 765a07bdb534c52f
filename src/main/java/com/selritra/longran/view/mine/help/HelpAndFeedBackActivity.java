/*
 * Loads help questions as soon as the screen opens and shows them in an expandable list under a
 * header view. Tapping a question opens the detail screen with its id. The feedback button opens
 * FeedBackActivity, or the login screen when no user is logged in. The request from initView
 * answers through onResourcesCompleted or onResourcesError, and both close the loading dialog.
 */
package com.selritra.longran.view.mine.help;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.adapter.MyExpandableListAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.model.bean.JHelpAndFeedback;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;

/**
 * <p>
 * 帮助与反馈的页面
 * </p>
 */

@ContentView(R.layout.help_and_feedback_layout)
public class HelpAndFeedBackActivity extends BaseActivity  implements GetResourcesObserver {
    //帮助问题列表
    @ViewInject(R.id.help_and_feedback_list)
    private ExpandableListView expandableListView;
    //列表适配器
    private MyExpandableListAdapter adapter;
    //发送反馈按钮
    @ViewInject(R.id.help_and_feedback_btn)
    private Button feedBackBtn;
    //对话框
    private Dialog loadDialog;

    /**
     * The help list request starts at once. The dialog closes once the request completes or fails.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
       // The theme is set before injection, so the injected views are created under it.
       setTheme(R.style.AppTheme);
       ViewUtils.inject(this);
        loadDialog = DialogUtils.MyProgressDialog(this);
        sendHttpRequest();
        loadDialog.show();
    }

    @Override
    public void initData() {
        View convertView = LayoutInflater.from(this).inflate(R.layout.help_and_feedback_list_head_layout, null);
        // The header is added in initData, before the request result sets the adapter.
        expandableListView.addHeaderView(convertView);
    }

    @Override
    public void setListener() {

    }

    //接收请求的结果并且刷新页面
    @Override
    public void onResourcesCompleted(String url, String jsonString) {
        // Dismissed first, so a null or unparseable response still closes the dialog.
        loadDialog.dismiss();
        if (jsonString != null) {
            JHelpAndFeedback jHelpAndFeedback = PeserJsonUtil.getJHelpAndFeedback(jsonString);
           // When parsing gives null, no adapter is set and the list shows only its header.
           if(jHelpAndFeedback!=null){
               adapter = new MyExpandableListAdapter(this, jHelpAndFeedback.getResult());
               expandableListView.setAdapter(adapter);
               loadDialog.dismiss();
               expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
                   @Override
                   public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                      // The tapped row's tag is read as the question; a row without a tag opens
                      // nothing.
                      JHelpAndFeedback.HelpAndFeedbackResult.HelpAndFeedback  helpAndFeedback = (JHelpAndFeedback.HelpAndFeedbackResult.HelpAndFeedback) view.getTag();
                      if(helpAndFeedback!=null){
                          startActivity(new Intent(HelpAndFeedBackActivity.this,HelpAndFeedBackDetialesActivity.class).
                                putExtra("HelpDetialesId",helpAndFeedback.getId()));
                      }

                       // Returning false reports the click as not handled.
                       return false;
                   }
               });
           }

        }
    }

    @Override
    public void onResourcesError(String url, ErrorMessage errorMessage) {
        loadDialog.dismiss();
    }

    @OnClick(value = {R.id.help_and_feedback_imv,R.id.help_and_feedback_btn})
    private void Onclick(View view) {
        switch (view.getId()) {
            case R.id.help_and_feedback_imv://返回键
                finish();
                break;
            case R.id.help_and_feedback_btn://发送反馈
              // A user who is not logged in gets a toast and the login screen (request code 30),
              // and the feedback screen is not opened.
              if(!SharedUtils.getInstance().getLogin()){
                  ToastUtils.showBottomToast(context,R.string.please_login_first);
                  startActivityForResult(new Intent(context,LoginActivity.class),30);
                  return;
              }
                startActivity(new Intent(this,FeedBackActivity.class));
                break;
        }
    }

    //发送获取帮助问题的请求
    private void sendHttpRequest() {
        // No JSON body is set here, unlike the feedback submit; only the URL is sent.
        JsonUrl urlParams = new JsonUrl();
        urlParams.setUrl("https://shop.example/shop-web/app/queryquestionsintypes");
        new JsonTaskNetwork(this).execute(urlParams);
    }

    @Override
    public void onProgress(int progress, String url, String position) {

    }
}
