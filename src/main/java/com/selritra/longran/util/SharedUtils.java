/*
 * Stores app settings and session data in one private preferences file: typed getters and setters
 * for login state, user id, payment, location, first-launch flags and more, plus a JSON round trip
 * for brand lists. Callers get the shared instance from getInstance and must call init with a
 * Context before anything else, because every method reads the static preferences handle or the
 * editor created there. Each setter writes through that one editor and commits at once. Object
 * values such as the user, search history and index arrays go through ShareSaveUtil instead.
 * Preference getters fall back to a default when the key is absent.
 */
package com.selritra.longran.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.selritra.longran.model.bean.OrderCommitResult;
import com.selritra.longran.model.bean.User;
import com.selritra.longran.util.db.BrandChildTable;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 访问系统的工具类
 */
public class SharedUtils {

    /**
     * Set by init. Any read before init throws NullPointerException.
     */
    public static SharedPreferences mPreferences;
    /**
     * One editor is created in init and reused by every setter. Each setter commits right after
     * its put, so no change is left waiting in the editor.
     */
    public SharedPreferences.Editor mEditor;
    private static SharedUtils sharedUtile = null;

    public void init(Context context) {
        // MODE_PRIVATE keeps the file readable by this app only. Every fixed key below, and each
        // category name, shares this one file.
        mPreferences = context.getSharedPreferences("zhuangjialong", context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
    }

    /**
     * Creates the single instance on first call. It does not call init, so the first caller must
     * still do that.
     */
    public static SharedUtils getInstance() {
        if (sharedUtile == null) {
            sharedUtile = new SharedUtils();
        }
        return sharedUtile;
    }

    //===============常用基本类型============

    /**
     * 获取int类型的值
     */
    public int getInt(String string) {
        // Returns -1 when the key is absent, so a stored -1 and a missing key look the same.
        return mPreferences.getInt(string, -1);
    }


    /** 插入int类型的键值对*/
    public void setInt(String string, int value) {
        mEditor.putInt(string, value);
        // commit writes synchronously and blocks the calling thread until it is stored. Its
        // success result is ignored here and in every setter below.
        mEditor.commit();
    }

    /** 插入Boolean类型的键值对*/
    public void setBoolean(String name, Boolean isBoolean) {
        // The Boolean is unboxed, so passing null throws NullPointerException.
        mEditor.putBoolean(name, isBoolean);
        mEditor.commit();
    }

    /**
     * The caller's default is unboxed as well and must not be null.
     */
    public boolean getBoolean(String name, Boolean isBoolean) {
        return mPreferences.getBoolean(name, isBoolean);
    }

    /** 插入String类型的键值对*/
    public void setString(String name, String value) {
        mEditor.putString(name, value);
        mEditor.commit();
    }

    /** 获取String类型的键值对*/
    public String getString(String name, String text) {
        return mPreferences.getString(name, text);
    }


    //===================自定义特殊类型至Preferences中===============


    /**
     * 获取用户的登陆状态
     */
    public boolean getLogin() {
        // Both conditions must hold: the flag set by setLogin and a user id other than 0. Example:
        // is_login is true but user_id was never stored, so getUserID gives 0 and the result is
        // false.
        return mPreferences.getBoolean("is_login", false) && getInstance().getUserID() != 0;
    }

    /** 设置用户的登陆状态*/
    public void setLogin(boolean is_login) {
        mEditor.putBoolean("is_login", is_login);
        mEditor.commit();
    }


    /** 获取用户ID*/
    public Integer getUserID() {
        // Returns 0 when no id has been stored, which getLogin treats as logged out.
        return mPreferences.getInt("user_id", 0);
    }

    /** 设置用户ID*/
    public void setUserID(Integer userid) {
        // The id is unboxed, so a null id throws NullPointerException.
        mEditor.putInt("user_id", userid);
        mEditor.commit();
    }


    /**
     * 获取用户信息
     */
    public User.UserData getUser() {
        // Read through ShareSaveUtil under "customer" rather than through mPreferences. The cast
        // throws ClassCastException if another type was stored under that key.
        return (User.UserData) ShareSaveUtil.readObject("customer");
    }

    /** 设置用户资料*/
    public void setUser(User.UserData value) {
        ShareSaveUtil.saveObject("customer", value);
    }



    /**
     * 获取搜索记录
     */
    @SuppressWarnings("unchecked")
    public List<String> getSearch() {
        // The cast is unchecked, so a wrong element type only shows up when an element is used.
        return (List<String>) ShareSaveUtil.readObject("search_list");
    }

    /** 设置搜索记录*/
    public void setSearch(List<String> search_list) {
        ShareSaveUtil.saveObject("search_list", search_list);
    }


    /**
     * 获取用户启动是否第一次接入
     */
    public boolean getFirst() {
        // Defaults to true, so a fresh install reports a first launch until setFirst(false) is
        // called.
        return mPreferences.getBoolean("is_first", true);
    }

    /** 设置用户启动是否第一次接入*/
    public void setFirst(boolean is_first) {
        mEditor.putBoolean("is_first", is_first);
        mEditor.commit();
    }

    public boolean getLinFirst() {
        // Same pattern as getFirst, under the key "lin" and also defaulting to true.
        return mPreferences.getBoolean("lin", true);
    }

    public void setLinFirst(boolean is_first) {
        mEditor.putBoolean("lin", is_first);
        mEditor.commit();
    }


    /**
     * 获取是否有新消息
     */
    public boolean getHasMessage() {
        return mPreferences.getBoolean("has_message", false);
    }

    /** 设置是否有新消息*/
    public void setHasMessage(boolean has) {
        mEditor.putBoolean("has_message", has);
        mEditor.commit();
    }

    /** 获取键盘高度*/
    public int getKeyboardHeight() {
        return mPreferences.getInt("keyboard_height", 0);
    }

    /** 设置键盘高度*/
    public void setKeyboardHeight(int height) {
        mEditor.putInt("keyboard_height", height);
        mEditor.commit();
    }


    /**
     * 获取布局空间大小
     */
    public int[] getSpaceArray() {
        // The array is stored whole through ShareSaveUtil. The cast fails if that key holds a
        // different type.
        return (int[]) ShareSaveUtil.readObject("space_array");
    }

    /** 设置布局空间大小*/
    public void setSpaceArray(int[] space_array) {
        ShareSaveUtil.saveObject("space_array", space_array);
    }

    /**
     * 获取搜索List下标
     */
    public int[] getStyleArray() {
        return (int[]) ShareSaveUtil.readObject("style_array");
    }

    /** 设置搜索List下标*/
    public void setStyleArray(int[] style_array) {
        ShareSaveUtil.saveObject("style_array", style_array);
    }

    /**
     * 获取分类List下标
     */
    public int[] getClassArray() {
        return (int[]) ShareSaveUtil.readObject("class_array");
    }

    /** 设置分类List下标*/
    public void setClassArray(int[] class_array) {
        ShareSaveUtil.saveObject("class_array", class_array);
    }


    /**
     * 获取支付数据
     */
    @SuppressWarnings("unchecked")
    public List<OrderCommitResult.CommitResult> getPayData() {
        return (List<OrderCommitResult.CommitResult>) ShareSaveUtil.readObject("pay_data");
    }

    /** 设置支付数据*/
    public void setPayData(List<OrderCommitResult.CommitResult> pay_data) {
        ShareSaveUtil.saveObject("pay_data", pay_data);
    }


    /**
     * 获取是否是秒杀
     */
    public boolean getSeckill() {
        return mPreferences.getBoolean("pay_seckill", false);
    }

    /** 设置是否是秒杀*/
    public void setSeckill(boolean pay_seckill) {
        mEditor.putBoolean("pay_seckill", pay_seckill);
        mEditor.commit();
    }

    /**
     * 获取支付类型
     */
    public int getPaytype() {
        // Returns 0 when no pay type has been stored.
        return mPreferences.getInt("pay_type", 0);
    }

    /** 设置支付类型*/
    public void setPaytype(int pay_type) {
        mEditor.putInt("pay_type", pay_type);
        mEditor.commit();
    }


    /** 获取支付ID*/
    public String getPayID() {
        // Returns an empty string, not null, when unset, unlike getOrderPrice.
        return mPreferences.getString("pay_id", "");
    }

    /** 设置支付ID*/
    public void setPayID(String pay_id) {
        mEditor.putString("pay_id", pay_id);
        mEditor.commit();
    }

    /**
     * 获取支付ID2
     */
    public String getPayID2() {
        return mPreferences.getString("pay_id2", "");
    }

    /** 设置支付ID2*/
    public void setPayID2(String pay_id) {
        mEditor.putString("pay_id2", pay_id);
        mEditor.commit();
    }

    /** 获取订单支付金额*/
    public String getOrderPrice() {
        // Defaults to null, so callers must check for null before using the price.
        return mPreferences.getString("order_price", null);
    }

    /** 设置订单支付金额*/
    public void setOrderPrice(String orderPrice) {
        mEditor.putString("order_price", orderPrice);
        mEditor.commit();
    }

    //====================定位====================

    /** 获取经度*/
    public String getLongitude() {
        // Coordinates are kept as strings. Returns an empty string when no location has been
        // saved.
        return mPreferences.getString("longitude_id", "");
    }

    /** 设置经度*/
    public void setLongitude(String longitude) {
        mEditor.putString("longitude_id", longitude);
        mEditor.commit();
    }

    /** 获取纬度*/
    public String getLatitude() {
        return mPreferences.getString("latitude_id", "");
    }

    /** 设置纬度*/
    public void setLatitude(String name) {
        mEditor.putString("latitude_id", name);
        mEditor.commit();
    }

    /** 获取行政区划前缀*/
    public String getAdCode() {
        return mPreferences.getString("adcode_id", "");
    }

    /** 设置行政区划前缀*/
    public void setAdCode(String name) {
        mEditor.putString("adcode_id", name);
        mEditor.commit();
    }

    /** 获取城市名字*/
    public String getCity() {
        return mPreferences.getString("city_id", "");
    }

    /** 设置城市名字*/
    public void setCity(String name) {
        mEditor.putString("city_id", name);
        mEditor.commit();
    }

    //=================首页定位城市区域===
    /** 获取定位行政区划前缀*/
    public String getLocationAdCode() {
        // This pair has its own keys, apart from adcode_id and city_id, so it can change without
        // touching those values.
        return mPreferences.getString("location_adcode_id", "");
    }

    /** 设置定位行政区划前缀*/
    public void setLocationAdCode(String name) {
        mEditor.putString("location_adcode_id", name);
        mEditor.commit();
    }

    /** 获取定位城市名字*/
    public String getLocationCity() {
        return mPreferences.getString("location_city_id", "");
    }

    /** 设置定位城市名字*/
    public void setLocationCity(String name) {
        mEditor.putString("location_city_id", name);
        mEditor.commit();
    }

    public String getInventCode() {
        return mPreferences.getString("invent_code", "");
    }

    public void setInventCode(String invent_code) {
        mEditor.putString("invent_code", invent_code);
        mEditor.commit();
    }

    /** 获取二级分类名字*/
    public String getCategoryChildName(String categoryName) {
        // The category name itself is the key, in the same file as every fixed key here, so a
        // category with the same name as one of them would share its entry. Returns an empty
        // string when unset.
        return mPreferences.getString(categoryName, "");
    }

    /** 设置二级分类名字*/
    public void setCategoryChildName(String categoryName, String childName) {
        mEditor.putString(categoryName, childName);
        mEditor.commit();
    }


    //=================保存热卖品牌=============

    public void saveInfo(String key, List<BrandChildTable> brandChildList) {
        // Each brand becomes one JSON object with four fields, in list order. The whole array is
        // then stored as one string under key.
        JSONArray mJsonArray = new JSONArray();
        for (int i = 0; i < brandChildList.size(); i++) {
            JSONObject mJson = new JSONObject();
            BrandChildTable brandChild = brandChildList.get(i);
            // If a put fails, the object keeps the fields added so far and is still appended
            // below.
            try {
                mJson.put("brand_id", brandChild.getBrand_id());
                mJson.put("brand_name", brandChild.getBrand_name());
                mJson.put("brand_image", brandChild.getBrand_image());
                mJson.put("class_id", brandChild.getClass_id());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mJsonArray.put(mJson);
        }

        // The array is turned into its JSON text through the instrumentation wrapper before
        // storing.
        String mString = NBSJSONArrayInstrumentation.toString(mJsonArray);
        // Overwrites any earlier list stored under the same key.
        mEditor.putString(key, mString);
        mEditor.commit();
    }

    public List<BrandChildTable> getInfo(String key) {
        // A list is returned in every case. It is empty when nothing is stored or parsing fails on
        // the first entry.
        List<BrandChildTable> brandChildList = new ArrayList<BrandChildTable>();
        String jsonStr = mPreferences.getString(key, "");
        // An absent key yields the empty-string default, which skips parsing and returns the empty
        // list.
        if (!jsonStr.equals("")) {
            JSONArray jsonArray = null;
            try {
                jsonArray = NBSJSONArrayInstrumentation.init(jsonStr);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // A missing name or image reads back as null. getInt throws if an id is absent;
                    // the catch below then ends the loop, so the result holds only the entries read
                    // before the bad one.
                    JSONObject mJson = jsonArray.getJSONObject(i);
                    BrandChildTable brand = new BrandChildTable();
                    brand.setBrand_id(mJson.getInt("brand_id"));
                    brand.setBrand_name(mJson.optString("brand_name", null));
                    brand.setBrand_image(mJson.optString("brand_image", null));
                    brand.setClass_id(mJson.getInt("class_id"));

                    brandChildList.add(brand);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return brandChildList;
    }

}
