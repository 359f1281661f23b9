/*
 * One assistant reply in the conversation: an icon resource and the reply text, both fixed at
 * construction.
 */
package com.selnenia.model;

/**
 * 对话中机器人的回复
 */
public class Robot {
    private int aIcon;
    private String aName;

    public Robot(int aIcon, String aName) {
        this.aIcon = aIcon;
        this.aName = aName;
    }

    public int getaIcon() {
        return aIcon;
    }

    public String getaName() {
        return aName;
    }
}
