/*
 * Read-only version of a model: its version code and its user-defined version name.
 */
package com.selnenia.model;

/**
 * 模型的版本
 */
public class VersionModel {
    private String Version_Code;
    private String User_Defined_Version;

    public String getVersion_Code() {
        return Version_Code;
    }

    public String getUser_Defined_Version() {
        return User_Defined_Version;
    }
}
