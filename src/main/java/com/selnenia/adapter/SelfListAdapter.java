/*
 * Menu list adapter: the base adapter fills the item name, and getView adds the item's icon to
 * ItemIcon on the same row.
 */
package com.selnenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.jcm001.xfapp.R;
import com.selnenia.model.SelfListModel;

import java.util.ArrayList;

/**
 * 菜单列表适配器：图标和名称
 */
public class SelfListAdapter extends RowAdapter {
    public SelfListAdapter(Context mContext, ArrayList<SelfListModel> mData) {
        super(mContext, mData, R.layout.item_self, R.id.ItemName);
    }

    @Override
    protected String[] texts(Object item) {
        return new String[]{((SelfListModel) item).getItemName()};
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        SelfListModel model = (SelfListModel) mData.get(position);
        ((ImageView) row.findViewById(R.id.ItemIcon)).setImageResource(model.getItemIcon());
        return row;
    }
}
