/*
 * Holds process-wide mutable state as public statics: the UI package location, the pay URL, the
 * local-UI flag, the account store set by FDApplication, one shared Gson and the wallet app
 * identifiers.
 */
package com.bratefen.sdk.constant;

import android.net.Uri;

import com.bridevan.sp.AccountMain;
import com.google.gson.Gson;

/**
 * SDK运行期的全局常量与配置
 */
public class Constant {

    // 本地UI包的目录与包名
    public static String DIST_PATH;
    public static String DIST_NAME;

    // 支付页面地址
    public static String PayUrl;

    // 是否使用本地UI
    public static boolean isLocal = false;

    public static final Gson gson = new Gson();

    // 已保存的账号
    public static AccountMain sAccountMain;

    // 谷歌钱包应用信息（由GetGoogleWalletInfo下发）
    public static String GOOGLE_WALLET_APP = "";
    public static String GOOGLE_WALLET_APP_ACTIVITY = "";
    public static String AUTHORITY = "";

    /**
     * 钱包应用记录订单状态的地址
     */
    public static Uri getNotifyUri() {
        // Reads AUTHORITY at call time, so the URI reflects the latest value set.
        return Uri.parse("content://" + AUTHORITY + "/order");
    }
}
