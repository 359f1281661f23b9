/*
 * Read-only row of a single-item list: code, name, unit, quantity and unit price, all held as
 * strings and null until assigned.
 */
package com.selnenia.model;

/**
 * 单项清单
 */
public class ListCodeModel {
    private String List_Code;
    private String List_Name;
    private String Unit;
    private String Quantity;
    private String Unit_Price;

    public String getList_Code() {
        return List_Code;
    }

    public String getList_Name() {
        return List_Name;
    }

    public String getUnit() {
        return Unit;
    }

    public String getQuantity() {
        return Quantity;
    }

    public String getUnit_Price() {
        return Unit_Price;
    }
}
