/*
 * Conversation entry that offers a list of choices: an icon resource and the label-and-name pairs,
 * kept as the list passed in.
 */
package com.selnenia.model;

import java.util.ArrayList;

/**
 * 对话中的结果集：模型或版本列表
 */
public class Rdata {
    private int aIcon;
    private ArrayList<RdataSon> mylist;

    public Rdata(int aIcon, ArrayList<RdataSon> mylist) {
        this.aIcon = aIcon;
        this.mylist = mylist;
    }

    public int getaIcon() {
        return aIcon;
    }

    public ArrayList<RdataSon> getMylist() {
        return mylist;
    }
}
