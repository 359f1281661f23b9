/*
 * Result of a login check: whether the user exists, and the user's id.
 */
package com.selnenia.model;

/**
 * 登录验证的返回结果
 */
public class LoginModel {
    public boolean isExist;
    public int intUserId;
}
