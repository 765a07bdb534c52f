/*
 * Declares the endpoints that GetHttpResult calls, each path resolved against the base URL of the
 * Retrofit that creates it. The four JSON endpoints send a prebuilt RequestBody as-is, while
 * getBrandID form-encodes one field.
 */
package com.selritra.longran.util.retrofit;

import com.selritra.longran.model.bean.CollectProduct;
import com.selritra.longran.model.bean.FootPrint;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface RetrofitSerives {
    //浏览记录
    @POST("app/queryhistory")
    Call<FootPrint> getHistory(@Body RequestBody body);

    //清除浏览记录
    @POST("app/removeallhistory")
    Call<String> getClearHistory(@Body RequestBody body);

    //获取收藏商品
    @POST("app/searchcollectproduct")
    Call<CollectProduct> getCollectProduct(@Body RequestBody body);

    //清除收藏商品
    @POST("app/canclecollections")
    Call<String> getClearCollectProduct(@Body RequestBody body);


    /**
     * Sends brandNameStr=<value> as an application/x-www-form-urlencoded body.
     */
    @FormUrlEncoded
    @POST("brand/getBrandID")
    Call<String> getBrandID(@Field("brandNameStr") String brandNameStr);
}
