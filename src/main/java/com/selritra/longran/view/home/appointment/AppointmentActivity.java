/*
 * Collects a multi-category appointment and posts it to the server. Tapping a category in the grid
 * opens ClassifyAppointmentActivity with that category's Appointment; the edited Appointment comes
 * back through onNewIntent and is stored in appointmentMap and classifySet, both keyed by class
 * id. A photo from the camera or album is scaled, shown and kept as a Base64 string in picStr,
 * while the address comes from the loaded list or from AddressListActivity. Commit runs in two
 * round trips: sendImageRequest uploads the image, then setImageUpload passes the returned path to
 * sendAppointmentRequest, and setAppointment finishes the screen once the server replies.
 */
package com.selritra.longran.view.home.appointment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.selritra.longran.R;
import com.selritra.longran.adapter.CommonAdapter;
import com.selritra.longran.adapter.CommonViewHolder;
import com.selritra.longran.base.BaseActivity;
import com.selritra.longran.model.bean.Address;
import com.selritra.longran.model.bean.Appointment;
import com.selritra.longran.model.bean.Brand;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.ImageBase64;
import com.selritra.longran.model.bean.Result;
import com.selritra.longran.model.bean.Shop;
import com.selritra.longran.model.bean.SingleAddress;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;
import com.selritra.longran.presenter.AddressPresenter;
import com.selritra.longran.presenter.AppointmentPresenter;
import com.selritra.longran.presenter.impl.AddressPresenterImpl;
import com.selritra.longran.presenter.impl.AppointmentPresenterImpl;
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
import com.selritra.longran.view.interview.AddressView;
import com.selritra.longran.view.interview.AppointmentView;
import com.selritra.longran.view.mine.setting.AddressListActivity;
import com.networkbench.agent.impl.api.v2.TraceFieldInterface;
import com.networkbench.agent.impl.background.NBSApplicationStateMonitor;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ContentView(R.layout.activity_appointment)
@NBSInstrumented
public class AppointmentActivity extends BaseActivity implements AppointmentView,AddressView,View.OnClickListener,TraceFieldInterface{
	@ViewInject(R.id.appointment_title)
	private TitleBar mTitleBar;
	@ViewInject(R.id.appointment_gv)
	private GridView mGridView;
	
	@ViewInject(R.id.appointment_container)
	private ImageView mContainer;//图片容器
	@ViewInject(R.id.appointment_image_btn)
	private ImageView mImageBtn;//上传按钮
	@ViewInject(R.id.appointment_upload_tv)
	private TextView mUploadTv;//底部上传照片提示
	
	/**
	 * Empty means no photo has been picked yet; sendImageRequest refuses to submit while it is
	 * empty.
	 */
	private String picStr="";//上传照片的字符串
	
	@ViewInject(R.id.appointment_receiver)
	private TextView mReceive;//收件人
	
	@ViewInject(R.id.appointment_phone)
	private TextView mPhone;//电话
	
	@ViewInject(R.id.appointment_address)
	private TextView mAddress;//预约地址

	@ViewInject(R.id.appointment_root)
	private RelativeLayout root;
	
	@ViewInject(R.id.appointment_view_mask)
	private View viewMask;
	
	@ViewInject(R.id.appointment_address_group)
	private RelativeLayout mAddressGroup;//预约地址组
	
	private RetroactionView mUpPopView;//选择照片框
	
	/**
	 * File name built from the date format resource plus the extension resource; filePathName
	 * below is the full path the camera writes to.
	 */
	private String mPicture;//相机生成的名字

	/**
	 * Read by sentPicToNext for both camera and album results, and saved in onSaveInstanceState so
	 * the path survives if the activity is recreated while the camera app is in front.
	 */
	private String filePathName;
	
	private Dialog mPressDialog;//加载框

	/**
	 * Address shown at start, picked by the rule in setAddressList.
	 */
	private Address.AddressData cityAddress=null;//预约地址对象
	/**
	 * Null or 0 means no address; both request methods check this before sending.
	 */
	private Integer addressId=null;//addressId
	
	private AppointmentPresenter appPresenter;

	private Bitmap bitmap;
	private AddressPresenter addressPresenter;
	/**
	 * Holds one Appointment per category, keyed by class id; a later save for the same id replaces
	 * the earlier one.
	 */
	private Map<Integer, Appointment> appointmentMap;
	/**
	 * Same keys as appointmentMap; sendAppointmentRequest iterates this set to build the request
	 * array.
	 */
	private HashSet<Integer> classifySet;
	private Appointment appointment;
	/**
	 * Filled by setClassify; onNewIntent walks it to mark the returned category as chosen.
	 */
	private List<Classify.ClassifyData> classifyList;
	private CommonAdapter<Classify.ClassifyData> adapter;
	@Override
	public void initView(Bundle savedInstanceState) {
		ViewUtils.inject(this);
		initTitleBar(mTitleBar,R.string.home_btn_reservation);
	}

