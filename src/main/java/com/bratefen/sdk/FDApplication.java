/*
 * On process start, stores itself as the static instance and reads configuration. It then attaches
 * and initializes the shared account store kept in Constant, and registers activity lifecycle
 * callbacks.
 */
package com.bratefen.sdk;

import android.app.Application;

import com.bratefen.sdk.constant.Constant;
import com.bratefen.sdk.manager.ConfigManager;
import com.bridevan.sp.AccountMain;

/**
 * SDK的Application：读取配置、准备账号存储、注册Adjust生命周期回调
 */
public class FDApplication extends Application {

    private static FDApplication sInstance;

    public static FDApplication getInstance() {
        // Null until onCreate has run.
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // 日志开关等配置在其他调用前读取
        ConfigManager.CONFIG_MANAGER.readConfig(this);
        Constant.sAccountMain = AccountMain.ACCOUNT_MAIN.attach(this);
        Constant.sAccountMain.init();
        registerActivityLifecycleCallbacks(new AdjustLifecycleCallbacks());
    }
}
