/*
 * Read-only model entry of a project: its internal id and its display name.
 */
package com.selnenia.model;

/**
 * 项目下的模型
 */
public class ModelInfo {
    private String Model_Internal_Id;
    private String Model_Name;

    public String getModel_Internal_Id() {
        return Model_Internal_Id;
    }

    public String getModel_Name() {
        return Model_Name;
    }
}