	@Override
	public void setListener() {
		appointment=new Appointment();
		// Commit only starts the image upload; the appointment itself is sent from setImageUpload
		// once the server returns the image path.
		TitleBar.TextAction commit=new TitleBar.TextAction(getString(R.string.commit_text)) {
			@Override
			public void performAction(View view) {
				//发送预约请求
				sendImageRequest(picStr);
			}
		};
		mTitleBar.setActionTextColor(getResources().getColor(R.color.longran_theme));
		mTitleBar.addLeftTextAction(commit, 0);
		
		mGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				NBSEventTraceEngine.onItemClickEnter(view, position, this);
				ImageView sdv = (ImageView) view.findViewById(R.id.appointment_item_sdv);
				// The tag is set to the row's ClassifyData in the adapter's convert method.
				Classify.ClassifyData classify=(Classify.ClassifyData) sdv.getTag();
				Intent intent=new Intent(context, ClassifyAppointmentActivity.class);
				// Reopening a category that already has saved details passes the stored
				// Appointment, so the detail screen starts from the earlier values; otherwise a
				// fresh one carries just the id and name.
				if(appointmentMap.get(classify.getId())==null){
					appointment= new Appointment();
					appointment.setClass_id(classify.getId());
					appointment.setClass_name(classify.getName());
				}else{
					appointment=appointmentMap.get(classify.getId());
				}
				Bundle mBundle=new Bundle();
				mBundle.putSerializable("appointment", appointment);
				intent.putExtras(mBundle);
				startActivity(intent);
				NBSEventTraceEngine.onItemClickExit();
			}
		});
		//蒙版被点击
		viewMask.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				NBSEventTraceEngine.onClickEventEnter(view, this);
				// Tapping the dimmed mask closes the photo popup only while it is showing.
				if (mUpPopView.isShow) {
					mUpPopView.dismissBottom();
				}
				NBSEventTraceEngine.onClickEventExit();
			}
		});
		mImageBtn.setOnClickListener(this);
		mContainer.setOnClickListener(this);
		
		mAddressGroup.setOnClickListener(this);
	}

	@Override
	public void initData() {
		mPressDialog = DialogUtils.MyProgressDialog(context);
		appPresenter = new AppointmentPresenterImpl(this);
		addressPresenter=new AddressPresenterImpl(this);
		//自定义相机Popup
		mUpPopView=PopWindowUtils.MyCameraPopWindow(this, this,root,viewMask);
		PicassoUtils.setCircleImageResources(context, R.drawable.appointment_upload, mImageBtn);
		classifySet=new HashSet<Integer>();
		appointmentMap=new HashMap<Integer, Appointment>();
		try {
		// Two independent requests: the user's address list for the current region code, answered
		// in setAddressList, and the region's categories, answered in setClassify.
		addressPresenter.getAddressList(new JSONObject().put("customer_id", SharedUtils.getInstance().getUserID()).put("region_code", SharedUtils.getInstance().getAdCode()));
		appPresenter.getClassify(new JSONObject().put("region_code", SharedUtils.getInstance().getAdCode()));
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 填写完分类预约信息返回后，标记已选分类并保存预约数据
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		// Finds the category whose id matches the returned Appointment, flags it chosen and
		// refreshes the grid so convert swaps in the chosen icon, then stores the Appointment; the
		// field is reset to null afterwards, so the next grid tap sets it again.
		if(intent!=null){
			appointment=(Appointment) intent.getSerializableExtra("appointment");
			if (appointment!=null) {
				for(int i=0;i<classifyList.size();i++){
					if(appointment.getClass_id() .equals(classifyList.get(i).getId()) ){
						classifyList.get(i).setChoose(true);
						adapter.notifyDataSetChanged();
					}
				}
				getDellData(appointmentMap,classifySet,appointment);
			}
			appointment=null;
		}
		super.onNewIntent(intent);
	}
	@Override
	public void onClick(View view) {
		NBSEventTraceEngine.onClickEventEnter(view, this);
		switch (view.getId()) {
		// The upload button and the image container act alike: each toggles the photo popup,
		// setting its camera option before showing it.
		case R.id.appointment_image_btn:
			if (mUpPopView.isShow) {
				mUpPopView.dismissBottom();
			} else {
				PopWindowUtils.setTvCamera(context, true);
				mUpPopView.showBottom();
			}
			break;
		case R.id.appointment_container:
			if (mUpPopView.isShow) {
				mUpPopView.dismissBottom();
			} else {
				PopWindowUtils.setTvCamera(context, true);
				mUpPopView.showBottom();
			}
			
			break;
		case R.id.appointment_address_group:
			Intent intent1=new Intent(context,AddressListActivity.class);
			intent1.putExtra("click", 3);
			// Request 43 is handled in onActivityResult only when the result code is 44 and an
			// address_id extra is present.
			startActivityForResult(intent1,43);
			break;
		case R.id.choose_picture_pop_camera_tv:
			// 相机拍照
			Intent cameraintent = new Intent(
					MediaStore.ACTION_IMAGE_CAPTURE);
			cameraintent.addCategory(Intent.CATEGORY_DEFAULT);
			mPicture = DateFormat.format(
					getString(R.string.file_name_format),
					Calendar.getInstance(Locale.CHINA))
					+ getString(R.string.file_end_text);
			filePathName = SDCardUtils
					.getPath(getString(R.string.file_path_name))
					+ mPicture;
			// The camera writes the full image to this file, which is why result 1 reads
			// filePathName rather than the returned Intent.
			Uri imageUri = Uri.fromFile(new File(filePathName));
			// 指定照片保存路径（SD卡），（文件路径，文件名，文件类型）
			cameraintent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
			// Request 1 is the camera and request 2 the album; both are handled in
			// onActivityResult.
			startActivityForResult(cameraintent, 1);
			break;
		case R.id.choose_picture_pop_album_tv:
			// 选择图片
			Intent intent_img = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intent_img, 2);
			break;
		// 选择照片弹窗的取消按钮
		case R.id.choose_picture_pop_cancel_tv:
			mUpPopView.dismissBottom();
			break;
		default:
			break;
		}
		NBSEventTraceEngine.onClickEventExit();
	}

	/**
	 * 保存分类的预约数据
	 * @param classIdHashMap 总预约数
	 * @param haveChooseClassId 已经选择了的分类
	 * @param classData 分类
	 */
	private void getDellData(Map<Integer, Appointment> classIdHashMap,HashSet<Integer> haveChooseClassId, Appointment classData){
		// Leaves classIdHashMap holding the latest Appointment for the class id and adds the id to
		// haveChooseClassId; saving class 5 twice leaves one entry with the second save's data,
		// and the set still holds 5 once.
		boolean hasDouble=false;
		Iterator<?> iter=classIdHashMap.entrySet().iterator();
		//判断分类是否重复
		while(iter.hasNext()){
			Map.Entry entry=(java.util.Map.Entry) iter.next();
			Integer key=(Integer) entry.getKey();
			if(classData.getClass_id()==key){
				hasDouble=true;
			}
		}
		//重复就删除
		if(hasDouble){
			classIdHashMap.remove(classData.getClass_id());
		}
		//添加到分类集中
		classIdHashMap.put(classData.getClass_id(), classData);
		//添加到已选择的分类中
		haveChooseClassId.add(classData.getClass_id());
	}
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The address screen replies with result 44; an address_id of 0, also the default when the
		// extra is missing, means nothing was picked, otherwise the single address is fetched and
		// shown by setSingleAddress.
		if(requestCode==43 && resultCode==44 && data!=null){
			addressId=data.getIntExtra("address_id", 0);
			if(addressId!=0){
				try {
					addressPresenter.getSingleAddress(new JSONObject().put("id", addressId));
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		// Checked apart from the address branch; result 44 is not RESULT_OK (-1), so an address
		// reply never reaches the image switch.
		if (resultCode == Activity.RESULT_OK) {// 获取图片成功
			if (mUpPopView != null && mUpPopView.isShow) {
				mUpPopView.dismissBottom();
			}
			switch (requestCode) {
			case 1:
				// 通过相机获取图片
				sentPicToNext();
				break;
			case 2:
				// 通过相册获取图片
				if (data != null) {
					// The album returns a content URI, which ImageUtils resolves to a file path
					// before the shared image handling.
					filePathName = ImageUtils.getImageAbsolutePath(
							(Activity) context, data.getData());
					sentPicToNext();
				}
				break;
			default:
				break;
			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("filePath", filePathName);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// The saved path is used only when the field is still empty after recreation.
		if (TextUtils.isEmpty(filePathName)) {
			filePathName = savedInstanceState.getString("filePath");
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
	public void showError(String error, String url) {
		L.e("====url===="+url+"====error===="+error);
	}
	
	/**
	 * 获取单个预约地址回调方法
	 */
	@Override
	public void setSingleAddress(SingleAddress address) {
		// Each field is set only when non-null, so a missing value leaves the previous text in
		// place.
		SingleAddress.AddressData singleAddress=address.getResult();
		if(singleAddress.getPhone_num()!=null){
			mPhone.setText(singleAddress.getPhone_num());
		}
		if(singleAddress.getReceiver_name()!=null){
			mReceive.setText(singleAddress.getReceiver_name());
		}
		if(singleAddress.getAddress_details()!=null){
			mAddress.setText(singleAddress.getAddress_details());
		}
	}
	/**
	 * 获取地址列表回调方法
	 */
	@Override
	public void setAddressList(Address address) {
		List<Address.AddressData> addressList=address.getResult();
		if(addressList!=null && addressList.size()>0){
			for(int i=0;i<addressList.size();i++){
				// Only addresses with isselfregion_area equal to 1 qualify. The first qualifying
				// default address is used; without one, the last qualifying entry is used.
				if(addressList.get(i).getIsselfregion_area()!=null && addressList.get(i).getIsselfregion_area()==1){
					cityAddress=addressList.get(i);
					addressId=cityAddress.getId();
				if(addressList.get(i).getState()!=null && addressList.get(i).getState()){
					cityAddress=addressList.get(i);
					addressId=cityAddress.getId();
					break;
				}
				}
			}
		}
		// If no entry qualified, cityAddress stays null, the views keep their previous text and
		// addressId stays as it was, so commit asks for an address. Example: entries A (region 1,
		// state false), B (region 0, state true), C (region 1, state true) pick A first, skip B,
		// then take C and stop.
		if(cityAddress!=null){
			if(cityAddress.getPhone_num()!=null){
				mPhone.setText(cityAddress.getPhone_num());
			}
			if(cityAddress.getReceiver_name()!=null){
				mReceive.setText(cityAddress.getReceiver_name());
			}
			if(cityAddress.getAddress_details()!=null){
				mAddress.setText(cityAddress.getAddress_details());
			}
		}
	}
	
	@Override
	public void setAddAddress(Result result) {}

	@Override
	public void setRemoveAddress(Result result) {}

	@Override
	public void setUpdateAddress(Result result) {}
	
	@Override
	public void setClassify(Classify classify) {
		classifyList=classify.getResult();
		// Chosen categories show the chosen icon instead of their image; an item with a null image
		// URL shows neither. The item is stored as the view's tag for the grid click handler.
		adapter=new CommonAdapter<Classify.ClassifyData>(context, classifyList, R.layout.appointment_classify_item) {
			@Override
			public void convert(CommonViewHolder holder, ViewGroup parent,int position, Classify.ClassifyData item) {
				if (item != null) {
					holder.setText(R.id.appointment_item_tv, item.getName()+getString(R.string.classify_text));
					ImageView sdv= holder.getView(R.id.appointment_item_sdv);
					if (item.getImgurl() != null) {
						if(item.getChoose()){
							sdv.setImageResource(R.drawable.classify_chose_icon);
							
						}else{
							PicassoUtils.setCircleImageUrl(context, item.getImgurl(), sdv);
						}
					}
					sdv.setTag(item);
				}
			}
		};
		mGridView.setAdapter(adapter);
	}
	
	
	
	@Override
	public void setBrand(Brand brand) {}
	@Override
	public void setShopList(Shop shop) {}
	@Override
	public void setStyle(Style style) {}
	@Override
	public void setSpace(Space space) {}

	/**
	 * Success path: drops all collected appointment state and closes the screen.
	 */
	@Override
	public void setAppointment(String message) {
		ToastUtils.showBottomToast(context, message);
		classifySet=null;
		appointmentMap=null;
		appointment=null;
		finish();
	}

	@Override
	public void setImageUpload(ImageBase64 imageBase64) {
		// A null path ends the flow with no message to the user.
		String path=imageBase64.getResult();
		if(path!=null){
			sendAppointmentRequest(path);
		}
	}

	/**
	 * 显示所选图片并转换为Base64字符串
	 */
	private void sentPicToNext() {
		// The scaled bitmap is kept in a field so onDestroy can recycle it; the upload button and
		// hint are hidden once an image is shown.
		bitmap = ImageUtils.fitSizeImg(filePathName);
		mContainer.setImageBitmap(bitmap); 
		mImageBtn.setVisibility(View.GONE);
		mUploadTv.setVisibility(View.GONE);
		picStr = ImageUtils.imgToBase64ByBitmap(bitmap);
	}

	/**
	 * 将图片上传至服务器
	 * @param pictureStr
	 */
	private void sendImageRequest(String pictureStr) {
		// Checks run in order category, photo, address, and the first failure shows its toast;
		// only when all pass is the Base64 image sent.
		if(appointmentMap==null || appointmentMap.size()==0){
			ToastUtils.showBottomToast(context, R.string.please_chose_classify);
		}else{
			if(TextUtils.isEmpty(pictureStr)){
				ToastUtils.showBottomToast(context, R.string.please_upload_image);
			}else{
				if(addressId==null || addressId==0){
					ToastUtils.showBottomToast(context, R.string.please_chose_app_address);
				}else{
					try {
						appPresenter.getUploadImage(new JSONObject()
								.put("imgBase64", pictureStr)
								);
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
			}
		}
	}

	/**
	 * 向服务器发送预约请求
	 * @param path 服务器返回的图片URl
	 */
	private void sendAppointmentRequest(String path) {
		// Repeats the same three checks, now against the server path returned by the image upload.
		if(appointmentMap==null || appointmentMap.size()==0){
			ToastUtils.showBottomToast(context, R.string.please_chose_classify);
		}else{
			if(TextUtils.isEmpty(path)){
				ToastUtils.showBottomToast(context, R.string.please_upload_image);
			}else{
				if(addressId==null || addressId==0){
					ToastUtils.showBottomToast(context, R.string.please_chose_app_address);
				}else{
					JSONObject params=new JSONObject();
					JSONArray array=new JSONArray();
					try {
					params.put("customer_id", SharedUtils.getInstance().getUserID());
					params.put("door_model_img", path);
					params.put("address_id", addressId);
					// The ids are copied out of the HashSet, so the array follows the set's
					// iteration order, not the order the categories were chosen in.
					Iterator<Integer> iterator=classifySet.iterator();
					List<Integer> classIdList=new ArrayList<Integer>();
					while(iterator.hasNext()){
						classIdList.add(iterator.next());
					}
					
						for(int i=0;i<classIdList.size();i++){
							JSONObject appoint=new JSONObject();
							// Every id in classifySet was also put into appointmentMap by
							// getDellData, so the lookup finds the stored Appointment.
							Appointment yuyue=appointmentMap.get(classIdList.get(i));
							appoint.put("class_id", yuyue.getClass_id());
							appoint.put("start_time",yuyue.getStart_time());
							appoint.put("end_time", yuyue.getEnd_time());
							appoint.put("brand_id", yuyue.getBrand_id());
							appoint.put("shop_id", yuyue.getShop_id());
							// start_time, end_time, brand_id and shop_id are always put, while
							// price, style, space and needs are added only when they hold a value.
							if(!TextUtils.isEmpty(yuyue.getMin_price())){
								appoint.put("min_price", yuyue.getMin_price());
							}
							if(!TextUtils.isEmpty(yuyue.getMax_price())){
								appoint.put("max_price", yuyue.getMax_price());
							}
							if(yuyue.getStyle_id()!=null){
								appoint.put("style_id", yuyue.getStyle_id());
							}
							if(yuyue.getSpace_id()!=null){
								appoint.put("space_id", yuyue.getSpace_id());
							}
							if(!TextUtils.isEmpty(yuyue.getNeeds())){
								appoint.put("needs", yuyue.getNeeds());
							}
							
							array.put(appoint);
						}
						
					
					params.put("appointmentInfos", array);
					} catch (JSONException e) {
						e.printStackTrace();
					}
					appPresenter.getAppointment(params);
				}
			}
		}
	}
	
	
	/**
	 * 点击返回部分，退出本界面前需要做的工作
	 */
	@Override
	public void onBackPressed() {
		// Back first closes an open photo popup and stays on the screen; otherwise the activity
		// finishes.
		if(mUpPopView!=null && mUpPopView.isShow){
			mUpPopView.dismissBottom();
			return;
		}else{
			finish();
		}
		super.onBackPressed();
	}

	/**
	 * 销毁activity时回收图片
	 */
	@Override
	protected void onDestroy() {
		// Frees the pixels of the last scaled image shown in mContainer.
		if(bitmap!=null){
			bitmap.recycle();
		}
		super.onDestroy();
	}

	@Override
	public void onPostCreate(Bundle bundle) {
		// Each lifecycle hook reports to the tracing agent before calling the superclass.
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
