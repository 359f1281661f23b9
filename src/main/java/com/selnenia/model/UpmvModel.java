/*
 * Read-only row comparing the prices of one list item: code, name, bid price, award price and
 * current contract price, all strings, shown in that order by UpmvAdapter.
 */
package com.selnenia.model;

/**
 * 总价对比的一行：招标价、中标价与当前合同价
 */
public class UpmvModel {
    private String List_Code;
    private String List_Name;
    private String Bid_Price;
    private String Award_Price;
    private String Contract_Price;

    public String getList_Code() {
        return List_Code;
    }

    public String getList_Name() {
        return List_Name;
    }

    public String getBid_Price() {
        return Bid_Price;
    }

    public String getAward_Price() {
        return Award_Price;
    }

    public String getContract_Price() {
        return Contract_Price;
    }
}
