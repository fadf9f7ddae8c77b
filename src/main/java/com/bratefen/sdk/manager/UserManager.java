/*
 * Keeps the current User in memory for other SDK code, and stores a per-user-id registration flag
 * in shared preferences under "record_regist_" plus the id.
 */
package com.bratefen.sdk.manager;

import com.bratefen.sdk.User;
import com.bratefen.sdk.utils.SharedPreferencesUtil;

public enum UserManager {
    USER_MANAGER;

    private User mUser;

    public User getUser() {
        return mUser;
    }

    public void setUser(User user) {
        mUser = user;
    }

    public boolean isRecordRegister(int userId) {
        return SharedPreferencesUtil.getSpData("record_regist_" + userId, Boolean.class);
    }

    public void recordRegister(int userId) {
        SharedPreferencesUtil.saveData("record_regist_" + userId, true);
    }
}
