/*
 * One offered choice in a conversation result set: a label and a name, both fixed at construction.
 */
package com.selnenia.model;

/**
 * 结果集中的一项：标签和名称
 */
public class RdataSon {
    private String label;
    private String name;

    public RdataSon(String label, String name) {
        this.label = label;
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public String getName() {
        return name;
    }
}
