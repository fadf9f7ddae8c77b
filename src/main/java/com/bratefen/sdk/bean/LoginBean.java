/*
 * Plain holder for the account data returned to the game after login, with getters, setters and a
 * toString for logging.
 */
package com.bratefen.sdk.bean;

/**
 * 登录成功回调给游戏的账号信息
 */
public class LoginBean {
    /**
     * A numeric id; unlike the string fields it can't be null and reads 0 until set.
     */
    private int uid;
    private String userName;
    private String mobile;
    private String sessionId;

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public String toString() {
        return "LoginBean{" +
                "uid=" + uid +
                ", userName='" + userName + '\'' +
                ", mobile='" + mobile + '\'' +
                ", sessionId='" + sessionId + '\'' +
                '}';
    }
}
