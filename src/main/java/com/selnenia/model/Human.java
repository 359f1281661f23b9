/*
 * One user utterance in the conversation, made of an icon resource and the text, both fixed at
 * construction.
 */
package com.selnenia.model;

/**
 * 对话中用户的话
 */
public class Human {
    private int bIcon;
    private String bName;

    public Human(int bIcon, String bName) {
        this.bIcon = bIcon;
        this.bName = bName;
    }

    public int getbIcon() {
        return bIcon;
    }

    public String getbName() {
        return bName;
    }
}
