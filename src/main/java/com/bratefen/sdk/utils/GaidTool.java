package com.bratefen.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

/**
 * 谷歌广告id（gaid）
 * 本工程没有Google Play服务（AdvertisingIdClient），用每次安装生成一次并保存在SharedPreferences里的UUID代替
 */
public class GaidTool {

    private static final String KEY_GAID = "gaid";

    private static String sGaid;

    private GaidTool() {
    }

    /**
     * Synchronized so that two first calls cannot each create and save a different UUID.
     */
    public static synchronized String getGaidStr(Context context) {
        if (TextUtils.isEmpty(sGaid)) {
            String gaid = (String) SharedPreferencesUtil.getData(KEY_GAID, "");
            if (TextUtils.isEmpty(gaid)) {
                // A new id is made only when none is saved, so it stays the same until the stored
                // data is cleared.
                gaid = UUID.randomUUID().toString();
                SharedPreferencesUtil.saveData(KEY_GAID, gaid);
            }
            sGaid = gaid;
        }
        return sGaid;
    }
}
