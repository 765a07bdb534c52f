/*
 * Shows a brand picker for an appointment, with the brands grouped under first letters and a side
 * A-Z bar for jumping between groups. initData asks AppointmentPresenterImpl for the brand list,
 * and the presenter calls back into this view through setBrand, showLoading, hideLoading and
 * showError. setBrand builds a letter-to-position index and a parallel array of section labels,
 * then fills the expandable list. Touches on the letter bar use that index to scroll the list and
 * briefly show the chosen letter in a floating overlay window, which the activity adds in
 * setListener and removes in onDestroy.
 */
package com.selritra.longran.view.home.appointment;

import android.app.Dialog;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CheckLetterAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Appointment;
import com.selritra.longran.model.bean.Brand;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Shop;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;
import com.selritra.longran.presenter.AppointmentPresenter;
import com.selritra.longran.presenter.impl.AppointmentPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.customeview.MyLetterListView;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.view.interview.AppointmentView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class BrandChoseActivity extends BaseActivity implements AppointmentView, MyLetterListView.OnTouchingLetterChangedListener,TraceFieldInterface{

	@ViewInject(R.id.brand_appointment_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.brand_appointment_letter)
	private MyLetterListView letterLv;
	@ViewInject(R.id.brand_appointment_lv)
	private ExpandableListView brandLv;
	
	/**
	 * Appointment passed in the intent under "appointment"; it may be null, and it is then handed
	 * to CheckLetterAdapter.
	 */
	private Appointment appointment;
	
	/**
	 * Maps each first letter to the list position where its run of brands starts, for example
	 * {A:0, B:2, C:3} for the letters A, A, B, C, C.
	 */
	private HashMap<String, Integer> alphaIndexer;
	/**
	 * Same length as the brand list; only the first index of each letter run holds the letter, so
	 * that example gives [A, null, B, C, null].
	 */
	private String[] sections;
	
	/**
	 * Floating letter shown while the user touches the A-Z bar; it lives in its own window, not in
	 * the layout.
	 */
	private TextView overlay;
	private OverlayThread overlayThread ;
	private Handler handler2 = null;
	
	private Dialog mPressDialog;
	private AppointmentPresenter appPresenter;
	private List<Brand.Letter> allLetter ;
	
	@Override
	public void initView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_brand_chose);
		ViewUtils.inject(this);
		
		initTitleBar(mTitleBar, R.string.home_btn_reservation);
		// The title falls back to the plain brand text when no appointment was passed; otherwise
		// the class name is put in front of it.
		appointment = (Appointment) getIntent().getSerializableExtra("appointment");
		if(appointment != null){
			initTitleBar(mTitleBar, appointment.getClass_name() + getString(R.string.brand_text));
		}else{
			initTitleBar(mTitleBar, R.string.brand_text);
		}
	}

	@Override
	public void setListener() {
		overlayThread = new OverlayThread();
		initOverlay();
		handler2 = new Handler();
		letterLv.setOnTouchingLetterChangedListener(this);
	}

	@Override
	public void initData() {
		mPressDialog = DialogUtils.MyProgressDialog(context);
		allLetter = new ArrayList<Brand.Letter>();
		alphaIndexer = new HashMap<String, Integer>();
		
		appPresenter = new AppointmentPresenterImpl(this);
		try {
			// With no appointment the class_id value is null, and org.json's put removes the key,
			// so the request then carries only region_code.
			appPresenter.getBrand(new JSONObject()
			.put("region_code", SharedUtils.getInstance().getAdCode())
			.put("class_id", appointment != null ? appointment.getClass_id() : null));
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	
	/**
	 * 监听A-Z触摸事件
	 */
	@Override
	public void onTouchingLetterChanged(String s) {
		// Letters with no brands have no entry, so touching them does nothing.
		if(alphaIndexer.get(s) != null){
			int position = alphaIndexer.get(s); 
			// The position is the brand list index stored by setBrand, and sections at that index
			// holds the touched letter.
			brandLv.setSelection(position);
			overlay.setVisibility(View.VISIBLE);  
            overlay.setText(sections[position]);
            // Cancelling the pending hide first keeps the overlay visible during fast scrubbing;
            // only the last touch's 500 ms timer runs.
            handler2.removeCallbacks(overlayThread);   
            // 延迟半秒后执行，让overlay为不可见  
            handler2.postDelayed(overlayThread, 500);	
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
	public void showError(String e, String url) {
		L.e(TAG, "====url====" + url + "====error====" + e);
	}
	
	/**
	 * Only getBrand is requested here, so this and the other result callbacks besides setBrand are
	 * left empty.
	 */
	@Override
	public void setClassify(Classify classify) {
	}

	@Override
	public void setBrand(Brand brand) {
		// Replaces the list made in initData; with an empty result nothing is indexed and no
		// adapter is set.
		allLetter = brand.getResult();
		if(!allLetter.isEmpty()){
			sections = new String[allLetter.size()];
			for (int j = 0; j < allLetter.size(); j++) {
				if(allLetter.get(j).getFirst_letter() != null){
					String currentAlpte = allLetter.get(j).getFirst_letter();
					// Position 0 has no predecessor, so an empty string is used and the first
					// entry always starts a run. An entry after one with a null letter also starts
					// a run.
					String previousAlpte = j >= 1 ? allLetter.get(j - 1).getFirst_letter() : "";
					if (!currentAlpte.equals(previousAlpte)) {
						String name = allLetter.get(j).getFirst_letter();
						alphaIndexer.put(name, j);
						sections[j] = name;
					}
				}
			}
			CheckLetterAdapter adapter = new CheckLetterAdapter(allLetter, context,appointment);
			brandLv.setAdapter(adapter);
			// Every group is expanded and the indicator is hidden, so the list reads as flat
			// headers with their brands.
			for (int i = 0; i < adapter.getGroupCount(); i++) { 
				brandLv.expandGroup(i); 
			} 
			brandLv.setGroupIndicator(null); 
		}
	}

	@Override
	public void setShopList(Shop shop) {
	}

	@Override
	public void setStyle(Style style) {
		
	}

	@Override
	public void setSpace(Space space) {
		
	}

	@Override
	public void setAppointment(String info) {
		
	}
	
	@Override
	public void setImageUpload(ImageBase64 result) {
	}

	
	private class OverlayThread implements Runnable {  
        @Override  
        public void run() {  
            overlay.setVisibility(View.GONE);  
        }  
    }
	
	/**
	 * The overlay is not focusable and not touchable, so touches pass through it to the letter bar
	 * underneath. It starts invisible until a letter is touched.
	 */
	private void initOverlay() {  
        LayoutInflater inflater = LayoutInflater.from(context);  
        overlay = (TextView) inflater.inflate(R.layout.overlay_layout, null);  
        overlay.setVisibility(View.INVISIBLE);  
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams(  
                WindowManager.LayoutParams.WRAP_CONTENT,  
                WindowManager.LayoutParams.WRAP_CONTENT,  
                WindowManager.LayoutParams.TYPE_APPLICATION,  
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE  
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,  
                PixelFormat.TRANSLUCENT);  
        WindowManager windowManager = (WindowManager)getSystemService(Context.WINDOW_SERVICE);  
        windowManager.addView(overlay, lp);  
    }
	
	@Override
    protected void onDestroy() {  
        super.onDestroy();  
        // Removes a pending hide before the overlay view leaves the window manager, so run does
        // not touch a removed view.
        handler2.removeCallbacks(overlayThread);  
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).removeView(overlay);
    } 

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle hook reports to the NBS agent before calling super.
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
