/*
 * Hosts two fragments, one for rooms and one for brands, and switches between them with radio
 * buttons. Only one of them fills the container at a time. The title bar's edit action swaps
 * itself for select-all and delete actions. These act on whichever fragment is shown when edit is
 * tapped, through the PRMCallback interface. Back tells the room fragment to clear its checks and
 * closes the screen started for TOMYROOM_REQUEST_CODE. A result for SCENE_REQUEST_CODE closes the
 * current ProjectManager scene.
 */
package com.selritra.longran.view.prototype;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.fentatra.magicwall.sdk.ProjectManager;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.L;
import com.selritra.longran.util.customeview.TitleBar;

@ContentView(R.layout.prototyperoom_maneger_act_layout)
public class PrototypeManagerActivity extends BaseActivity {
    private final String TAG = this.getClass().getSimpleName();
    @ViewInject(R.id.prototyperoom_manager_titlebar)
    private TitleBar mTitleBar;
    @ViewInject(R.id.prototype_manager_room_rb)
    private RadioButton roomRadioButton;
    @ViewInject(R.id.prototype_manager_brand_rb)
    private RadioButton brandRadioButton;
    /**
     * Both fragments are created once in initData and the same instances are reused on every
     * switch.
     */
    private FragmentManager fragmentManager = null;
    private FragmentTransaction fragmentTransaction = null;
    private PrototypeManagerRoomFrag prototypeRoomManagerRoomFrag = null;
    private PrototypeManagerBrandFrag prototypeRoomManagerBrandFrag = null;

    @Override
    public void initView(Bundle savedInstanceState) {
        ViewUtils.inject(this);
        initTitleBar(mTitleBar, R.string.prototy_manager_title);
        initTitleBar();

    }

    @Override
    public void setListener() {

    }

    @Override
    public void initData() {
        fragmentManager = getSupportFragmentManager();
        fragmentTransaction = fragmentManager.beginTransaction();

        prototypeRoomManagerRoomFrag = new PrototypeManagerRoomFrag();
        prototypeRoomManagerBrandFrag = new PrototypeManagerBrandFrag();

        // The room fragment is shown first and is tagged "Room", which the edit action checks
        // later.
        fragmentTransaction.replace(R.id.prototype_manager_frag_continer, prototypeRoomManagerRoomFrag, "Room");
        fragmentTransaction.commit();

    }

    @OnClick({R.id.prototype_manager_room_rb, R.id.prototype_manager_brand_rb})
    protected void Onclick(View v) {
        switch (v.getId()) {
            case R.id.prototype_manager_room_rb:
                // Each switch starts a new transaction, because a committed FragmentTransaction
                // cannot be committed again.
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.prototype_manager_frag_continer, prototypeRoomManagerRoomFrag, "Room");
                fragmentTransaction.commit();
                break;
            case R.id.prototype_manager_brand_rb:
                fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.prototype_manager_frag_continer, prototypeRoomManagerBrandFrag, "Brand");
                fragmentTransaction.commit();
                break;
        }
    }
    public void initTitleBar() {
        mTitleBar.setDividerColor(R.color.grey_deep);
        mTitleBar.setActionTextColor(getResources().getColor(R.color.black_half));  //设置action文字颜色

        // The edit action is placed at index 0 of the title bar's actions.
        mTitleBar.addAction(new TitleBar.TextAction(context.getResources().getString(R.string.prototy_manager_edit)) {
            @Override
            public void performAction(View view) {
                // All actions are removed so that select-all and delete take the place of edit.
                mTitleBar.removeAllActions();
                final PRMCallback callback;
                // A fragment found under the "Room" tag means the room list is in the container.
                // Otherwise the brand fragment is used.
                if(fragmentManager.findFragmentByTag("Room")!=null){
                    callback = prototypeRoomManagerRoomFrag;
                }else{
                    callback=prototypeRoomManagerBrandFrag;
                }
                callback.IsetEditState();

                // Both new actions keep the callback chosen above, even if the user switches
                // fragments afterwards.
                mTitleBar.addAction(new TitleBar.TextAction(context.getResources().getString(R.string.prototy_manager_select_all)) {
                    @Override
                    public void performAction(View view) {
                        callback.IsetAllCheckState();
                    }
                });
                mTitleBar.addAction(new TitleBar.TextAction(context.getResources().getString(R.string.prototy_manager_delete)) {
                    @Override
                    public void performAction(View view) {
                        callback.IdeleteRoom();
                    }
                });
            }
        }, 0);

        mTitleBar.setLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            }
        });

    }


    /**
     * Both fragments are assigned to this type, so each of them implements the edit, select-all,
     * delete and clear-checks hooks.
     */
    public interface PRMCallback {
        public void IsetEditState();
        public void IsetAllCheckState();
        public void IdeleteRoom();
        public void setCancleAllCheck();
    }
    PRMCallback callback;   //回调接口对象

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the scene request closes the current scene. Other results are left to the
        // superclass.
        if(requestCode == PrototypeRoomFragment.SCENE_REQUEST_CODE){
            L.e(TAG, "===>CloseCurScene");
            ProjectManager.CloseCurScene();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The room fragment is cleared whichever fragment is showing.
        PRMCallback callback = prototypeRoomManagerRoomFrag;
        callback.setCancleAllCheck();
        finishActivity(PrototypeRoomFragment.TOMYROOM_REQUEST_CODE);    //关闭以TOMYROOM_REQUEST_CODE启动的界面
        overridePendingTransition(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
    }
}
