/*
 * Runs the settings screen: rows for personal info, account safety, addresses, cache clearing and
 * about, plus a log-out button, all dispatched by view id in one onClick. The personal info,
 * account safety and address rows are gated on the stored login flag; without it the screen opens
 * LoginActivity for a result, and onActivityResult uses the request code to open the page that was
 * asked for. initData measures and shows the cache size and builds the confirm dialog with this
 * activity as its listener, so the dialog's cancel and confirm buttons land in the same switch.
 * Leaving through the title bar, the back key or log-out sets result 13 for the caller.
 */
package com.selritra.longran.view.mine.setting;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.other.login.LoginActivity;
import com.selritra.longran.util.CacheUtils;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.TitleBar;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

@ContentView(R.layout.activity_setting)
@NBSInstrumented
public class SettingActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Filled in by the ViewUtils.inject call in initView, so they are null before that call.
	 */
	@ViewInject(R.id.setting_title) private TitleBar mTitleBar;
	@ViewInject(R.id.setting_about_group) private RelativeLayout mAboutVersion;
	@ViewInject(R.id.setting_address_group) private RelativeLayout mAddress;
	@ViewInject(R.id.setting_safe_group) private RelativeLayout mSafe;
	@ViewInject(R.id.setting_person_group) private RelativeLayout mPerson;
	@ViewInject(R.id.setting_cache_group) private RelativeLayout mCache;
	@ViewInject(R.id.setting_video_cb) private CheckBox mVideoCb;
	@ViewInject(R.id.setting_unlogin_btn) private Button unLogin;
	@ViewInject(R.id.setting_about_flag) private TextView versionFlag;
	@ViewInject(R.id.setting_about_tv) private TextView versionTv;
	@ViewInject(R.id.setting_cache_tv) private TextView cacheTv;
	
	/**
	 * Cache-clear confirmation; built once in initData, so a click on the cache row depends on
	 * initData having run.
	 */
	private Dialog mChoseDialog;
	/**
	 * Text of the last measured cache size; it keeps its previous value, an empty string at first,
	 * whenever measuring throws.
	 */
	private String size="";

	@Override
	public void initView(Bundle savedInstanceState) {
		// Must come before initTitleBar, which uses the injected mTitleBar.
		ViewUtils.inject(this);
		initTitleBar(mTitleBar, R.string.setting_text);
	}

	@Override
	public void setListener() {
		mTitleBar.setLeftClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// The same result code 13 is set on back and on log-out, so the caller sees one
				// code however the screen is left.
				setResult(13);
				finish();
			}
		});
	}

	@Override
	public void initData() {
		// Passing this as the listener routes the dialog's choose_dialog_cancle_tv and
		// choose_dialog_sure_tv clicks into onClick below.
		mChoseDialog = DialogUtils.MyChoseDialog(this, this, R.string.sure_to_clear_cache);
		try {
			size = CacheUtils.getTotalCacheSize(getApplicationContext());
			L.d(TAG,"======="+"cachesize"+"========"+size);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Runs even when measuring failed, so the label shows whatever size holds then, blank on a
		// first failure.
		cacheTv.setText(size);
		versionTv.setText(PublicUtils.getAppVersionName(context)!="" ? "v"+PublicUtils.getAppVersionName(context):"v2.0");	
	}
	
	
	@Override
	@OnClick({2131559059, 2131559060, 2131559061, 2131559064, 2131559065, 2131559068, 2131559072})
	public void onClick(View view) {
		Intent intent;
		// One switch serves the settings rows, the log-out button and both confirm dialog buttons.
		switch (view.getId()) {
		case R.id.setting_person_group:
			// Without a login, the return skips opening the page now; after a login, request code
			// 24 makes onActivityResult open PersonInformationActivity.
			if(!SharedUtils.getInstance().getLogin()){
				ToastUtils.showBottomToast(context, R.string.please_login_first);
				startActivityForResult(new Intent(context, LoginActivity.class), 24);
				return;
			}
			intent = new Intent(this, PersonInformationActivity.class);
			startActivity(intent);
			break;

		case R.id.setting_safe_group:
			if(!SharedUtils.getInstance().getLogin()){
				ToastUtils.showBottomToast(context, R.string.please_login_first);
				// Request code 23 brings the user back to AccountSafeActivity once the login
				// returns 66.
				startActivityForResult(new Intent(context, LoginActivity.class), 23);
				return;
			}
			intent = new Intent(this, AccountSafeActivity.class);
			startActivity(intent);
			break;
		
		case R.id.setting_address_group:
			if(!SharedUtils.getInstance().getLogin()){
				ToastUtils.showBottomToast(context, R.string.please_login_first);
				// Request code 27 maps to the address list in onActivityResult.
				startActivityForResult(new Intent(context, LoginActivity.class), 27);
				return;
			}
			intent = new Intent(context, AddressListActivity.class);
			// The same "click" extra of 1 is set in onActivityResult, so the list opens the same
			// way with or without a detour through login.
			intent.putExtra("click", 1);
			startActivity(intent);
			break;
			
		case R.id.setting_cache_group:
			// Nothing is cleared here; clearing waits for the dialog's confirm button.
			mChoseDialog.show();
			break;
		
		case R.id.setting_about_group:
			startActivity(new Intent(context, AboutActivity.class));
			break;
			
		case R.id.setting_unlogin_btn:
			// Log-out clears the stored id, login flag, user and message flag, then the cache, and
			// sets result 13 before finish.
			if (SharedUtils.getInstance().getLogin()) {
				SharedUtils.getInstance().setUserID(0);
				SharedUtils.getInstance().setLogin(false);
				SharedUtils.getInstance().setUser(null);
				SharedUtils.getInstance().setHasMessage(false);
				CacheUtils.clearAllCache(context);
				setResult(13);
				ToastUtils.showBottomToast(context, R.string.unlogin_tishi_text);
				// The chat log-out runs asynchronously and its callbacks only log, so finish below
				// does not wait for it and a failure does not stop the screen closing.
				EMClient.getInstance().logout(true, new EMCallBack() {
					
					@Override
					public void onSuccess() {
						L.e("HuanXin", "logout--------->success");
					}
					
					@Override
					public void onProgress(int progress, String status) {
						L.e("HuanXin", "logout--------->onSuccess");
					}
					
					@Override
					public void onError(int code, String message) {
						L.e("HuanXin", "logout--------->error");
					}
				});

				finish();
			} else {
				// Without a login the screen stays open and only shows a toast.
				ToastUtils.showBottomToast(context, getString(R.string.no_login_text));
			}
			break;
		case R.id.choose_dialog_cancle_tv:
			// Cancel only closes the dialog; the cache and the label are left as they were.
			PublicUtils.dismisProgressDialog(mChoseDialog);
			break;
		case R.id.choose_dialog_sure_tv:
			// Clears the cache, then measures again so the label shows what remains; if measuring
			// throws, the old size stays on screen.
			CacheUtils.clearAllCache(getApplicationContext());
			try {
				size = CacheUtils.getTotalCacheSize(getApplicationContext());
				
			} catch (Exception e) {
				e.printStackTrace();
			}
			ToastUtils.showBottomToast(context, R.string.clear_success_text);
			PublicUtils.dismisProgressDialog(mChoseDialog);
			cacheTv.setText(size);
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		Intent intent = null;
		// after a login started from here, open the page that asked for it
		if(resultCode == 66){
			switch (requestCode) {
			case 23:
				intent = new Intent(this, AccountSafeActivity.class);
				startActivity(intent);
				break;
			case 24:
				intent = new Intent(this, PersonInformationActivity.class);
				startActivity(intent);
				break;
			case 27:
				intent = new Intent(this, AddressListActivity.class);
				intent.putExtra("click", 1);
				startActivity(intent);
				break;
			default:
				break;
			}
		}
		// Runs for every result, including ones this screen ignores.
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	public void onBackPressed() {
		// Sets the same result 13 as the title bar's back button.
		setResult(13);
		finish();
		super.onBackPressed();
	}
}
