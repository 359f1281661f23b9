/*
 * Read-only row of a full list: code, name, unit, quantity and total price as strings, shown in
 * that order by ListReportAdapter.
 */
package com.selnenia.model;

/**
 * 完整清单的一行
 */
public class ReportModel {
    private String List_Code;
    private String List_Name;
    private String Unit;
    private String Quantity;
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

    public String getQuantity() {
        return Quantity;
    }

    public String getTotal_Price() {
        return Total_Price;
    }
}
