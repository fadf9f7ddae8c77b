/*
 * Central logging for the SDK. Every method first checks isLogOpen on ConfigManager's SdkParam, so
 * nothing is printed when it is off, and getSdkParam must not return null when any of them runs.
 * Output goes to android.util.Log under the "ArenaSdk" tag, or under that tag with a suffix in
 * log(tag, str), with helpers that format request URLs, responses, failures and H5 calls.
 */
package com.bratefen.sdk.utils;

import android.support.annotation.NonNull;
import android.util.Log;

import com.bratefen.sdk.manager.ConfigManager;

import java.util.Map;

/**
 * 所有打印都统一使用此
 */

public class LogUtil {

    private static final String TAG = "ArenaSdk";

    /**
     * Joins args with a space after each one. Example: i("a", 1) prints "a 1 ". An empty call
     * prints "args is empty".
     */
    public final static void i(@NonNull Object... args) {
        if(ConfigManager.CONFIG_MANAGER.getSdkParam().isLogOpen()) {
            if (args != null && args.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (Object obj : args) {
                    builder.append(obj).append(" ");
                }
                Log.i(TAG, builder.toString());
            } else {
                Log.i(TAG, "args is empty");
            }
        }
    }

    public static final void e(@NonNull Object... args) {
        if(ConfigManager.CONFIG_MANAGER.getSdkParam().isLogOpen()){
            if (args != null && args.length > 0) {
                StringBuilder builder = new StringBuilder();
                for (Object obj : args) {
                    builder.append(obj).append(" ");
                }
                Log.e(TAG, builder.toString());
            } else {
                Log.e(TAG, "args is empty");
            }
        }
    }

    /**
     * 打印
     */
    public static void log(String tag, String str) {
        // A tag equal to "ArenaSdk" is used as is, and any other is appended to it. Example:
        // "HWSDK" logs under "ArenaSdk_HWSDK" at debug level.
        if(ConfigManager.CONFIG_MANAGER.getSdkParam().isLogOpen())
            Log.d(TAG.equals(tag) ? tag : TAG + "_" + tag, "===>" + str);
    }

    /**
     * 打印对应的请求地址
     */
    public static void logUrl(String desc, String url, Map<String, String> urlParam) {
        // Builds "desc:  url?k1=v1&k2=v2" at error level without encoding values. The counter i
        // leaves out the "&" after the last pair, and with a null or empty map no "?" is added.
        if(ConfigManager.CONFIG_MANAGER.getSdkParam().isLogOpen()) {
            StringBuilder sb = new StringBuilder();
            sb.append(desc).append(":").append("  ").append(url);
            if (urlParam != null && urlParam.size() > 0) {
                sb.append("?");
                int i = 0;
                for (Map.Entry<String, String> param : urlParam.entrySet()) {
                    String value = param.getValue();
                    sb.append(param.getKey()).append("=").append(value);
                    if (i < urlParam.size() -1) {
                        sb.append("&");
                    }

                    i++;
                }
            }
            Log.e(TAG, "===>" + sb.toString());
        }
    }

    /**
     * 打印 返回结果
     */
    public static void logResponse(String desc, String responseData) {
        if(ConfigManager.CONFIG_MANAGER.getSdkParam().isLogOpen()) {
            // Prints at info level with the description in full-width brackets.
            Log.i(TAG, "===>请求结果（" + desc + "）" + ":" + "  " + responseData);
        }
    }

    public static void logResponseFail(String desc, int code, String msg) {
        if(ConfigManager.CONFIG_MANAGER.getSdkParam().isLogOpen()) {
            // The code and message are joined with "-" after a 失败码 label.
            Log.i(TAG, "===>请求结果（" + desc + "）" + ":" + "  " + "失败码" + code + "-" + msg);
        }
    }

    public static void logH5API(String method, String data) {
        if(ConfigManager.CONFIG_MANAGER.getSdkParam().isLogOpen())
            Log.i(TAG, "===>H5调用Android" + "（" + method + "）" + " " + "参数:" + "  " + data);
    }

    public static void log(String str) {
        if(ConfigManager.CONFIG_MANAGER.getSdkParam().isLogOpen())
            Log.i(TAG, "===>" + str);
    }


}
