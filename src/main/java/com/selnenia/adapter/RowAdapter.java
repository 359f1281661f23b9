/*
 * Base list adapter: a subclass supplies a row layout, the ids of its TextViews, and texts(),
 * which turns an item into strings. getView inflates or reuses a row and copies each string into
 * the matching view. The position also serves as the item id.
 */
package com.selnenia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.jcm001.xfapp.R;

import java.util.List;

/**
 * 列表适配器：每行把一项的文字显示在行布局的各个TextView中
 */
public abstract class RowAdapter extends BaseAdapter {
    // 五列的行布局item_columns中各列的id
    protected static final int[] COLUMNS = {R.id.col1, R.id.col2, R.id.col3, R.id.col4, R.id.col5};

    protected Context mContext;// 上下文
    protected List<?> mData;// 数据集合
    private int layout;// 行布局
    private int[] textIds;// 行布局中显示文字的TextView

    protected RowAdapter(Context mContext, List<?> mData, int layout, int... textIds) {
        this.mContext = mContext;
        this.mData = mData;
        this.layout = layout;
        this.textIds = textIds;
    }

    /**
     * 一项在各TextView中显示的文字，与textIds一一对应
     */
    protected abstract String[] texts(Object item);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A reused row keeps its old views, so every text is overwritten below.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(layout, parent, false);
        }
        String[] texts = texts(mData.get(position));
        // texts() must return at least as many strings as there are textIds. With COLUMNS that is
        // five; for example, a ListCodeModel fills col1 to col5 with code, name, unit, quantity
        // and unit price.
        for (int i = 0; i < textIds.length; i++) {
            ((TextView) convertView.findViewById(textIds[i])).setText(texts[i]);
        }
        return convertView;
    }
}
