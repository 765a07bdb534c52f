/*
 * Shows the details of one construction team. initView reads the team id, a star count and an
 * account from the launching Intent, shows a loading dialog and posts the id to a details endpoint
 * through a JSON network task that is given this activity as its observer. onResourcesCompleted
 * fills the header, certification badge, intro, service info, price, two star rows and up to three
 * qualification images, and builds the contact dialog. The image lists filled there are what the
 * click handlers hand to the full-screen image viewer. The contact dialog exists only after a
 * response that carries a result has been handled.
 */
package com.selritra.longran.view.mine.construct;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.selritra.longran.model.bean.ConstructDetials;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.PeserJsonUtil;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.view.massage.ChatActivity;
import com.selritra.longran.view.product.image.ShowImageActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSAsyncTaskInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 施工队详情
 */
@ContentView(R.layout.activity_construct_team_detials_layout)
@NBSInstrumented
public class ConstructTeamDetialsActivity extends BaseActivity implements GetResourcesObserver, TraceFieldInterface {

    @ViewInject(R.id.construct_team_detials_titlebar)
    TitleBar mTitleBar;

    /**
     * 头像
     */
    @ViewInject(R.id.construct_team_detials_head_imv)
    ImageView headImv;
    /**
     * 施工队名称
     */
    @ViewInject(R.id.construct_team_detial_name)
    TextView nameTv;
    /**
     * 认证状态
     */
    @ViewInject(R.id.construct_team_detial_certifacation_state)
    TextView certifacationStateTv;

    @ViewInject(R.id.construct_team_detial_intro)
    TextView introTv;

    @ViewInject(R.id.construct_team_detial_service_type)
    TextView serviceTypeTv;

    @ViewInject(R.id.construct_team_detial_service_range)
    TextView serviceRangeTv;

    @ViewInject(R.id.construct_team_detial_price)
    TextView priceTv;

    @ViewInject(R.id.construct_team_detial_certifacation_imv1)
    ImageView certifacationImv1;

    @ViewInject(R.id.construct_team_detial_certifacation_imv2)
    ImageView certifacationImv2;

    @ViewInject(R.id.construct_team_detial_certifacation_imv3)
    ImageView certifacationImv3;

    @ViewInject(R.id.construct_team_detial_star_continer)
    LinearLayout startContiner1;

    @ViewInject(R.id.construct_team_detial_start_continer)
    LinearLayout startContiner2;

    @ViewInject(R.id.construct_team_detials_continer)
    LinearLayout continerLayout;
    /**
     * 展开简介图片
     */
    @ViewInject(R.id.construct_team_detial_intro_flag)
    ImageView introFlagImv;

    @ViewInject(R.id.construct_team_detial_intro_continer)
    ViewGroup expandableContainer;

    @ViewInject(R.id.construct_team_detials_advisory_hotline)
    TextView advisoryHotlineTv;

    @ViewInject(R.id.construct_team_detials_reservation_service)
    TextView reservationServiceTv;

