/*
 * Read-only project record: id, name, description and image address, each held as a string, with
 * no setters.
 */
package com.selnenia.model;

/**
 * 项目信息
 */
public class Project {
    private String Project_Id;
    private String Project_Name;
    private String Descriptions;
    private String Image_Address;

    public String getProject_Id() {
        return Project_Id;
    }

    public String getProject_Name() {
        return Project_Name;
    }

    public String getDescriptions() {
        return Descriptions;
    }

    public String getImage_Address() {
        return Image_Address;
    }
}
