/*
 * Holds shared settings: a switch that gates debug logging, the log tag, and the folder and file
 * names used for stored account data.
 */
package com.bridevan.sp.config;

import android.util.Log;

public class BridevanConfig {
    /**
     * 使用火舞打印
     * */
    public static boolean isLog = false;

    public static void openLog(boolean open) {
        isLog = open;
    }

    public static final String TAG = "FIRE.LOG";

    public static void log(String tag, String msg){
        // Nothing is written unless openLog(true) was called; output goes to Log.e with "Account
        // Manager " prefixed to the tag.
        if(isLog) {
            Log.e("Account Manager "+tag, "===>" + msg);
        }
    }

    public static final String SAVE_PATH = "/bridevan_info_sec-market";

    public static final String FILE_LOGIN = "loginInfo-market";

    public static final String CACHE_LOGIN = "userCache-market";

    public static final String FILE_LOGIN_NUMBER = "numberloginInfo-market";

    public static final String CACHE_LOGIN_NUMBER = "numberuserCache-market";
}
