/*
 * Shows each entry of a conversation result set as two texts: its label in txt_label and its name
 * in txt_name.
 */
package com.selnenia.adapter;

import android.content.Context;

import com.example.jcm001.xfapp.R;
import com.selnenia.model.RdataSon;

import java.util.ArrayList;

/**
 * 对话结果集（模型、版本列表）的适配器
 */
public class TalkSonAdapter extends RowAdapter {
    public TalkSonAdapter(Context mContext, ArrayList<RdataSon> mData) {
        super(mContext, mData, R.layout.item_rdata_son, R.id.txt_label, R.id.txt_name);
    }

    @Override
    protected String[] texts(Object item) {
        RdataSon son = (RdataSon) item;
        return new String[]{son.getLabel(), son.getName()};
    }
}
