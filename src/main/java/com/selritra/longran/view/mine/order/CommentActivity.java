/*
 * Runs the screen where a buyer reviews a bought product: star ratings for quality and service, a
 * good, middle or bad level, text, and up to five photos from the camera or gallery. initData
 * reads the ids from the Intent and asks the presenter for the product's name and image. uriList
 * drives the photo strip, with a null entry as the "add" slot, and base64Map keeps each photo's
 * Base64 under its path. Submitting validates first, uploads the Base64 array, then sends the
 * comment with the returned server paths through getAddComment. The isUpload flag decides which
 * waiting dialog showLoading and hideLoading use.
 */
package com.selritra.longran.view.mine.order;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommentImageAdapter;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Comment;
import com.selritra.longran.model.bean.CommentNum;
import com.selritra.longran.model.bean.CommentProduct;
import com.selritra.longran.model.bean.ImageList;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.presenter.CommentPresenter;
import com.selritra.longran.presenter.impl.CommentPresenterImpl;
import com.selritra.longran.util.DialogUtils;
import com.selritra.longran.util.ImageUtils;
import com.selritra.longran.util.L;
import com.selritra.longran.util.PopWindowUtils;
import com.selritra.longran.util.PublicUtils;
import com.selritra.longran.util.SDCardUtils;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.customeview.RetroactionView;
import com.selritra.longran.util.customeview.TitleBar;
import com.selritra.longran.util.picasso.PicassoUtils;
import com.selritra.longran.util.recycleview.DividerItemDecoration;
import com.selritra.longran.view.interview.CommentView;
import com.selritra.longran.view.listener.inteface.DeleteImageInterFace;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 评论界面
 */
