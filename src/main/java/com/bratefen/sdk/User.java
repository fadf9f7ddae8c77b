/*
 * Holds the logged-in account's fields and turns them into a JSON string for the user center page.
 * A uid of -1 marks a user without an id, and hasUid checks for it.
 */
package com.bratefen.sdk;

import org.json.JSONException;
import org.json.JSONObject;

public class User {
    /**
     * -1 is the no-id value. hasUid treats any other value, including 0, as a real id.
     */
    private int uid = -1;
    private String account;
    private String userName;
    private String mobile;
    private String token;
    private String sessionId;
    private boolean guest;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public boolean isGuest() {
        return guest;
    }

    public void setGuest(boolean guest) {
        this.guest = guest;
    }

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

    /**
     * 用户信息JSON（字段与JsonUtil.parseUser读取的一致），传给用户中心页面
     */
    public String getUserInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", uid);
            jsonObject.put("userName", userName);
            jsonObject.put("mobile", mobile);
            jsonObject.put("sessionId", sessionId);
            // The JSON keys differ from the field names: guest is written as "isTourists", account
            // as "method" and token as "openRealName". Any reader of this JSON depends on these
            // keys.
            jsonObject.put("isTourists", guest);
            jsonObject.put("method", account);
            jsonObject.put("openRealName", token);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Null and a uid of -1 both count as missing. approvedToOperate uses this check to gate
     * payment.
     */
    static boolean hasUid(User user){
        return user!=null&&user.getUid()!=-1;
    }
}
