/*
 * Read-only price row: code, name, unit, unit price and total price, all held as strings;
 * PriceAdapter shows them in that order.
 */
package com.selnenia.model;

/**
 * 价格信息的一行
 */
public class Price {
    private String List_Code;
    private String List_Name;
    private String Unit;
    private String Unit_Price;
    private String Total_Price;

    public String getList_Code() {
        return List_Code;
    }

    public String getList_Name() {
        return List_Name;
    }

    public String getUnit() {
        return Unit;
    }

    public String getUnit_Price() {
        return Unit_Price;
    }

    public String getTotal_Price() {
        return Total_Price;
    }
}
