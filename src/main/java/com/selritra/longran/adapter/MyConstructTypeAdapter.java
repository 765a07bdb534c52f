/*
 * Binds each construct-type row to its service-type text and keeps the selected row highlighted,
 * with its flag view shown and its text in the theme color. The selection is held in mSelectedType
 * together with the last highlighted row's flag and text views. A click reports the item to the
 * registered listener, records the new type, clears the remembered row and highlights the clicked
 * one. Every bind first resets the row to the plain look and then highlights it again only if its
 * type matches the selection.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.ConstructTypeInfo;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import java.util.List;

public class MyConstructTypeAdapter extends BaseRecycleViewAdapter {

    private OnItemClickListener mOnItemClickListener;
    /**
     * Flag and text views of the row currently drawn as selected. They are always assigned
     * together, so a non-null flag means the text view is set too. They are used to un-highlight
     * that row on the next click.
     */
    private View mViewFlag;
    private TextView mTextViewFlag;
    /** Service type of the selected row; "全部" until the user picks another. */
    private String mSelectedType = "全部";

    public MyConstructTypeAdapter(List<?> data, Context context, int itemLayoutRes) {
        super(data, context, itemLayoutRes);
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {
        final ConstructTypeInfo constructTypeInfo = (ConstructTypeInfo) bean;
        holder.setText(R.id.construct_type_item_Tv, constructTypeInfo.getService_type());
        // The click handler is attached only if a listener was set before this row was bound. Rows
        // bound earlier get no click handler until they are bound again.
        if (mOnItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    NBSEventTraceEngine.onClickEventEnter(view, this);
                    mOnItemClickListener.onItemClick(view, constructTypeInfo);
                    mSelectedType = constructTypeInfo.getService_type();
                    if (mViewFlag != null) {
                        mViewFlag.setVisibility(View.INVISIBLE);
                        // The color is resolved through resources here because
                        // TextView.setTextColor takes a color value, not a resource id.
                        mTextViewFlag.setTextColor(mContext.getResources().getColor(R.color.fontcolordeep));
                    }

                    holder.setViewVisiable(R.id.construct_type_item_flag, View.VISIBLE);
                    holder.setTextColor(R.id.construct_type_item_Tv, R.color.longran_theme);
                    mViewFlag = holder.itemView.findViewById(R.id.construct_type_item_flag);
                    mTextViewFlag = (TextView) holder.itemView.findViewById(R.id.construct_type_item_Tv);
                    NBSEventTraceEngine.onClickEventExit();
                }
            });
        }
        // The plain look is set before the match test because a recycled holder may still show the
        // highlight of the row it displayed before.
        holder.setViewVisiable(R.id.construct_type_item_flag, View.INVISIBLE);
        holder.setTextColor(R.id.construct_type_item_Tv, R.color.fontcolordeep);
        //默认选中“全部”item
        if ((constructTypeInfo.getService_type()).equals(mSelectedType)) {
            // The selected row ("全部" by default) is highlighted whenever it is bound and its
            // views are remembered.
            holder.setViewVisiable(R.id.construct_type_item_flag, View.VISIBLE);
            holder.setTextColor(R.id.construct_type_item_Tv, R.color.longran_theme);
            mViewFlag = holder.itemView.findViewById(R.id.construct_type_item_flag);
            mTextViewFlag = (TextView) holder.itemView.findViewById(R.id.construct_type_item_Tv);
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public interface OnItemClickListener {
        void onItemClick(View view, ConstructTypeInfo constructTypeInfo);
    }

}
