/*
 * Binds case list items. convert sets the list image and the name when each is non-empty. A tap on
 * the case_item_card view passes the item's id to the CaseInterFace given to the constructor,
 * which decides what happens next.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.selritra.longran.R;
import com.selritra.longran.base.BaseRecycleViewAdapter;
import com.selritra.longran.base.BaseViewHolder;
import com.selritra.longran.model.bean.CaseList;
import com.selritra.longran.view.listener.CaseItemClickListener;
import com.selritra.longran.view.listener.inteface.CaseInterFace;

import java.util.List;

public class CaseListAdapter extends BaseRecycleViewAdapter {

    private CaseInterFace caseInterFace;

    public CaseListAdapter(List<?> personList, Context mContext, int LAYOUT_ID,CaseInterFace caseInterFace) {
        super(personList, mContext, LAYOUT_ID);
        this.caseInterFace = caseInterFace;
    }

    @Override
    protected <T> void convert(BaseViewHolder holder, T bean) {

        CaseList.CaseListItem data = (CaseList.CaseListItem) bean;

        // A null item gets no image, text or click listener bound.
        if (data != null) {

            // 设置图片信息
            if (!TextUtils.isEmpty(data.getList_img())) {
                holder.setImage(R.id.case_item_img,data.getList_img(),null);
            }

            // 名称
            if (!TextUtils.isEmpty(data.getName())) {
                holder.setText(R.id.case_item_name,data.getName());
            }

            // 设置监听器
            holder.itemView.findViewById(R.id.case_item_card).setOnClickListener(new CaseItemClickListener(caseInterFace,data.getId()));
        }
    }
}
