/*
 * Search history list that relies on ArrayAdapter's own binding into search_item_tv, with the row
 * count capped at connt.
 */
package com.selritra.longran.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import com.selritra.longran.R;

import java.util.List;

/**
 * 搜索历史：每行一个搜索词(search_item_tv)，只显示前connt条
 */
public class SearchAdapter extends ArrayAdapter<String> {
    private int connt;

    public SearchAdapter(Context context, List<String> list) {
        super(context, R.layout.search_item, R.id.search_item_tv, list);
    }

    /** 设置显示的条数 */
    public void setConnt(int connt) {
        this.connt = connt;
    }

    @Override
    public int getCount() {
        // connt starts at 0, so nothing shows until setConnt is called; for example, connt 5 over
        // 3 terms shows 3 rows.
        return Math.min(connt, super.getCount());
    }
}
