/*
 * Lazily created singleton that fronts an IxvizaNumberAccount. getInstance records the Context
 * only on the call that creates the instance, and later contexts are ignored. init builds an
 * AccountNumberHandler from that stored context the first time it runs. Until init has run, every
 * operation logs or returns null instead of reaching a handler.
 */
package com.bridevan.sp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bridevan.sp.inter.IxvizaNumberAccount;

import java.util.Map;

/**
 * 单例
 */
public class AccountNumberMain {

    private static AccountNumberMain instance;
    /* 帐号信息操作action */
    private IxvizaNumberAccount mAccount;
    private static Context mContext;

    /**
     * Example: getInstance(a) followed by getInstance(b) returns the same object, and it still
     * uses a. The Context is held in a static field for as long as the class stays loaded.
     */
    public static AccountNumberMain getInstance(Context context) {
        if (instance == null) {
            instance = new AccountNumberMain();
            mContext = context;
        }
        return instance;
    }

    /**
     * 初始化
     */
    public void init() {
        if (mAccount == null) {
            // Uses the Context captured by getInstance. A later init call is ignored once a
            // handler exists.
            mAccount = new AccountNumberHandler(mContext);
        }
    }


    /**
     * 保存帐号
     */
    public void save(FireNumberUser info) {
        if (mAccount == null) {
            Log.e("FIRE.LOG", "\ufffd\ufffd\u05b5\ufffd\ufffd\ufffd\ufffd---" + AccountNumberMain.class.getSimpleName());

        } else
            mAccount.saveHwAccount(info);
    }

    /**
     * 读取最近一次登陆过的帐号
     *
     */
    public FireNumberUser getSPuinfo() {
        FireNumberUser fireNumberUser = null;
        if (mAccount == null) {
            fireNumberUser = null;
        } else {
            Log.e("FIRE.LOG", "\ufffd\ufffd\u05b5\ufffd\ufffd\ufffd\ufffd---getSPuinfo");
            fireNumberUser = mAccount.getUserForLastLogin();
        }

        return fireNumberUser;
    }

    /**
     * 缓存帐号信息
     */
    public void saveUserCache() {
        if (mAccount == null) {
            Log.e("FIRE.LOG", "");

        } else {
            Log.e("FIRE.LOG", "");
            mAccount.saveHwCache();
        }
    }

    /**
     * 删除保存的帐号
     */
    public void deleteUser(String username) {
        // A null username or a missing handler is only logged, and no deletion happens.
        if (mAccount == null || username == null) {
            Log.e("FIRE.LOG", "");
        } else {
            Log.e("FIRE.LOG", "");
            mAccount.deleteUser(username);
        }
    }

    /**
     * 读取帐号缓存
     */
    public String getUserCache() {
        String cache = null;
        if (mAccount == null) {
            cache = null;
        } else {
            Log.e("FIRE.LOG", "getUserCache");
            cache = mAccount.getCache();
        }
        return cache;
    }

    @Deprecated
    public Map<String, ?> getUserMap(@NonNull String key) {
        return (mAccount == null) ? null : mAccount.getUserMap(key);
    }

}
