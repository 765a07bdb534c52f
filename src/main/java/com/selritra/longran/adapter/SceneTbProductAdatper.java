/*
 * Lists product entries with their code and rule, and turns a tap on a row's details text into a
 * network lookup whose answer opens the product detail screen. The click handler builds a JSON
 * body from the stored region code and the row's brand and product names. It then tells the
 * hosting screen a request started and runs a JsonTaskNetwork with this adapter as observer.
 * onResourcesCompleted or onResourcesError reports back through the IProductDetials callbacks, so
 * the host can show and hide its loading state.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.jsontask.ErrorMessage;
import com.selritra.longran.jsontask.GetResourcesObserver;
import com.selritra.longran.jsontask.JsonTaskNetwork;
import com.selritra.longran.jsontask.JsonUrl;
import com.selritra.longran.util.L;
import com.selritra.longran.util.MyViewHolder;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.util.ToastUtils;
import com.selritra.longran.util.UrlTools;
import com.selritra.longran.util.db.Tbproducts;
import com.selritra.longran.view.product.detail.ProductDetailActivity;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class SceneTbProductAdatper extends BaseListAdapter<Tbproducts> implements GetResourcesObserver {
    /* *
    产品的类型的产品列表的详情页面
     */
    IProductDetials iProductDetials;

    public SceneTbProductAdatper(List<Tbproducts> mList, Context mContext) {
        super(mList, mContext);
        // Throws ClassCastException if the context does not implement IProductDetials, so only
        // such a host can create this adapter.
        iProductDetials = (IProductDetials) mContext;
    }

    @Override
    public View createView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.scene_listing_item_layout, null);
        }

        TextView itemTypeTv = MyViewHolder.get(view, R.id.listing_act_item_type_tv);
        TextView normalTv = MyViewHolder.get(view, R.id.listing_act_normal_tv);
        TextView detialsTv = MyViewHolder.get(view, R.id.listing_act_detials_tv);
        // A new listener is set on every bind and captures position, so a recycled view requests
        // the row it currently shows.
        detialsTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JsonUrl jsonUrl = new JsonUrl();
                jsonUrl.setUrl(UrlTools.lISTING_PRODUCT_BRANDID);
                JSONObject jsonObject = new JSONObject();

                String regionCode = SharedUtils.getInstance().getAdCode();
                // An empty stored region code falls back to a fixed default.
                if (regionCode.equals("")) {
                    regionCode = "510100";
                }
                try {

                    jsonObject.put("region_code", regionCode);
                    jsonObject.put("brand_name", mList.get(position).getBrandName().getBrandName());
                    jsonObject.put("model", mList.get(position).getProductName());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                L.e("AAA", jsonObject.toString());
                jsonUrl.setJsonParems(jsonObject.toString());
                // Called before the request starts, so the host's loading state is up before
                // either callback can arrive.
                iProductDetials.requestStart();
                //请求品牌id
                new JsonTaskNetwork(SceneTbProductAdatper.this)
                        .execute(jsonUrl);
            }
        });
        if (mList.get(position) != null) {
            itemTypeTv.setText(mList.get(position).getProductCode().toString());
            if (mList.get(position).getProductRule() != null) {
                normalTv.setText(mList.get(position).getProductRule());
            } else {
                normalTv.setText("");
            }
            view.setTag(mList.get(position));
        } else {
            normalTv.setText("");
            itemTypeTv.setText("");
        }


        return view;
    }

    @Override
    public void onResourcesCompleted(String tag, String result) {
        JSONObject jsonObject;
        // Expects a JSON object with a code field. For example, {"code":"0","result":"42"} opens
        // the detail screen with pid 42, while code "1" only shows a toast that no details exist.
        if (result != null && (!result.equals(""))) {
            L.e("AAA", result);
            try {
                jsonObject = new JSONObject(result);
                String code = jsonObject.getString("code");
                if (code != null) {
                    if (code.equals("0")) {

                        String brandId = jsonObject.getString("result");
                        if (brandId != null && (!brandId.equals(""))) {
                            Intent intent = new Intent(mContext, ProductDetailActivity.class);
                            intent.putExtra("pid", Integer.parseInt(brandId));
                            mContext.startActivity(intent);
                        }


                    } else if (code.equals("1")) {
                        ToastUtils.showBottomToast(mContext, "暂无该产品详情");
                    }

                } else {
                    ToastUtils.showBottomToast(mContext, "请求失败");
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // Reached for every completed response, including an empty result, code 1 and a parse
        // failure, so the host leaves its loading state in all these cases.
        iProductDetials.requestSuccess();
    }

    @Override
    public void onResourcesError(String tag, ErrorMessage errorMessage) {
        // On a transport failure the host is told first, then an error toast is shown.
        iProductDetials.requestError();
        ToastUtils.showBottomToast(mContext, "服务器异常稍候再试");
    }

    @Override
    public void onProgress(int progress, String token, String file) {

    }


    /**
     * Implemented by the hosting context. requestStart is called before each lookup, and
     * requestSuccess or requestError is called when it ends.
     */
    public interface IProductDetials {
        //        设置点击加载框
        void requestStart();

        //        设置完成
        void requestSuccess();

        //        如果发生位置异常
        void requestError();

    }
}
