/*
 * Shows full-list rows in the five-column layout: code, name, unit, quantity and total price fill
 * columns one to five in order; items must be ReportModel.
 */
package com.selnenia.adapter;

import android.content.Context;

import com.example.jcm001.xfapp.R;
import com.selnenia.model.ReportModel;

import java.util.ArrayList;

/**
 * 完整清单适配器
 */
public class ListReportAdapter extends RowAdapter {
    public ListReportAdapter(Context mContext, ArrayList<Object> mData) {
        super(mContext, mData, R.layout.item_columns, COLUMNS);
    }

    @Override
    protected String[] texts(Object item) {
        ReportModel m = (ReportModel) item;
        return new String[]{m.getList_Code(), m.getList_Name(), m.getUnit(), m.getQuantity(), m.getTotal_Price()};
    }
}
