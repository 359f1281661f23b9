/*
 * Shows single-item list rows in the five-column layout: code, name, unit, quantity and unit price
 * fill columns one to five in that order.
 */
package com.selnenia.adapter;

import android.content.Context;

import com.example.jcm001.xfapp.R;
import com.selnenia.model.ListCodeModel;

import java.util.ArrayList;

/**
 * 单项清单适配器
 */
public class ListCodeAdapter extends RowAdapter {
    public ListCodeAdapter(Context mContext, ArrayList<Object> mData) {
        super(mContext, mData, R.layout.item_columns, COLUMNS);
    }

    @Override
    protected String[] texts(Object item) {
        ListCodeModel m = (ListCodeModel) item;
        return new String[]{m.getList_Code(), m.getList_Name(), m.getUnit(), m.getQuantity(), m.getUnit_Price()};
    }
}
