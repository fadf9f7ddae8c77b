package com.bridevan.sp;

/**
 * 保存在本地的手机号账号信息（由Gson从json解析）
 */
public class FireNumberUser {
    /**
     * There are no setters, so the fields are only filled when Gson parses the JSON.
     */
    private String username;
    private String password;

    public String getUsername() {
        return username;
    }

    public String getPassword() {
        return password;
    }
}
