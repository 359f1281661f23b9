/*
 * Drop-down list of cached login accounts, where each row shows the account name and a delete
 * button whose icon comes from the item. The base adapter fills the row text. getView then wires
 * the account text and the delete button to the two listeners, passing the row position and the
 * account.
 */
package com.selnenia.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.example.jcm001.xfapp.R;
import com.selnenia.model.LoginUserList;

import java.util.List;

/**
 * 登录账号下拉列表适配器：账号和删除按钮
 */
public class LoginAdapter extends RowAdapter {
    /**
     * Both listeners must be set before any row is tapped, because the click handlers call them
     * without a null check.
     */
    private OnAddClickListener onAddClickListener;
    private OnDeleteClickListener onDeleteClickListener;

    public interface OnAddClickListener {
        void onItemClick(int position, String UserAccount);
    }

    public interface OnDeleteClickListener {
        void onBtnDelClick(int position, String UserAccount);
    }

    public LoginAdapter(Context mContext, List<LoginUserList> mData) {
        // Only txt_account gets its text from texts(); the delete button is set up in getView.
        super(mContext, mData, R.layout.item_login, R.id.txt_account);
    }

    public void setOnAddClickListener(OnAddClickListener onAddClickListener) {
        this.onAddClickListener = onAddClickListener;
    }

    public void setOnDeleteClickListener(OnDeleteClickListener onDeleteClickListener) {
        this.onDeleteClickListener = onDeleteClickListener;
    }

    @Override
    protected String[] texts(Object item) {
        return new String[]{((LoginUserList) item).getUser()};
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View row = super.getView(position, convertView, parent);
        // The handlers are set again on every call, so a reused row reports its new position and
        // account.
        final LoginUserList user = (LoginUserList) mData.get(position);
        // 点击账号：填入账号
        row.findViewById(R.id.txt_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onAddClickListener.onItemClick(position, user.getUser());
            }
        });
        // 点击删除：删除缓存的账号
        ImageButton btnDelete = (ImageButton) row.findViewById(R.id.btn_delete);
        btnDelete.setImageResource(user.getIcon());
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onDeleteClickListener.onBtnDelClick(position, user.getUser());
            }
        });
        return row;
    }
}
