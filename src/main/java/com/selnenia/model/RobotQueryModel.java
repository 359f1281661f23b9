/*
 * Clickable query result in the conversation: an icon resource, the text shown and a query type
 * string, all fixed at construction.
 */
package com.selnenia.model;

/**
 * 对话中可点击的查询结果：名称和查询类型
 */
public class RobotQueryModel {
    private int jIcon;
    private String jName;
    private String qType;

    public RobotQueryModel(int jIcon, String jName, String qType) {
        this.jIcon = jIcon;
        this.jName = jName;
        this.qType = qType;
    }

    public int getjIcon() {
        return jIcon;
    }

    public String getjName() {
        return jName;
    }

    public String getqType() {
        return qType;
    }
}
