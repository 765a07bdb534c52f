/*
 * Opens the flash-sale screen when an item in a recycler adapter is clicked. It passes the
 * promotion id and selected time id given at construction, plus a product id read from the item's
 * image tag when one is available.
 */
package com.selritra.longran.view.listener;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.util.SharedUtils;
import com.selritra.longran.view.home.promotion.seckill.SeckillActivity;
import com.networkbench.agent.impl.NBSAppAgent;

public class SeckillClickListener implements BaseRecycleViewAdapter.OnItemClickListner {

    private Context context;
    private Integer pid;//专场Id
    private Integer time_id;//选中的时间

    public SeckillClickListener(Context context, Integer pid, Integer time_id) {
        this.context = context;
        this.pid = pid;
        this.time_id = time_id;
    }

    @Override
    public void onItemClickListner(ViewGroup parent, View cview, int position) {
        // Both ids must be non-null or the click is ignored. A logged-in user's id and phone are
        // attached to crash reports before the screen opens.
        if(pid != null && time_id != null) {
            if (SharedUtils.getInstance().getLogin()){
                NBSAppAgent.setUserCrashMessage("用户ID",SharedUtils.getInstance().getUserID().toString());
                NBSAppAgent.setUserCrashMessage("用户手机",SharedUtils.getInstance().getUser().getCustomer_phone());
            }
            ImageView seckill_img = (ImageView) cview.findViewById(R.id.seckill_item_img);
            Intent intent = new Intent(context, SeckillActivity.class);
            intent.putExtra("promotion_id", pid);
            intent.putExtra("time_id", time_id);
            // The product id is optional and is added only when the seckill_item_img view inside
            // the clicked item carries a tag, which must be an Integer for the cast to succeed.
            if (seckill_img.getTag() != null){
                Integer product_id = (Integer) seckill_img.getTag();
                intent.putExtra("product_id", product_id);
            }
            context.startActivity(intent);
        }
    }
}
