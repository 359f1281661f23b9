/*
 * Mutable cached login account: the account name and the icon resource id that LoginAdapter shows
 * on its delete button.
 */
package com.selnenia.model;

/**
 * 缓存的登录账号
 */
public class LoginUserList {
    private String user;
    private int icon;

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }
}
