/*
 * Shows price rows in the five-column layout: code, name, unit, unit price and total price fill
 * columns one to five in order; items must be Price.
 */
package com.selnenia.adapter;

import android.content.Context;

import com.example.jcm001.xfapp.R;
import com.selnenia.model.Price;

import java.util.ArrayList;

/**
 * 价格信息适配器
 */
public class PriceAdapter extends RowAdapter {
    public PriceAdapter(Context mContext, ArrayList<Object> mData) {
        super(mContext, mData, R.layout.item_columns, COLUMNS);
    }

    @Override
    protected String[] texts(Object item) {
        Price m = (Price) item;
        return new String[]{m.getList_Code(), m.getList_Name(), m.getUnit(), m.getUnit_Price(), m.getTotal_Price()};
    }
}
