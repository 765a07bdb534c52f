/*
 * Shows a single help and feedback image full screen in a pinch zoom view. It loads the image from
 * the URL passed in the intent. The delete button returns a result that carries the image's list
 * position, and back closes without setting a result. Tapping the image switches between a title
 * bar on a white background and a bare image on a black background.
 */
package com.selritra.longran.view.mine.help;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.selritra.longran.R;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.util.customeview.PinchImageView;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

/**
 * 帮助反馈的显示图片
 */

@ContentView(R.layout.activity_show_image_layout)
@NBSInstrumented
public class ShowImageActivity extends BaseActivity implements TraceFieldInterface {

	/**
	 * Passed as the resultCode, not a request code. A caller that sees 999 in onActivityResult
	 * knows the user asked to delete rather than just going back.
	 */
	public static final int EXTRE_DELETE_IMAGE_CALL = 999;

	@ViewInject(R.id.show_image_title_continer)
	RelativeLayout titleContiner;

	@ViewInject(R.id.show_image_delete)
	TextView imageDeleteTv;

	@ViewInject(R.id.show_image_pinch_imv)
	PinchImageView pinchImv;

	/**
	 * The caller's index of this image, or -1 when the "Image_Position" extra is missing. It is
	 * returned unchanged on delete.
	 */
	int imagePosition;

	@Override
	public void initView(Bundle savedInstanceState) {
		String imageUrl = getIntent().getStringExtra("Image_Url");
		imagePosition = getIntent().getIntExtra("Image_Position", -1);

		// A null or empty URL skips loading and leaves the view blank.
		if (imageUrl != null && !imageUrl.equals("")) {
			BitmapUtils bitmapUtils = new BitmapUtils(this);
			bitmapUtils.display(pinchImv, imageUrl);
		}
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {

	}

	@OnClick({ R.id.show_image_back, R.id.show_image_delete,
			R.id.show_image_pinch_imv })
	private void onclick(View v) {
		switch (v.getId()) {
		case R.id.show_image_back:
			finish();
			break;
		case R.id.show_image_delete:
			// setResult has to come before finish so the result is delivered to the calling
			// activity. The example result would carry Delete_Image_Position 3 for the fourth
			// image.
			setResult(
					EXTRE_DELETE_IMAGE_CALL,
					new Intent().putExtra("Delete_Image_Position",
							imagePosition));
			finish();
			break;
		case R.id.show_image_pinch_imv:
			// Visibility is read each tap to decide the mode. A visible title bar means it is
			// hidden and the background turns black; otherwise the bar returns and the background
			// turns white.
			if (titleContiner.getVisibility() == View.VISIBLE) {
				titleContiner.setVisibility(View.INVISIBLE);
				pinchImv.setBackgroundColor(getResources().getColor(
						R.color.black));
			} else {
				titleContiner.setVisibility(View.VISIBLE);
				pinchImv.setBackgroundColor(getResources().getColor(
						R.color.white));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onPostCreate(Bundle bundle) {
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
