package com.bridevan.sp;

/**
 * 保存在本地的账号信息
 */
public class FireUser {
    private String username;
    private String password;
    private String type;
    private String sessionId;
    private int id;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    @Override
    public String toString() {
        // The password is left out, so logging this object does not print it.
        return "FireUser{" +
                "username='" + username + '\'' +
                ", type='" + type + '\'' +
                ", sessionId='" + sessionId + '\'' +
                ", id=" + id +
                '}';
    }
}
