/*
 * Mutable menu item holding an icon resource id and a name; SelfListAdapter shows the icon beside
 * the name.
 */
package com.selnenia.model;

/**
 * 菜单项：图标和名称
 */
public class SelfListModel {
    private int itemIcon;
    private String itemName;

    public int getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(int itemIcon) {
        this.itemIcon = itemIcon;
    }

    public String getItemName() {
        return itemName;
    }

    public void setItemName(String itemName) {
        this.itemName = itemName;
    }
}