@NBSInstrumented
@ContentView(R.layout.activity_comment)
public class CommentActivity extends BaseActivity implements CommentView, View.OnClickListener, DeleteImageInterFace,
TraceFieldInterface {

	/**
	 * The views below are bound from the activity_comment layout through the ViewInject
	 * annotations.
	 */
	@ViewInject(R.id.comment_name)
	private TextView title;
	@ViewInject(R.id.comment_content)
	private EditText content;
	@ViewInject(R.id.comment_good)
	private TextView good;
	@ViewInject(R.id.comment_middle)
	private TextView middle;
	@ViewInject(R.id.comment_bad)
	private TextView bad;
	@ViewInject(R.id.comment_title)
	private TitleBar mTitleBar;
	/**
	 * Shows the current character count of the content box, which the TextWatcher refreshes after
	 * every edit.
	 */
	@ViewInject(R.id.comment_current)
	private TextView current;
	@ViewInject(R.id.comment_total)
	private TextView total;
	@ViewInject(R.id.comment_product_rating)
	private RatingBar productRating;
	@ViewInject(R.id.comment_service_rating)
	private RatingBar serviceRating;
	@ViewInject(R.id.comment_view_mask)
	private View viewMask;
	@ViewInject(R.id.comment_rv)
	private RecyclerView recyclerView;
	@ViewInject(R.id.comment_root)
	private RelativeLayout root;
	@ViewInject(R.id.comment_product_image)
	private ImageView produtImg;

	/** 上传等待框 */
	private Dialog mUploadDialog;
	/** 加载商品等待框 */
	private Dialog mProgressDialog;
	/** 选择照片 */
	private RetroactionView mUpPopView;
	/**
	 * Holds only the most recently picked scaled bitmap; onDestroy recycles it.
	 */
	private Bitmap bitmap = null;
	/** 商品id */
	private int pid;
	/** 订单id */
	private int order_id;
	/** 唯一销售id */
	private int sales_id;
	/** 商品质量等级 */
	private int product_point;
	/** 店家服务等级 */
	private int service_point;
	/** 商品评价等级 */
	private int evaluation_level;

	/**
	 * Requests made through the presenter report back through the CommentView callbacks on this
	 * activity.
	 */
	private CommentPresenter commentPresenter;
	private CommentImageAdapter adapter;
	/**
	 * Photo paths in display order; a null entry is the "add" slot the adapter shows.
	 */
	private List<String> uriList;
	/**
	 * Path of the photo being taken or picked; the camera writes to it and sentPicToNext reads it.
	 */
	private String filePathName;
	/**
	 * Index of the slot the user last tapped; a new photo is inserted there.
	 */
	private int currentPosition;
	/** 存放base64键值对（以图片路径为键，删除图片后其余图片不错位） */
	private Map<String, String> base64Map = new LinkedHashMap<String, String>();
	/** 软键盘 */
	private InputMethodManager imm;
	/** 图片路径集合 */
	private List<String> imagePaths;
	/** 是否显示上传等待框 */
	private boolean isUpload = true;

	/**
	 * Restores filePathName so a camera result that arrives after the activity was recreated still
	 * knows where the photo was written.
	 */
	@Override
	public void initView(Bundle savedInstanceState) {
		initTitleBar(mTitleBar, R.string.comment_title_text);
		if (savedInstanceState != null) {
			filePathName = savedInstanceState.getString("filePathName");
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePathName", filePathName);
	}

	/**
	 * Wires the commit action, both rating bars, the popup mask, keyboard hiding, the character
	 * counter and the three level buttons.
	 */
	@Override
	public void setListener() {
		mTitleBar.setActionTextColor(getResources().getColor(R.color.longran_theme));
		mTitleBar.addAction(new TitleBar.TextAction(getString(R.string.commit_text)) {

			@Override
			public void performAction(View view) {
				// Commit starts the two-step submit: validate, then upload images or post the
				// comment directly.
				uploadImageList();
			}
		});
		productRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				// Only user changes are stored; the int cast drops any fraction, so 3.5 becomes 3.
				if (fromUser) {
					product_point = (int) rating;
				}
			}
		});
		serviceRating.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {

			@Override
			public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
				if (fromUser) {
					service_point = (int) rating;
				}
			}
		});
		viewMask.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				NBSEventTraceEngine.onClickEventEnter(v, this);
				// Tapping the dimmed mask closes the photo popup if it is open.
				if (mUpPopView.isShow) {
					mUpPopView.dismissBottom();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		root.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// 隐藏软键盘
				imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
				// Returning false leaves the touch unconsumed, so it still reaches the layout's
				// children.
				return false;
			}
		});
		content.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String str = s.toString();
				current.setText(String.valueOf(str.length()));
			}
		});
		good.setOnClickListener(this);
		middle.setOnClickListener(this);
		bad.setOnClickListener(this);
	}

	/**
	 * Missing extras default to 0, which validateParams then rejects.
	 */
	@Override
	public void initData() {
		pid = getIntent().getIntExtra("product_id", 0);
		order_id = getIntent().getIntExtra("order_id", 0);
		sales_id = getIntent().getIntExtra("salesProperty_id", 0);

		mProgressDialog = DialogUtils.MyProgressDialog(context);
		mUploadDialog = DialogUtils.MyProgressDialogWithText(this, getString(R.string.image_upload_text));
		mUpPopView = PopWindowUtils.MyCameraPopWindow(this, this, root, viewMask);
		commentPresenter = new CommentPresenterImpl(this);
		// The product request runs only for a non-zero id; isUpload is set to false first so
		// showLoading picks the product dialog.
		if (pid != 0) {
			try {
				isUpload = false;
				commentPresenter.getCommentProduct(new JSONObject().put("product_id", pid));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		uriList = new ArrayList<String>();
		// The list starts with a single null, so the strip opens with just the "add" slot.
		uriList.add(null);
		adapter = new CommentImageAdapter(context, uriList, this);
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);
		recyclerView.setItemAnimator(new DefaultItemAnimator());
		recyclerView.addItemDecoration(new DividerItemDecoration(context, 0,
				R.drawable.comment_image_diver));
		recyclerView.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
		NBSEventTraceEngine.onClickEventEnter(v, this);
		switch (v.getId()) {
		case R.id.comment_good:
			// Levels are 3 good, 2 middle, 1 bad; 0 means none chosen and fails validation.
			evaluation_level = 3;
			good.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_good_sel, 0, 0, 0);
			good.setSelected(true);
			middle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_middle_nor, 0, 0, 0);
			middle.setSelected(false);
			bad.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_bad_nor, 0, 0, 0);
			bad.setSelected(false);
			break;
		case R.id.comment_middle:
			evaluation_level = 2;
			good.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_good_nor, 0, 0, 0);
			good.setSelected(false);
			middle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_middle_sel, 0, 0, 0);
			middle.setSelected(true);
			bad.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_bad_nor, 0, 0, 0);
			bad.setSelected(false);
			break;
		case R.id.comment_bad:
			evaluation_level = 1;
			good.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_good_nor, 0, 0, 0);
			good.setSelected(false);
			middle.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_middle_nor, 0, 0, 0);
			middle.setSelected(false);
			bad.setCompoundDrawablesWithIntrinsicBounds(R.drawable.comment_bad_sel, 0, 0, 0);
			bad.setSelected(true);
			break;
		case R.id.choose_picture_pop_camera_tv:
			if (mUpPopView != null && mUpPopView.isShow) {
				mUpPopView.dismissBottom();
			}
			// 调取相机
			Intent cameraintent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			cameraintent.addCategory(Intent.CATEGORY_DEFAULT);
			// Builds a timestamped file path; passing it as EXTRA_OUTPUT makes the camera write
			// there, so case 1 needs no data from the result Intent.
			filePathName = SDCardUtils.getPath(getString(R.string.file_path_name))
					+ DateFormat.format(getString(R.string.file_name_format), Calendar.getInstance(Locale.CHINA))
					+ getString(R.string.file_end_text);
			Uri imageUri = Uri.fromFile(new File(filePathName));
			cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// Request code 1 is the camera and 2 is the gallery; onActivityResult switches on
			// these values.
			startActivityForResult(cameraintent, 1);
			break;
		case R.id.choose_picture_pop_album_tv:
			if (mUpPopView != null && mUpPopView.isShow) {
				mUpPopView.dismissBottom();
			}
			// 调取图库
			Intent intent_img = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent_img, 2);
			break;
		case R.id.choose_picture_pop_cancel_tv:
			if (mUpPopView != null && mUpPopView.isShow) {
				mUpPopView.dismissBottom();
			}
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled or failed picks leave the list and map unchanged.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 1:
				sentPicToNext();
				break;
			case 2:
				if (data != null) {
					// The gallery returns a content Uri, which is turned into a file path so it
					// can be used as a key and decoded like a camera photo.
					filePathName = ImageUtils.getImageAbsolutePath((Activity) context, data.getData());
					sentPicToNext();
				}
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Puts the picked path into the slot the user tapped and caps the list at five entries. For
	 * example, [a, b, c, d, null] with slot 4 tapped becomes [a, b, c, d, e, null], and remove(5)
	 * then drops the null. The Base64 of the scaled bitmap is stored under the picture's path.
	 */
	private void sentPicToNext() {
		uriList.add(currentPosition, filePathName);
		if (uriList.size() > 5) {
			uriList.remove(5);
		}
		adapter.notifyDataSetChanged();
		bitmap = ImageUtils.fitSizeImg(filePathName);
		// Picking the same file twice overwrites one key while the list holds two entries;
		// removeItem keeps the key until neither entry remains.
		base64Map.put(filePathName, ImageUtils.imgToBase64ByBitmap(bitmap));
	}

	@Override
	public void addItem(int position) {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软件盘
		imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
		currentPosition = position;
		if (mUpPopView.isShow) {
			mUpPopView.dismissBottom();
		} else {
			PopWindowUtils.setTvCamera(context, true);
			mUpPopView.showBottom();
		}
	}

	@Override
	public void removeItem(int position) {
		imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		// 隐藏软件盘
		imm.hideSoftInputFromWindow(content.getWindowToken(), 0);
		boolean hasNull = false;
		currentPosition = position;
		String removed = uriList.remove(currentPosition);
		// A list that still holds five entries after removal already contains its null slot, so no
		// check is needed.
		if (uriList.size() < 5) {
			for (int i = 0; i < uriList.size(); i++) {
				if (uriList.get(i) == null) {
					hasNull = true;
				}
			}
			if (hasNull == false) {
				uriList.add(null);
			}
		}
		adapter.notifyDataSetChanged();
		// The Base64 entry is dropped only when no other slot still uses the same path.
		if (!uriList.contains(removed)) {
			base64Map.remove(removed);
		}
	}

	@Override
	public void showLoading() {
		// isUpload true means an upload or submit is running; false means the product details are
		// loading.
		if (isUpload) {
			if (isValidContext(context)) {
				mUploadDialog.show();
			}
		} else {
			if (isValidContext(context)) {
				mProgressDialog.show();
			}
		}
	}

	@Override
	public void hideLoading() {
		if (isUpload) {
			if (isValidContext(context)) {
				PublicUtils.dismisProgressDialog(mUploadDialog);
			}
		} else {
			if (isValidContext(context)) {
				PublicUtils.dismisProgressDialog(mProgressDialog);
			}
		}
	}

	@Override
	public void showError(String error, String url) {
		L.e(TAG, "------url------>" + url + "------error------>" + error);
		// Only a failed add-evaluation request shows the failure toast and closes the screen;
		// other errors are only logged.
		if (url.equals(PublicUtils.substring("https://www.shop.example/shop-web/app/addevaluation"))) {
			ToastUtils.showCenterDIYToast(this, R.string.comment_falid, false);
			finish();
		}
	}

	@Override
	public void setCommentProduct(CommentProduct commentProduct) {
		// A null result leaves the title and image untouched and keeps isUpload false.
		if (commentProduct.getResult() != null) {
			if (!TextUtils.isEmpty(commentProduct.getResult().getImage_url())) {
				PicassoUtils.setImageUrl(context, commentProduct.getResult().getImage_url(), produtImg);
			}
			if (!TextUtils.isEmpty(commentProduct.getResult().getProduct_name())) {
				title.setText(commentProduct.getResult().getProduct_name());
			}
			isUpload = true;
		}
	}

	@Override
	public void setAddComment(Result result) {
		ToastUtils.showCenterDIYToast(this, R.string.comment_success, true);
		// Result code 51 tells the calling screen that the comment was posted.
		setResult(51);
		finish();
	}

	@Override
	public void setUploadImageList(ImageList imageList) {
		if (imageList.getResult() != null) {
			imagePaths = imageList.getResult();
		}
		commentPresenter.getAddComment(getAddParam());
	}

	@Override
	public void setCommentNum(CommentNum commentNum) {

	}

	@Override
	public void setCommentList(Comment comment) {

	}

	/**
	 * Builds the Base64 array by walking uriList rather than the map, so the upload follows the
	 * on-screen order and skips the null "add" slot. With no photos it posts the comment directly.
	 */
	private void uploadImageList() {
		if (validateParams()) {
			if (base64Map != null && base64Map.size() > 0) {
				JSONArray array = new JSONArray();
				Iterator<String> iterator = uriList.iterator();
				while (iterator.hasNext()) {
					String path = iterator.next();
					if (path != null) {
						array.put(base64Map.get(path));
					}
				}
				commentPresenter.getUploadImageList(array);
			} else {
				commentPresenter.getAddComment(getAddParam());
			}
		} else {
			ToastUtils.showCenterDIYToast(this, R.string.please_input_comment, false);
		}
	}

	/**
	 * Every check runs. Any missing id, zero rating, unchosen level or blank trimmed text fails,
	 * and all of them share one toast.
	 */
	private boolean validateParams() {
		boolean isPass = true;
		String contentStr = content.getText().toString().trim();
		if (order_id == 0) {
			isPass = false;
		}
		if (pid == 0) {
			isPass = false;
		}
		if (sales_id == 0) {
			isPass = false;
		}
		if (product_point == 0) {
			isPass = false;
		}
		if (service_point == 0) {
			isPass = false;
		}
		if (evaluation_level == 0) {
			isPass = false;
		}
		if (TextUtils.isEmpty(contentStr)) {
			isPass = false;
		}
		return isPass;
	}

	/** 获取请求参数 */
	private JSONObject getAddParam() {
		// The text is trimmed the same way as in validateParams, so what was checked is what is
		// sent.
		String conten_str = content.getText().toString().trim();
		JSONObject param = new JSONObject();
		JSONArray array = getJsonImages(imagePaths);
		try {
			// The customer id comes from the shared preferences singleton; state is always sent as
			// 0.
			param.put("customer_id", SharedUtils.getInstance().getUserID());
			param.put("order_id", order_id);
			param.put("product_id", pid);
			param.put("sales_property_id", sales_id);
			param.put("quality", product_point);
			param.put("service", service_point);
			param.put("evaluation_level", evaluation_level);
			param.put("content", conten_str);
			param.put("state", 0);
			// getJsonImages returns null for no paths, so an empty array is sent and the images
			// key is always present.
			if (array != null) {
				param.put("images", array);
			} else {
				param.put("images", new JSONArray());
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return param;
	}

	/**
	 * Copies the server paths into a JSONArray, or returns null when the list is null or empty.
	 */
	private JSONArray getJsonImages(List<String> paths) {
		JSONArray images = null;
		if (paths != null && paths.size() > 0) {
			images = new JSONArray();
			for (String path : paths) {
				images.put(path);
			}
		}
		return images;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null && !bitmap.isRecycled()) {
			bitmap.recycle();
			bitmap = null;
		}
		System.gc();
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
