/*
 * Stores and reads single string values encrypted with the seed from SecurityUtils.getSeed(). A
 * value lives either inside a JSON object kept in the public storage area under a super key, or as
 * one entry of a named shared-preference file. Each reader decrypts what its matching writer
 * encrypted, so both sides depend on the same seed. Blank arguments, a null context or any
 * exception make a reader return null and a writer do nothing.
 */
package com.alipay.apmobilesecuritysdk.f;

import android.content.Context;

import com.alipay.security.mobile.module.commonutils.CommonUtils;
import com.alipay.security.mobile.module.commonutils.crypto.SecurityUtils;
import com.alipay.security.mobile.module.localstorage.PublicStorage;
import com.alipay.security.mobile.module.localstorage.SharePreferenceStorage;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 系统存储封装工具类
 */
public final class c {

    
    public static String a(String superKey, String subKey) {
        String ret = null;
        if (CommonUtils.isBlank(superKey) || CommonUtils.isBlank(subKey))
            return ret;
        try {
            String jsonArea = PublicStorage.readDataFromPublicArea(superKey);
            if (!CommonUtils.isBlank(jsonArea)) {
                // The area is expected to hold a JSON object; if the sub-key is missing, getString
                // throws and the result stays null.
                JSONObject json = NBSJSONObjectInstrumentation.init(jsonArea);
                String stage = json.getString(subKey);
                if (!CommonUtils.isBlank(stage)) {
                    ret = SecurityUtils.decrypt(SecurityUtils.getSeed(), stage);
                }
            }
        } catch (Exception e) {
        }
        return ret;
    }
    
    
    public static void a(String superKey, String subKey, String value) {
        if (CommonUtils.isBlank(superKey) || CommonUtils.isBlank(subKey) || CommonUtils.isBlank(value))
            return;
        try {
            value = SecurityUtils.encrypt(SecurityUtils.getSeed(), value);
            // A fresh object holding only this sub-key is written; this code does not read or keep
            // any entries already stored under the super key.
            JSONObject json = new JSONObject();
            json.put(subKey, value);
            PublicStorage.writeDataToPublicArea(superKey, NBSJSONObjectInstrumentation.toString(json));
        } catch (Exception e) {
        }
    }

    
    public static String a(Context ctx, String file, String key) {
        String ret = null;
        if (ctx == null || CommonUtils.isBlank(file) || CommonUtils.isBlank(key))
            return ret;
        try {
            // The empty default makes an absent key look blank, so it yields null without
            // attempting decryption.
            String data = SharePreferenceStorage.getDataFromSharePreference(ctx, file, key, "");
            if (!CommonUtils.isBlank(data))
                ret = SecurityUtils.decrypt(SecurityUtils.getSeed(), data);
        } catch (Exception e) {
        }
        return ret;
    }

    
    public static void a(Context ctx, String file, String key, String value) {
        if (CommonUtils.isBlank(file) || CommonUtils.isBlank(key) || ctx == null || CommonUtils.isBlank(value))
            return;
        try {
            value = SecurityUtils.encrypt(SecurityUtils.getSeed(), value);
            Map<String, String> store = new HashMap<String, String>();
            store.put(key, value);
            SharePreferenceStorage.writeDataToSharePreference(ctx, file, store);
        } catch (Exception e) {
        }
    }

}
