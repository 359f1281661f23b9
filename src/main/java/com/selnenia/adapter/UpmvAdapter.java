/*
 * Total price comparison rows: code, name, bid price, award price and contract price fill the five
 * columns in order; items must be UpmvModel.
 */
package com.selnenia.adapter;

import android.content.Context;

import com.example.jcm001.xfapp.R;
import com.selnenia.model.UpmvModel;

import java.util.ArrayList;

/**
 * 总价对比适配器
 */
public class UpmvAdapter extends RowAdapter {
    public UpmvAdapter(Context mContext, ArrayList<Object> mData) {
        super(mContext, mData, R.layout.item_columns, COLUMNS);
    }

    @Override
    protected String[] texts(Object item) {
        UpmvModel m = (UpmvModel) item;
        return new String[]{m.getList_Code(), m.getList_Name(), m.getBid_Price(), m.getAward_Price(), m.getContract_Price()};
    }
}
