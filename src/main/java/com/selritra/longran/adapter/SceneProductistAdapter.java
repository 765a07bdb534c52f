/*
 * Binds a list of products to rows showing a name and an image frame, and highlights the row whose
 * product name matches the one last passed to refresh. refresh stores that name and redraws every
 * visible row, and createView compares each row against this shared field.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseListAdapter;
import com.selritra.longran.util.MyViewHolder;
import com.selritra.longran.util.db.TbbrandSeries;
import com.selritra.longran.util.db.Tbproducts;

import java.util.List;

public class SceneProductistAdapter extends BaseListAdapter<Tbproducts> {

    /**
     * Name of the highlighted product. It starts empty, so no row with a real name is highlighted
     * until refresh is called.
     */
    private String myTbproductName = "";
    private String TAG = getClass().getSimpleName();
    String flag;

    public SceneProductistAdapter(List<Tbproducts> mList, Context mContext, String flag) {
        super(mList, mContext);
        this.flag = flag;
    }

    @Override
    public int getCount() {
        return super.getCount();
    }

    /**
     * Must not be given null, because createView calls equals on the stored name.
     */
    public void refresh(String tbproductsName) {
        myTbproductName = tbproductsName;
        notifyDataSetChanged();
    }

    @Override
    public View createView(final int position, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = mInflater.inflate(R.layout.scene_product_list_item_layout, null);
        }

        final ImageView wallImage = MyViewHolder.get(view, R.id.scene_product_list_item_imv);
        final TextView wallName = MyViewHolder.get(view, R.id.scene_product_list_item_tv);

        // Rows without a series get an empty name and the plain background, so a recycled view
        // keeps neither the text nor the border of an earlier row.
        Tbproducts info = mList.get(position);
        TbbrandSeries series = info.getSeriesName();
        if (series != null) {
            final String infoProductName = info.getProductName();

            view.setTag(info);

            // The background step only hands back the name captured above. onPostExecute then sets
            // it on the UI thread after the task finishes.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... params) {
                    return infoProductName;
                }

                @Override
                protected void onPostExecute(String name) {
                    wallName.setText(name);
                }
            }.execute();
            // After refresh("A"), only the row whose product is named A gets the bordered
            // background, and every other row is reset to the plain one.
            if (myTbproductName.equals(infoProductName)) {
                wallImage.setBackgroundResource(R.drawable.product_select_bg_with_border);
            } else {
                wallImage.setBackgroundResource(R.drawable.translate_bg);
            }

        } else {
            view.setTag(info);
            wallName.setText("");
            wallImage.setBackgroundResource(R.drawable.translate_bg);
        }

        return view;
    }


}
