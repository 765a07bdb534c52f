/*
 * Sends the browsing-history, favourites and brand-lookup requests and reports each outcome to a
 * caller-supplied IHttpResult. Every public method first calls setRetrofit with its base address,
 * which replaces the shared retrofit and requestSerives fields. It then builds the request,
 * enqueues it and returns without waiting. An HTTP 2xx passes the decoded body to success, while
 * any other status or a transport failure passes a message to fail.
 */
package com.selritra.longran.util.retrofit;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.selritra.longran.R;
import com.selritra.longran.util.UrlTools;
import com.selritra.longran.base.BaseApplication;
import com.selritra.longran.model.bean.CollectProduct;
import com.selritra.longran.model.bean.FootPrint;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class GetHttpResult {
    /**
     * Read once when the single instance is built; the callbacks use it only to look up the
     * localized failure text.
     */
    private Context mContext = BaseApplication.getContext();

    private static GetHttpResult getHttpResult;

    public static GetHttpResult getInstance() {
        if (getHttpResult == null) {
            getHttpResult = new GetHttpResult();
        }
        return getHttpResult;
    }

    /**
     * Replaced by each setRetrofit call, and read by each public method right after that call;
     * before any request method has run, it is null.
     */
    RetrofitSerives requestSerives;

    Retrofit retrofit;

    /**
     * Holds the listener of the most recent request. The enqueued callbacks read the final
     * parameter of the same name instead, so each response still reaches its own request's
     * listener.
     */
    public IHttpResult iHttpResult ;

    //浏览记录
    public void getHistory(final IHttpResult iHttpResult, int customerId, String regionCode) {
        this.iHttpResult = iHttpResult;

        String baseIp = "https://www.shop.example/shop-web/";
        setRetrofit(baseIp);

        JSONObject jsonParams = new JSONObject();
        try {
            // With an int value, put only throws for a null name, so the catch does not fire for
            // these keys.
            jsonParams.put("customer_id", customerId);
            // On Android, putting a null value removes the key, so a null regionCode sends
            // {"customer_id":7} with no region_code.
            jsonParams.put("region_code", regionCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonParam = NBSJSONObjectInstrumentation.toString(jsonParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam);
        Call<FootPrint> call = requestSerives.getHistory(body);
        call.enqueue(new Callback<FootPrint>() {
            @Override
            public void onResponse(Call<FootPrint> call, Response<FootPrint> response) {
                // isSuccessful is true only for status 200 to 299, so a 404 or 500 reaches the
                // else branch even though the server answered.
                if (response.isSuccessful()) {
                    iHttpResult.success(response.body());
                } else {
                    iHttpResult.fail(mContext.getResources().getString(R.string.http_request_fail));
                }
            }

            @Override
            public void onFailure(Call<FootPrint> call, Throwable t) {
                // Covers network errors, the 10-second timeouts and body conversion failures;
                // getMessage may be null, and fail then receives null.
                iHttpResult.fail(t.getMessage());
            }
        });
    }

    //清除浏览记录
    public void getClearHistory(final IHttpResult iHttpResult, int customer_id) {
        this.iHttpResult = iHttpResult;

        String baseIp = "https://www.shop.example/shop-web/";
        setRetrofit(baseIp);

        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("customer_id", customer_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonParam = NBSJSONObjectInstrumentation.toString(jsonParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam);
        Call<String> call = requestSerives.getClearHistory(body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    iHttpResult.success(response.body());
                } else {
                    iHttpResult.fail(mContext.getResources().getString(R.string.http_request_fail));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                iHttpResult.fail(t.getMessage());
            }
        });
    }

    //我的收藏
    public void getCollectProduct(final IHttpResult iHttpResult, int page, int pageSize, String region_code, int customer_id, String search_text, List<String> ids) {
        this.iHttpResult = iHttpResult;

        String baseIp = "https://www.shop.example/shop-web/";
        setRetrofit(baseIp);

        // Produces a body such as
        // {"page":1,"pageSize":20,"param":{"region_code":"R1","customer_id":7,"search_text":"shoe"}},
        // where a null search_text drops that key from param.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put("page", page);
            jsonParams.put("pageSize", pageSize);
            JSONObject param = new JSONObject();
            param.put("region_code", region_code);
            param.put("customer_id", customer_id);
            param.put("search_text", search_text);
            jsonParams.put("param", param);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonParam = NBSJSONObjectInstrumentation.toString(jsonParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam);
        Call<CollectProduct> call = requestSerives.getCollectProduct(body);
        call.enqueue(new Callback<CollectProduct>() {
            @Override
            public void onResponse(Call<CollectProduct> call, Response<CollectProduct> response) {
                if (response.isSuccessful()) {
                    iHttpResult.success(response.body());
                } else {
                    iHttpResult.fail(mContext.getResources().getString(R.string.http_request_fail));
                }
            }

            @Override
            public void onFailure(Call<CollectProduct> call, Throwable t) {
                iHttpResult.fail(t.getMessage());
            }
        });
    }

    //清除收藏
    public void getClearCollectProduct(final IHttpResult iHttpResult, List<String> ids) {
        this.iHttpResult = iHttpResult;

        String baseIp = "https://www.shop.example/shop-web/";
        setRetrofit(baseIp);

        JSONObject jsonParams = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        // ids must not be null. An empty list sends {"ids":[]}, and ["a","b"] sends
        // {"ids":["a","b"]} in list order.
        for (int i = 0; i < ids.size(); i++) {
            jsonArray.put(ids.get(i));
        }
        try {
            jsonParams.put("ids", jsonArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String jsonParam = NBSJSONObjectInstrumentation.toString(jsonParams);
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonParam);
        Call<String> call = requestSerives.getClearCollectProduct(body);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    iHttpResult.success(response.body());
                } else {
                    iHttpResult.fail(mContext.getResources().getString(R.string.http_request_fail));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                iHttpResult.fail(t.getMessage());
            }
        });
    }

    //获取品牌id
    public void getBrandID(final IHttpResult iHttpResult, String brandNameStr) {
        this.iHttpResult = iHttpResult;

        // Uses a different base address from the other methods, so the next history or favourites
        // call rebuilds the service back to its own base.
        String baseIp = "http://203.0.113.12:8999/api/";
        setRetrofit(baseIp);

        // No JSON body here: the service form-encodes brandNameStr.
        Call<String> call = requestSerives.getBrandID(brandNameStr);
        call.enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                if (response.isSuccessful()) {
                    iHttpResult.success(response.body());
                } else {
                    iHttpResult.fail(mContext.getResources().getString(R.string.http_request_fail));
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable t) {
                // Unlike the other methods, a transport failure here reports a fixed localized
                // message instead of the exception text.
                iHttpResult.fail(mContext.getResources().getString(R.string.http_request_abnormal));
            }
        });
    }

    /**
     * 设置retrofit
     *
     * @param baseIp
     */
    private void setRetrofit(String baseIp) {
        // Rebuilt on every request. The timeouts are given in milliseconds.
        OkHttpClient client = NBSOkHttp3Instrumentation.builderInit()
                .connectTimeout(10000L, TimeUnit.MILLISECONDS)
                .writeTimeout(10000L, TimeUnit.MILLISECONDS)
                .readTimeout(10000L, TimeUnit.MILLISECONDS)
                .build();

        // Retrofit picks the first converter that accepts a type. Scalars therefore return the raw
        // text for every Call<String>, and only FootPrint and CollectProduct fall through to Gson.
        retrofit = new Retrofit.Builder()
                .baseUrl(UrlTools.serverUrl(baseIp))
                .addConverterFactory(ScalarsConverterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(client)
                // 回调在主线程（Retrofit 只在认出 Android 时才这样做）
                .callbackExecutor(new Executor() {
                    // Bound to the main looper, so posted callbacks run one at a time on the UI
                    // thread, in the order they were posted.
                    private final Handler handler = new Handler(Looper.getMainLooper());

                    @Override
                    public void execute(Runnable command) {
                        handler.post(command);
                    }
                })
                .build();
        requestSerives = retrofit.create(RetrofitSerives.class);
    }

    /**
     * Exactly one of success or fail is called for each request. The field is raw, so Result is
     * not checked: callers must cast to the body type their method returns, which is FootPrint,
     * CollectProduct or String.
     */
    public interface IHttpResult<Result> {
        void success(Result result);

        void fail(String e);
    }
}
