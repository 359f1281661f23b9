/*
 * System settings list, whose rows are built exactly as in the menu list adapter, with icon and
 * name.
 */
package com.selnenia.adapter;

import android.content.Context;

import com.selnenia.model.SelfListModel;

import java.util.ArrayList;

/**
 * 系统设置列表适配器，行与菜单列表相同
 */
public class SysSetListAdapter extends SelfListAdapter {
    public SysSetListAdapter(Context mContext, ArrayList<SelfListModel> mData) {
        super(mContext, mData);
    }
}
