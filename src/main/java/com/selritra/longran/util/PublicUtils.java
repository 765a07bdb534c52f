/*
 * Static helpers that turn raw values into display text, resource ids and request JSON. They
 * format prices, phone numbers and times, read app and device identifiers, and label
 * pull-to-refresh headers and footers. The JSON builders read the class, space and style id
 * arrays, user id, region code and coordinates from the SharedUtils singleton, so those values
 * must be stored there before the builders run. The code-lookup methods map server codes to string
 * or color resource ids and return 0 for unknown codes, so callers must check for 0 before using
 * the id. The class has no fields and keeps no state between calls.
 */
package com.selritra.longran.util;

import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.util.Base64;

import cn.jpush.android.api.JPushInterface;

import com.amap.api.location.AMapLocation;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.selritra.longran.R;
import com.selritra.longran.model.bean.Classify;
import com.selritra.longran.model.bean.PopItem;
import com.selritra.longran.model.bean.ShareItem;
import com.selritra.longran.model.bean.Space;
import com.selritra.longran.model.bean.Style;
import com.networkbench.agent.impl.instrumentation.NBSBitmapFactoryInstrumentation;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PublicUtils {

	/**
	 * Dismisses only when the dialog exists and is showing, so callers can call it repeatedly or
	 * before any dialog has been created.
	 */
	public static void dismisProgressDialog(Dialog mProgressDialog) {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	/**
	 * @param base64Data
	 * @return 根据Base64编码格式的String字符转化为Bitmap图
	 */
	public static Bitmap base64ToBitmap(String base64Data) {
		// Base64.DEFAULT expects standard Base64 text, and bad padding makes decode throw
		// IllegalArgumentException. The decoded bytes are passed to the decoder whole, from offset
		// 0.
		byte[] bytes = Base64.decode(base64Data, Base64.DEFAULT);
		return NBSBitmapFactoryInstrumentation.decodeByteArray(bytes, 0, bytes.length);
	}

	public static int double2int(Double mDouble) {
		// new BigDecimal(double) takes the exact binary value, and setScale(1, DOWN) truncates
		// toward zero. With scale 1 the plain string always holds a dot, so the text before the
		// dot is the integer part: 3.99 gives "3.9" and then 3, and -2.7 gives "-2". A null
		// argument throws on unboxing, and results outside int range make parseInt throw.
		String num = new BigDecimal(mDouble).setScale(1, RoundingMode.DOWN).toPlainString();
		String fit = num.substring(0, num.lastIndexOf("."));
		return Integer.parseInt(fit);
	}

	public static String double2String(String price) {
		// Keeps the text before the last dot, so "12.50" becomes "12". Input with no dot makes
		// lastIndexOf return -1, and substring(0, -1) throws.
		return price.substring(0, price.lastIndexOf("."));
	}

	public static String clearPrice(String price) {
		String price_int = price.substring(0, price.lastIndexOf("."));
		String price_point = price.substring(price.lastIndexOf(".") + 1,
				price.length());
		// The fraction is kept only when it parses to a positive number, and then it is kept
		// verbatim: "12.00" gives "12" and "12.50" gives "12.50". Input must contain a dot
		// followed by digits, or parseInt throws.
		if (Integer.parseInt(price_point) > 0) {
			price_int = price_int + "." + price_point;
		}
		return price_int;
	}

	public static String getCurrentTime(Context context) {
		// Uses the device locale with abbreviated names; setTopRefreshText appends this to its
		// last-updated label.
		return DateUtils.formatDateTime(context,
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_ABBREV_ALL);
	}

	public static boolean isLowVersion() {// 用系统SDK的版本号来判断系统的版本，API Level 15 及以下视为低版本
		return Build.VERSION.SDK_INT <= Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1;
	}

	public static Boolean isPhoneNumAvaliable(String phones) {
		// String.matches tests the whole string: eleven digits, first 1, then 3, 5, 7 or 8.
		// "13812345678" passes; "16012345678" and "+8613812345678" fail. Null input throws.
		String MOBILE = "[1][3578]\\d{9}";
		return phones.matches(MOBILE);
	}

	public static String substring(String path) {
		// Returns the text after the last slash: "a/b/c.jpg" gives "c.jpg". With no slash,
		// lastIndexOf gives -1, so the start index is 0 and the whole string comes back.
		return path.substring(path.lastIndexOf("/") + 1, path.length());
	}

	public static String getAndroidId(Context mContext) {
		return Settings.Secure.getString(
				mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * 返回当前程序版本名
	 */
	public static String getAppVersionName(Context context) {
		String versionName = "";
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			versionName = pi.versionName;
			// A null or empty version name and a failed lookup both give "", since the catch
			// leaves the initial value in place.
			if (versionName == null || versionName.length() <= 0) {
				return "";
			}
		} catch (Exception e) {
			L.e("version", e.toString());
		}
		return versionName;
	}

	/**
	 * 返回当前程序版本名code
	 */
	public static int getAppVersionCode(Context context) {
		int versionCode = 0;
		try {
			// ---get the package info---
			PackageManager pm = context.getPackageManager();
			PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
			// A failed lookup leaves the result at 0.
			versionCode = pi.versionCode;
		} catch (Exception e) {
			L.e("version", e.toString());
		}
		return versionCode;
	}

	/**
	 * 获得设备ID,作为极光推送的标识
	 */
	public static String getDeviceId(Context mContext) {
		// getBandParams sends this value as "pushstr".
		return JPushInterface.getUdid(mContext);
	}

	/**
	 * 得到二维码分享链接
	 */

	public static String getSharePath() {
		// getUser() and its phone must be non-null. The phone needs at least four characters for
		// the masking below: "13812345678" becomes "138****5678".
		String customer_phone = SharedUtils.getInstance().getUser()
				.getCustomer_phone();
		customer_phone = customer_phone.substring(0, 3)
				+ "****"
				+ customer_phone.substring(customer_phone.length() - 4,
						customer_phone.length());
		String invite_key = SharedUtils.getInstance().getInventCode();
		// The phone and invite code are appended as-is, with no URL encoding.
		String share_path = "http://www.share-host.example/Hoplitosaurus"
				+ "2.0/" + "app/index.html#/invite_to_buyers"
				+ "?phone=" + customer_phone + "&code=" + invite_key;
		return share_path;
	}

	/**
	 * 获得随即订单号
	 */
	public static String getOutTradeNo() {
		// Math.random() is in [0, 1), so the factor is in [1, 10), and times 10^14 the result is
		// in [10^14, 10^15): always 15 digits. The values are random, not sequential.
		long numcode = (long) ((Math.random() * 9 + 1) * 100000000000000L);
		return String.valueOf(numcode);
	}

	/**
	 * 获得随即过滤数
	 */
	public static String getFiveTradeNo() {
		// Same scheme with 10^4, giving a five-digit value from 10000 to 99999.
		long numcode = (long) ((Math.random() * 9 + 1) * 10000);
		return String.valueOf(numcode);
	}

	/**
	 * 将int类型转化为String
	 */
	public static String getStrByIntArray(int[] array) {
		String str = "";
		for (int i = 0; i < array.length; i++) {
			// Comma-joins with no trailing comma: {3, 5, 9} gives "3,5,9", and an empty array
			// gives "".
			if (i == array.length - 1) {
				str += array[i];
			} else {
				str += array[i] + ",";
			}
		}
		return str;
	}

	/**
	 * 将set转化为数组
	 */
	public static String getArrBySetArray(Set<Integer> array) {
		String str = "";
		// Copying to a list lets the index test find the last element. The order is the set's
		// iteration order, which a HashSet does not fix.
		List<Integer> list = new ArrayList<Integer>();
		for (Integer value : array) {
			list.add(value);
		}
		for (int i = 0; i < list.size(); i++) {
			if (i == list.size() - 1) {
				str += String.valueOf(list.get(i));
			} else {
				str += String.valueOf(list.get(i)) + ",";
			}
		}
		return str;
	}

	/**
	 * 将set转化为int类型数组
	 */
	public static int[] getSpaceIntArray(HashSet<Space.SpaceResult.SpaceData> array) {
		int[] space = new int[array.size()];
		Iterator<Space.SpaceResult.SpaceData> iterator = array.iterator();
		// next() is called exactly size() times, so the set must not change during the call. Ids
		// follow the set's iteration order.
		for (int i = 0; i < array.size(); i++) {
			space[i] = iterator.next().getId();
		}
		return space;
	}

	/**
	 * 将set转化为int类型数组
	 */
	public static int[] getClassIntArray(HashSet<Classify.ClassifyData> array) {
		int[] space = new int[array.size()];
		Iterator<Classify.ClassifyData> iterator = array.iterator();
		// Same pattern as getSpaceIntArray, for classify ids.
		for (int i = 0; i < array.size(); i++) {
			space[i] = iterator.next().getId();
		}
		return space;
	}

	/**
	 * 将set转化为int类型数组
	 */
	public static int[] getStyleIntArray(HashSet<Style.StyleData> array) {
		int[] space = new int[array.size()];
		Iterator<Style.StyleData> iterator = array.iterator();
		// Same pattern as getSpaceIntArray, for style ids.
		for (int i = 0; i < array.size(); i++) {
			space[i] = iterator.next().getId();
		}
		return space;
	}

	/**
	 * 根据用户的分类得到json数组
	 * 
	 * @param jsonObject
	 */
	public static void getH5Array(JSONObject jsonObject) {

		// Writes three keys into the caller's object, and put replaces any earlier value under the
		// same key. A JSONException stops at the failing key but keeps the keys already written.
		// The three stored arrays must be non-null for the for-each loops.
		try {
			JSONArray jsonArray1 = new JSONArray();
			int[] array1 = SharedUtils.getInstance().getClassArray();
			for (int string : array1) {
				jsonArray1.put(string);
			}
			jsonObject.put("class_ids", jsonArray1);

			JSONArray jsonArray2 = new JSONArray();
			int[] array2 = SharedUtils.getInstance().getSpaceArray();
			for (int string : array2) {
				jsonArray2.put(string);
			}
			jsonObject.put("spaces", jsonArray2);

			JSONArray jsonArray3 = new JSONArray();
			int[] array3 = SharedUtils.getInstance().getStyleArray();
			for (int string : array3) {
				jsonArray3.put(string);
			}
			jsonObject.put("styles", jsonArray3);
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * 根据用户的收藏将jsonarry转为jsonobj
	 * 
	 * @param jsonObject
	 */
	public static void getFavouriteArray(JSONObject jsonObject) {

		// Same as getH5Array but writes only "spaces" and "styles", with no "class_ids".
		try {
			JSONArray jsonArray2 = new JSONArray();
			int[] array2 = SharedUtils.getInstance().getSpaceArray();
			for (int string : array2) {
				jsonArray2.put(string);
			}
			jsonObject.put("spaces", jsonArray2);

			JSONArray jsonArray3 = new JSONArray();
			int[] array3 = SharedUtils.getInstance().getStyleArray();
			for (int string : array3) {
				jsonArray3.put(string);
			}
			jsonObject.put("styles", jsonArray3);
		} catch (JSONException e) {
			e.printStackTrace();

		}
	}

	/**
	 * 存储H5请求参数
	 */
	public static JSONObject getH5Params() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("cus", SharedUtils.getInstance().getUserID());
			jsonObject.put("region_code", SharedUtils.getInstance().getAdCode());
			// "lbs" is one string with latitude first, then longitude, joined by a comma; the
			// leading "" forces string concatenation.
			jsonObject.put("lbs", ""
					+ SharedUtils.getInstance().getLatitude() + ","
					+ SharedUtils.getInstance().getLongitude());
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return jsonObject;
	}

	/**
	 * 存储推送的参数
	 * 
	 * @param type
	 * @param link
	 * @param data_param
	 * @param isApp
	 * @param user_data
	 */
	public static JSONObject getFinalParams(int type, String link,
			String data_param, boolean isApp, JSONObject user_data) {
		JSONObject jsonObject = new JSONObject();

		try {
			// "type" is always written; "link_url" is written only for a non-empty link.
			jsonObject.put("type", type);
			if (!TextUtils.isEmpty(link)) {
				jsonObject.put("link_url", link);
			}

			if (data_param != null) {
				// The type decides the key for data_param inside user_data. Types 8 and 37 share
				// "p", and 10, 38 and 39 share "b". Any other type drops data_param. Example: type
				// 25 with "42" puts "a":"42". The caller's user_data object is changed in place.
				switch (type) {
				case 7:
					user_data.put("headlineId", data_param);
					break;
				case 8:
					user_data.put("p", data_param);
					break;
				case 10:
					user_data.put("b", data_param);
					break;
				case 25:
					user_data.put("a", data_param);
					break;
				case 29:
					user_data.put("t", data_param);
					break;
				case 35:
					user_data.put("c", data_param);
					break;
				case 37:
					user_data.put("p", data_param);
					break;
				case 38:
					user_data.put("b", data_param);
					break;
				case 39:
					user_data.put("b", data_param);
					break;
				}

			}

			// The flag is written only when true, never as false, so receivers must treat a
			// missing key as false.
			if (isApp)
				user_data.put("native_boolean", isApp);// 标明是app
			// user_data is nested after the changes above, so the result carries them.
			jsonObject.put("user_data", user_data);
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return jsonObject;
	}

	/**
	 * 存储绑定参数
	 */
	public static JSONObject getBandParams(Context context, Integer customer_id) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("pushstr", PublicUtils.getDeviceId(context));
			jsonObject.put("platform", "Android");
			// The customer id is left out when null, so a request without a customer still binds
			// the device.
			if (customer_id != null)
				jsonObject.put("customer_id", customer_id);
			jsonObject.put("region_code", SharedUtils.getInstance().getAdCode());
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return jsonObject;
	}

	public static void setTopRefreshText(Context mContext,
			PullToRefreshBase pullToRefreshBase) {
		// (true, false) targets only the header layouts. The last-updated text is fixed when this
		// runs, so it must be called again to refresh the time.
		ILoadingLayout startLabels = pullToRefreshBase.getLoadingLayoutProxy(
				true, false);
		startLabels.setLastUpdatedLabel(mContext
				.getString(R.string.last_refersh_text) + getCurrentTime(mContext));
		startLabels.setPullLabel(mContext
				.getString(R.string.pull_to_refresh_pull_label));// 刚下拉时，显示的提示
		startLabels.setRefreshingLabel(mContext
				.getString(R.string.pull_to_refresh_refreshing_label));// 刷新时
		startLabels.setReleaseLabel(mContext
				.getString(R.string.pull_to_refresh_release_label));// 下来达到一定距离时，显示的提示
	}

	public static void setFootRefreshText(Context mContext,
			PullToRefreshBase pullToRefreshBase) {
		// (false, true) targets only the footer layouts; no last-updated label is set here.
		ILoadingLayout endLabels = pullToRefreshBase.getLoadingLayoutProxy(
				false, true);
		endLabels.setPullLabel(mContext
				.getString(R.string.pull_foot_label));// 刚下拉时，显示的提示
		endLabels.setRefreshingLabel(mContext
				.getString(R.string.pull_foot_loading));// 刷新时
		endLabels.setReleaseLabel(mContext
				.getString(R.string.pull_foot_release_label));// 下来达到一定距离时，显示的提示
	}

	/**
	 * 得到定位的地址
	 */
	public static synchronized String getLocationStr(AMapLocation location) {
		// A null location gives null rather than an empty string.
		if (null == location) {
			return null;
		}
		StringBuffer sb = new StringBuffer();
		// Error code 0 is the success branch; any other code shows the error details.
		if (location.getErrorCode() == 0) {
			sb.append("定位成功" + "\n");
			sb.append("定位类型: " + location.getLocationType() + "\n");
			sb.append("经    度    : " + location.getLongitude() + "\n");
			sb.append("纬    度    : " + location.getLatitude() + "\n");
			sb.append("精    度    : " + location.getAccuracy() + "米" + "\n");
			sb.append("提供者    : " + location.getProvider() + "\n");

			// GPS fixes add speed, bearing and satellite count; other providers add the address
			// fields.
			if (location.getProvider().equalsIgnoreCase(
					android.location.LocationManager.GPS_PROVIDER)) {
				// 以下信息只有提供者是GPS时才会有
				sb.append("速    度    : " + location.getSpeed() + "米/秒" + "\n");
				sb.append("角    度    : " + location.getBearing() + "\n");
				// 获取当前提供定位服务的卫星个数
				sb.append("星    数    : "
						+ location.getSatellites() + "\n");
			} else {
				// 提供者是GPS时是没有以下信息的
				sb.append("国    家    : " + location.getCountry() + "\n");
				sb.append("省            : " + location.getProvince()
						+ "\n");
				sb.append("市            : " + location.getCity() + "\n");
				sb.append("城市编码 : " + location.getCityCode() + "\n");
				sb.append("区            : "
						+ location.getDistrict() + "\n");
				sb.append("区域 码   : "
						+ location.getAdCode() + "\n");
				sb.append("地    址    : " + location.getAddress()
						+ "\n");
				sb.append("兴趣点    : "
						+ location.getPoiName() + "\n");
			}
		} else {
			// 定位失败
			sb.append("定位失败" + "\n");
			sb.append("错误码:" + location.getErrorCode() + "\n");
			sb.append("错误信息:" + location.getErrorInfo() + "\n");
			sb.append("错误描述:" + location.getLocationDetail() + "\n");
		}
		return sb.toString();
	}

	/**
	 * 设置订单类型
	 */
	public static int getOrderState(Integer order_state_code) {
		// Every branch, default included, overwrites this initial value, so unknown codes give 0.
		// Codes 6000 and 1001 map to the same text as this initial value. A null code throws on
		// unboxing in the switch.
		int emp = R.string.wait_deliver_text;
		switch (order_state_code) {
		case 1000:
			emp = R.string.wait_pay_text;
			break;
		case 2000:
			emp = R.string.wait_to_receiver_text;
			break;
		case 2001:
			emp = R.string.already_receiver_text;
			break;
		case 7000:
			emp = R.string.wait_measure_text;
			break;
		case 3000:
			emp = R.string.deal_finish_text;
			break;
		case 4000:
			emp = R.string.already_cancel_text;
			break;
		case 5000:
			emp = R.string.already_remove_text;
			break;
		case 6000:
			emp = R.string.wait_deliver_text;
			break;
		case 1001:
			emp = R.string.wait_deliver_text;
			break;
		default:
			emp = 0;
		}
		return emp;
	}

	/**
	 * 设置热销标签
	 */
	public static int getHotFlag(Integer hot_id) {
		// Uses the same ids 1 to 6 as getHotColor; add new labels to both methods in step.
		// Example: 4 gives skill_text, drawn in red.
		int emp;
		switch (hot_id) {
		case 1:
			emp = R.string.discount_text;
			break;
		case 2:
			emp = R.string.hit_discount_text;
			break;
		case 3:
			emp = R.string.full_minus_text;
			break;
		case 4:
			emp = R.string.skill_text;
			break;
		case 5:
			emp = R.string.one_mouth_text;
			break;
		case 6:
			emp = R.string.cash_text;
			break;
		default:
			emp = 0;
		}
		return emp;
	}

	/**
	 * 设置热销标签的颜色
	 */
	public static int getHotColor(Integer hot_id) {
		int emp;
		// Colors pair with getHotFlag by id, and unknown ids give 0.
		switch (hot_id) {
		case 1:
			emp = R.color.orange;
			break;
		case 2:
			emp = R.color.longran_theme;
			break;
		case 3:
			emp = R.color.orange;
			break;
		case 4:
			emp = R.color.red;
			break;
		case 5:
			emp = R.color.red;
			break;
		case 6:
			emp = R.color.pink;
			break;
		default:
			emp = 0;
		}
		return emp;
	}

	/**
	 * 设置促销标签
	 */
	public static int getShopCarFlag(Integer hot_id) {
		// Cart ids differ from hot ids: cart 1 uses the text of hot id 4, and cart 2 the text of
		// hot id 6.
		int emp;
		switch (hot_id) {
		case 1:
			emp = R.string.skill_text;
			break;
		case 2:
			emp = R.string.cash_text;
			break;
		default:
			emp = 0;
		}
		return emp;
	}

	/**
	 * 设置促销标签的颜色
	 */
	public static int getShopCarColor(Integer hot_id) {
		int emp;
		// Colors match the same pairing: cart 1 is red like hot 4, and cart 2 is pink like hot 6.
		switch (hot_id) {
		case 1:
			emp = R.color.red;
			break;
		case 2:
			emp = R.color.pink;
			break;
		default:
			emp = 0;
		}
		return emp;
	}

	/**
	 * 为气泡菜单添加内容
	 * 
	 * @param mList
	 */
	public static void addItem(Context mContext, List<PopItem> mList) {
		// Appends without clearing, so a second call duplicates the entries. Items land in this
		// fixed order: home, message, share, foot, and code that works by position depends on it.
		PopItem popItemShop = new PopItem();
		popItemShop.setDrawId(R.drawable.pop_item_index);
		popItemShop.setName(mContext.getString(R.string.main_home_text));
		mList.add(popItemShop);

		PopItem popItemMessage = new PopItem();
		popItemMessage.setDrawId(R.drawable.pop_item_message);
		popItemMessage.setName(mContext.getString(R.string.message_text));
		mList.add(popItemMessage);

		PopItem popItemShare = new PopItem();
		popItemShare.setDrawId(R.drawable.pop_item_share);
		popItemShare.setName(mContext.getString(R.string.share_text));
		mList.add(popItemShare);

		PopItem popItemFoot = new PopItem();
		popItemFoot.setDrawId(R.drawable.pop_item_foot);
		popItemFoot.setName(mContext.getString(R.string.foot_text));
		mList.add(popItemFoot);
	}

	/**
	 * 得到分享内容
	 * 
	 * @param type
	 * @param title
	 * @param image_url
	 * @param url
	 */
	public static ShareItem getShareItem(int type, String title,
			String image_url, String url) {
		ShareItem shareItem = new ShareItem();
		// Types 1 to 6 keep the caller's title and add a fixed content line, with 2 and 3
		// identical. Types 7 to 10 replace the title as well. Any other type returns a ShareItem
		// with no fields set.
		switch (type) {
		case 1:
			shareItem.setTitle(title);
			shareItem.setContent("发现一个不错的商品哦，一起来看看吧！");
			shareItem.setImage_url(image_url);
			shareItem.setLink(url);
			break;
		case 2:
			shareItem.setTitle(title);
			shareItem.setContent("这里进去，不用剁手，享受低价，当你是朋友才分享给你的哦！");
			shareItem.setImage_url(image_url);
			shareItem.setLink(url);
			break;
		case 3:
			shareItem.setTitle(title);
			shareItem.setContent("这里进去，不用剁手，享受低价，当你是朋友才分享给你的哦！");
			shareItem.setImage_url(image_url);
			shareItem.setLink(url);
			break;
		case 4:
			shareItem.setTitle(title);
			shareItem.setContent("发现一个不错的品牌哦，一起来看看吧！");
			shareItem.setImage_url(image_url);
			shareItem.setLink(url);
			break;
		case 5:
			shareItem.setTitle(title);
			shareItem.setContent("哇，居然不出门就可以看到装修后的房子！");
			shareItem.setImage_url(image_url);
			shareItem.setLink(url);
			break;
		case 6:
			shareItem.setTitle(title);
			shareItem.setContent("对，说的很有道理，你也看一下吧！");
			shareItem.setImage_url(image_url);
			shareItem.setLink(url);
			break;
		case 7:
			shareItem.setTitle("联盟让利，“惠”京城");
			shareItem.setContent("“惠”京城，电视、手机、砸金蛋大奖拿不停。20元最高抵扣500元，线下线下齐联盟。");
			shareItem.setImage_url(image_url);
			shareItem.setLink(url);
			break;
		case 8:
			shareItem.setTitle("好友来帮你获得冬天的第一盆炭火！");
			shareItem.setContent("邀请好友注册成功后，最高获得50元话费哦！");
			shareItem.setImage_url(image_url);
			shareItem.setLink(url);
			break;
		case 9:
			shareItem.setTitle("“惠”11，抽奖、免单整月不停歇!");
			shareItem.setContent("抽奖，免单，红包雨，刷新雾霾天，自带神器走出冬三月！");
			shareItem.setImage_url(image_url);
			shareItem.setLink(url);
			break;
		case 10:
			shareItem.setTitle("史无前例的聚好友");
			shareItem.setContent("发动好友就能完成的好购，购买优惠券还可抽奖，中奖几率高达50%，云杉壁纸20元优惠券一张，此券全国各店面通用，达到300人开奖，史无前例的聚好友。");
			shareItem.setImage_url(image_url);
			shareItem.setLink(url);
			break;
		}
		return shareItem;
	}
}
