/*
 * Enum singleton that fronts an IxvizaAccount implementation. attach holds the Context only
 * through a WeakReference. init then builds an AccountHandler from that context unless
 * setAccountHandler already supplied one, so attach must come first for the default handler to get
 * a non-null context. Each operation checks for a missing handler and logs, returns null or
 * returns 0 instead of failing.
 */
package com.bridevan.sp;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bridevan.sp.inter.IxvizaAccount;

import java.lang.ref.WeakReference;
import java.util.Map;

public enum AccountMain {

    /**
     * 单例模式
     */
    ACCOUNT_MAIN;


    private WeakReference<Context> mContextWeakReference;
    private IxvizaAccount mAccount;

    /**
     * 设置帐号操作接口
     */
    public void setAccountHandler(IxvizaAccount account) {
        mAccount = account;
    }

    /**
     * Returns this so that a call can be chained as attach(context).init().
     */
    public AccountMain attach(Context context) {
        mContextWeakReference = new WeakReference<>(context);
        return this;
    }

    /**
     * Only drops the weak context. The handler already built keeps its own strong Context
     * reference.
     */
    public void detach() {
        if (mContextWeakReference != null) {
            mContextWeakReference.clear();
        }
    }

    /**
     * 初始化
     */
    public void init() {
        if (mAccount == null) {
            // If the context was never attached or has been collected, getContext gives null and
            // AccountHandler receives null.
            mAccount = new AccountHandler(getContext());
        }
    }

    /**
     * 获取上下文
     */
    private Context getContext() {
        return mContextWeakReference != null ? mContextWeakReference.get() : null;
    }


    /**
     * 保存帐号
     */
    public void save(FireUser info) {
        if (mAccount == null) {
            Log.e("FIRE.LOG", "???????---" + AccountMain.class.getSimpleName());

        } else
            mAccount.saveHwAccount(info);
    }

    /**
     * 读取最近一次登陆过的帐号
     */
    public FireUser getSPuinfo() {
        return mAccount == null ? null : mAccount.getUserForLastLogin();
    }

    /**
     * 缓存帐号信息
     */
    public void saveUserCache() {
        if (mAccount == null) {
            Log.e("FIRE.LOG", "saveUserCache????");

        } else
            mAccount.saveHwCache();
    }

    /**
     * 删除保存的帐号
     *
     */
    public void deleteUser(String username) {
        // A null username is rejected here and never reaches the handler.
        if (mAccount == null || username == null) {
            Log.e("FIRE.LOG", "??????????");
        } else
            mAccount.deleteUser(username);
    }

    /**
     * 读取帐号缓存
     */
    public String getUserCache() {
        if (mAccount == null) {
            return null;
        } else {
            Log.e("FIRE.LOG", "getUserCache");
            return mAccount.getCache();
        }

    }


    public int getSize() {
        return mAccount == null ? 0 : mAccount.getSize();
    }

    @Deprecated
    public Map<String, ?> getUserMap(@NonNull String key) {
        return mAccount == null ? null : mAccount.getUserMap(key);
    }

}