    @ViewInject(R.id.construct_team_detial_evaluete_continer)
    LinearLayout evalueteContiner;
    /**
     * Team id from the Intent; it is sent in the details request and passed on to the evaluation
     * and booking screens.
     */
    private String constructId;
    /**
     * Star count from the Intent; it defaults to -1 when the extra is absent, which draws no
     * stars.
     */
    private int teamStarts;
    /**
     * Holds the head image URL only when the response has a non-empty one, so it can be empty when
     * the head image is tapped.
     */
    private List<String> imageList;
    /**
     * Non-empty qualification URLs in response order; the certifacationPos fields index into this
     * list.
     */
    private List<String> certifacationList;
    /**
     * Default viewer positions for the second and third qualification images, used when no
     * response has set them. Loading overwrites each one with the list size at the moment that
     * image is added.
     */
    private int certifacationPos2 = 1, certifacationPos3 = 2;
    private Dialog advisoryHotlineDialog, loadDialog;
    /**
     * hotlineNum is read inside the dialog listener only when the user taps, so it dials the phone
     * number from the last handled response.
     */
    private String hotlineNum,constructAccount;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Views must be injected before the title bar, the intro toggle and the dialogs touch any
        // annotated field.
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.detials);
        mTitleBar.setDividerColor(R.color.grey_deep);
        constructId = getIntent().getStringExtra("ConstructId");
        teamStarts = getIntent().getIntExtra("TeamStarts", -1);
        constructAccount = getIntent().getStringExtra("ConstructAccount");
        initTextOpenSwitch();
        imageList = new ArrayList<>();
        certifacationList = new ArrayList<>();
        loadDialog = DialogUtils.MyProgressDialog(this);
        // The dialog stays up until one of the two resource callbacks dismisses it.
        loadDialog.show();
        sendHttpRequest(constructId);
    }

    @OnClick({R.id.construct_team_detials_head_imv, R.id.construct_team_detial_certifacation_imv1, R.id.construct_team_detial_certifacation_imv2, R.id.construct_team_detial_certifacation_imv3})
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        Intent intent;
        switch (v.getId()) {
            case R.id.construct_team_detials_head_imv:
                intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("position", 0);
                // ArrayList is Serializable, so the cast lets the whole list travel as one extra.
                intent.putExtra("imageList", (Serializable) imageList);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.construct_team_detial_certifacation_imv1:
                intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("position", 0);
                intent.putExtra("imageList", (Serializable) certifacationList);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.construct_team_detial_certifacation_imv2:
                intent = new Intent(context, ShowImageActivity.class);
                // The position comes from loading rather than a constant. If qualification one is
                // absent, the second image sits at index 0 of certifacationList, not 1.
                intent.putExtra("position", certifacationPos2);
                intent.putExtra("imageList", (Serializable) certifacationList);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
            case R.id.construct_team_detial_certifacation_imv3:
                intent = new Intent(context, ShowImageActivity.class);
                intent.putExtra("position", certifacationPos3);
                intent.putExtra("imageList", (Serializable) certifacationList);
                startActivity(intent);
                overridePendingTransition(R.anim.zoom_enter, R.anim.zoom_exit);
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {

    }

    @Override
    public void onResourcesCompleted(String methodType, String httpResult) {
        // The detail container is made visible both here and on error, so the page shows even when
        // no data arrived.
        continerLayout.setVisibility(View.VISIBLE);
        ConstructDetials constructDetials = PeserJsonUtil.getConstructDetials(httpResult);
        ConstructDetials.ConstructInfo constructInfo = constructDetials.getResult();
        // With no result object, only the loading dialog is dismissed. The fields stay empty and
        // the contact dialog is never built.
        if (constructInfo != null) {
            if (!TextUtils.isEmpty(constructInfo.getHead_img())) {
                imageList.add(constructInfo.getHead_img());
                PicassoUtils.setCircleImageUrl(this, constructInfo.getHead_img(), headImv);
            }
            nameTv.setText(constructInfo.getTeam_name());
            // Only state 1 counts as certified, shown on orange. Any other value gives the
            // not-certified text on deep grey.
            if(constructInfo.getCertification_state()==1){
                certifacationStateTv.setText("已认证");
                certifacationStateTv.setBackgroundColor(getResources().getColor(R.color.orange));
            }else{
                certifacationStateTv.setText("未认证");
                certifacationStateTv.setBackgroundColor(getResources().getColor(R.color.grey_deep));
            }

            // The top row uses the star count from the Intent, while the second row uses the score
            // from the response.
            setTeamStar(startContiner1, teamStarts);
            introTv.setText(constructInfo.getConstruct_about());
            serviceTypeTv.setText(constructInfo.getService_type());
            serviceRangeTv.setText(constructInfo.getService_region());
            // The text joins the price, a fixed currency text and the unit. For example, unit
            // price 80 with unit "m²" gives "80元/每m²".
            priceTv.setText(constructInfo.getUnit_price() + "元/每" + constructInfo.getUnit());
            setTeamStar(startContiner2, constructInfo.getScore());
            String qualificationOne=constructInfo.getQualification_one(), qualificationTwo=constructInfo.getQualification_two(), qualificationThree=constructInfo.getQualification_three();
            if(qualificationOne!=null&&!qualificationOne.equals("")){
                certifacationList.add(constructInfo.getQualification_one());
                PicassoUtils.setImageUrl(this, constructInfo.getQualification_one(), certifacationImv1);
            }
            if(qualificationTwo!=null&&!qualificationTwo.equals("")){
                // Reading the size before add gives the index this image will take. With
                // qualifications one and three missing, pos2 becomes 0 and pos3 keeps its default
                // of 2.
                certifacationPos2 = certifacationList.size();
                certifacationList.add(constructInfo.getQualification_two());
                PicassoUtils.setImageUrl(this, constructInfo.getQualification_two(), certifacationImv2);
            }
            if(qualificationThree!=null&&!qualificationThree.equals("")){
                // With all three present, the list grows 0, 1, 2, so pos3 becomes 2. With only two
                // and three present, pos3 becomes 1.
                certifacationPos3 = certifacationList.size();
                certifacationList.add(constructInfo.getQualification_three());
                PicassoUtils.setImageUrl(this, constructInfo.getQualification_three(), certifacationImv3);
            }
            hotlineNum = constructInfo.getPhone();
            // The dialog is rebuilt on each handled response. Its listener captures the fields
            // themselves rather than their values at build time.
            advisoryHotlineDialog = DialogUtils.MyChoseDialog(this, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    NBSEventTraceEngine.onClickEventEnter(v, this);
                    switch (v.getId()) {
                        case R.id.choose_dialog_cancle_tv:
                            // ACTION_DIAL opens the dialer with the number filled in and does not
                            // place the call itself.
                            Uri uri = Uri.parse("tel:"+hotlineNum);
                            Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                            startActivity(intent);
                            break;
                        case R.id.choose_dialog_sure_tv:
                            startActivity(new Intent(ConstructTeamDetialsActivity.this,ChatActivity.class).putExtra("userId",constructAccount));
                            break;
                    }
                    // The dialog is dismissed after either choice, and also when neither id
                    // matches.
                    advisoryHotlineDialog.dismiss();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }, R.string.customer_service, R.string.chat_online, R.string.make_phone_call);
        }
        loadDialog.dismiss();
    }

    @Override
    public void onProgress(int progress, String methodType, String path) {

    }

    @Override
    public void onResourcesError(String methodType, ErrorMessage errorMessage) {
        // On failure nothing is filled, and advisoryHotlineDialog stays null, so the hotline
        // button does nothing.
        loadDialog.dismiss();
        continerLayout.setVisibility(View.VISIBLE);
    }

    @OnClick({R.id.construct_team_detial_evaluete_continer, R.id.construct_team_detials_advisory_hotline, R.id.construct_team_detials_reservation_service})
    private void onclick(View v) {
        switch (v.getId()) {
            case R.id.construct_team_detial_evaluete_continer:
                startActivity(new Intent(this, ConstructEvaluateActivity.class).putExtra("ConstructId", constructId));
                break;
            case R.id.construct_team_detials_advisory_hotline:
                // the dialog only exists once the details have loaded
                if (advisoryHotlineDialog != null) {
                    advisoryHotlineDialog.show();
                }
                break;
            case R.id.construct_team_detials_reservation_service:
                // Booking needs a logged-in user. Otherwise a toast is shown, the login screen
                // opens with request code 70, and the method returns without opening the booking
                // screen.
                if (!SharedUtils.getInstance().getLogin()) {
                    ToastUtils.showBottomToast(context, R.string.please_login_first);
                    startActivityForResult(new Intent(context, LoginActivity.class), 70);
                    return;
                }
                startActivity(new Intent(this, AppoinmentServiceActivity.class).putExtra("ConstructId", constructId));
                break;
        }
    }

    /**
     * isExpanded starts false, and lastHeight keeps the collapsed height so that collapsing can
     * restore it.
     */
    private boolean isExpanded;
    private int lastHeight = 0;

    /**
     * 说明：初始化说明文字和开关
     */
    private void initTextOpenSwitch() {
        isExpanded = false;
        introFlagImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                if (isExpanded) {
                    ViewGroup.LayoutParams paramsOpen = expandableContainer.getLayoutParams();
                    // This restores the height saved at the last expand. setLayoutParams then
                    // requests a new layout.
                    paramsOpen.height = lastHeight;
                    expandableContainer.setLayoutParams(paramsOpen);
                    expandableContainer.invalidate();
                    introFlagImv .setImageResource(R.drawable.brand_alow_down);
                } else {
                    // The height must be saved before the params switch to WRAP_CONTENT. Read
                    // afterwards, it could be the expanded height and collapsing would not shrink
                    // the intro.
                    lastHeight = expandableContainer.getHeight();
                    ViewGroup.LayoutParams paramsOpen = expandableContainer.getLayoutParams();
                    paramsOpen.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    expandableContainer.setLayoutParams(paramsOpen);
                    expandableContainer.invalidate();
                    introFlagImv .setImageResource(R.drawable.brand_alow_up);
                }
                // The flag flips only after the branch has run, so each tap alternates between
                // expanding and collapsing.
                isExpanded = !isExpanded;
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    /**
     * 施工队详情查询
     */
    private void sendHttpRequest(String constructId) {
        JsonUrl jsonUrl = new JsonUrl();
        jsonUrl.setUrl("https://www.shop.example/shop-web/app/queryconstructdetails");
        JSONObject jsonObject = new JSONObject();
        try {
            // If constructId is null, org.json's put removes the key instead of storing null, so
            // the body is sent without an id. A JSONException is only logged and the request still
            // goes out.
            jsonObject.put("id", constructId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        jsonUrl.setJsonParems(NBSJSONObjectInstrumentation.toString(jsonObject));
        // The task is given this activity, so the response comes back through onResourcesCompleted
        // or onResourcesError.
        NBSAsyncTaskInstrumentation.execute(new JsonTaskNetwork(this), new JsonUrl[]{jsonUrl});
    }

    /**
     * 显示评星星
     */
    private void setTeamStar(LinearLayout continer, int size) {
        // Clearing the container first keeps repeated calls from adding to the stars already
        // shown. The loop then adds one star per unit of size; zero or a negative size leaves the
        // row empty.
        continer.removeAllViews();
        for (int i = 0; i < size; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setImageResource(R.drawable.star);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            // The padding is in raw pixels, 5 on each side, so star spacing varies with screen
            // density.
            imageView.setPadding(5, 0, 5, 0);
            continer.addView(imageView);
        }
    }
    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        // Each lifecycle override reports the event to the monitoring agent before calling through
        // to the superclass.
        NBSEventTraceEngine.onPostCreateEvent(this.getClass().getName());
        super.onPostCreate(savedInstanceState);
    }

    @Override
    public void onPostResume() {
        NBSEventTraceEngine.onPostResumeEvent(this.getClass().getName());
        super.onPostResume();
    }

    @Override
    public void onStart() {
        NBSApplicationStateMonitor.getInstance().activityStarted(this.getClass().getName());
        super.onStart();
    }

    @Override
    public void onStop() {
        NBSApplicationStateMonitor.getInstance().activityStopped(this.getClass().getName());
        super.onStop();
    }

}
