/*
 * Resolves a list of brands to brand records from the server and hands the result to the caller.
 * The constructor casts the context to IchangeBrandId and immediately runs init(), which joins the
 * brand names with commas and sends them through GetHttpResult.getBrandID. The success callback
 * parses the returned JSON array into BrandChildTable entries, appends a default brand for each of
 * three industries missing from the response, and passes the list to changeBrand. A parse
 * exception or a failed request calls error instead.
 */
package com.selritra.longran.view.scene;

import android.content.Context;

import com.selritra.longran.util.Const;
import com.selritra.longran.util.L;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.db.BrandChildTable;
import com.selritra.longran.util.retrofit.GetHttpResult;
import com.networkbench.agent.impl.instrumentation.NBSJSONArrayInstrumentation;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetBrandId {

    Context mContext;
    private List<BrandChildTable> mChildTableList;
    /**
     * Recreated by init() and filled by the success callback; it is the list given to changeBrand,
     * and it keeps any entries parsed before a JSONException.
     */
    public List<BrandChildTable> childTables;
    private IchangeBrandId ichangeBrandId;

    public interface  IchangeBrandId{
        public void changeBrand(List<BrandChildTable> childTables);
        public void error(String error);
    }
    /**
     * The context must implement IchangeBrandId, or the cast throws ClassCastException; the list
     * must not be null, since init() reads its size.
     */
    public GetBrandId(Context context, List<BrandChildTable> list) {
        /**
         * 获取brandID  name
         */
        this.mContext = context;
        this.mChildTableList = list;
        this.ichangeBrandId = (IchangeBrandId) context;
        init();
    }

    /**
     * Joins the names without a trailing comma, e.g. brands "A", "B", "C" give "A,B,C"; an empty
     * list sends "".
     */
    private void init() {
        childTables = new ArrayList<>();
        StringBuilder paramsStr = new StringBuilder();
        for (int i = 0; i < mChildTableList.size(); i++) {
            if(i != mChildTableList.size() - 1){
                paramsStr.append(mChildTableList.get(i).getBrand_name() + ",");
            }else{
                paramsStr.append(mChildTableList.get(i).getBrand_name());
            }
        }
        getBrandID(paramsStr.toString());

    }

    private void getBrandID(String params) {
        GetHttpResult.getInstance().getBrandID(new GetHttpResult.IHttpResult() {
            @Override
            public void success(Object jsonStr) {
                List<String> brandIndustryName = new ArrayList<>();
                String jsonString = (String) jsonStr;
                // A null or empty response calls neither changeBrand nor error.
                if (jsonString != null && !jsonString.equals("")) {
                    L.e("GetBrandId", "jsonString=================>" + jsonString);
                    JSONArray json = null;
                    try {
                        json = NBSJSONArrayInstrumentation.init(jsonString);
                        if (json != null && json.length() != 0) {
                            BrandChildTable table = null;
                            for (int i = 0; i < json.length(); i++) {
                                // getInt and getString throw JSONException on a missing key. That
                                // ends parsing and skips changeBrand; error is called instead.
                                JSONObject jsonObject = json.getJSONObject(i);
                                if (jsonObject != null) {
                                    table = new BrandChildTable();
                                    // A brandID or industryID of -1 is not copied, so the table
                                    // keeps whatever default BrandChildTable gives those fields.
                                    if (jsonObject.getInt("brandID") != -1) {
                                        table.setBrand_id(jsonObject.getInt("brandID"));
                                    }
                                    String brandName = jsonObject.getString("brandName");
                                    if (brandName != null) {
                                        table.setBrand_name(brandName);
                                    }
                                    if (jsonObject.getInt("industryID") != -1) {
                                        table.setClass_id(jsonObject.getInt("industryID"));
                                    }
                                    // Only industry names are collected, for the defaults check
                                    // below; each object adds one name even when several share an
                                    // industry.
                                    String industryName = jsonObject.getString("industryName");
                                    if (industryName != null) {
                                        brandIndustryName.add(industryName);
                                    }
                                    // Server entries get the text "null" as image, while the
                                    // default entries below use Const.magicLibUrl.
                                    table.setBrand_image("null");
                                    childTables.add(table);
                                }
                            }
                        }
                        // Each of the three industry names absent from the response adds one
                        // default brand, with class id 1, 2 or 3 and in that order. E.g. a
                        // response whose only industryName is "瓷砖" gets the "魔方壁纸" and "魔方地板"
                        // defaults appended; an empty array gets all three.
                        if(!brandIndustryName.contains("瓷砖")){
                            BrandChildTable table = new BrandChildTable();
                            table.setClass_id(1);
                            table.setBrand_image(Const.magicLibUrl);
                            table.setBrand_name("魔方瓷砖");
                            table.setBrand_id(Const.SelritraTile);
                            childTables.add(table);
                        }
                        if(!brandIndustryName.contains("壁纸")){
                            BrandChildTable table =  new BrandChildTable();
                            table.setClass_id(2);
                            table.setBrand_image(Const.magicLibUrl);
                            table.setBrand_name("魔方壁纸");
                            table.setBrand_id(Const.SelritraWall);
                            childTables.add(table);
                        }
                        if(!brandIndustryName.contains("地板")){
                            BrandChildTable table =  new BrandChildTable();
                            table.setClass_id(3);
                            table.setBrand_image(Const.magicLibUrl);
                            table.setBrand_name("魔方地板");
                            table.setBrand_id(Const.SelritraFloor);
                            childTables.add(table);
                        }
                        // Reached only when every object in the array parsed without an exception.
                        ichangeBrandId.changeBrand(childTables);
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ichangeBrandId.error("服务器异常请稍候再试");
                    }
                }
            }

            @Override
            public void fail(String error) {
                ToastUtils.showBottomToast(mContext, "服务器异常请稍候再试");
                ichangeBrandId.error("服务器异常请稍候再试");
            }
        }, params);
    }
}
