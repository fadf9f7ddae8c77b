package com.bratefen.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.appsflyer.AppsFlyerLib;
import com.appsflyer.AppsFlyerProperties;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * 请求参数的封装：公共参数、AppsFlyer统计参数
 */
public class EnvelopedDataUtil {

    private static final String TAG = "EnvelopedDataUtil";

    // AppsFlyer的devKey（占位，正式包由发行方替换）
    private static final String APPSFLYER_DEV_KEY = "YOUR_APPSFLYER_DEV_KEY";

    private EnvelopedDataUtil() {
    }

    /**
     * 添加公共请求参数
     */
    public static void addPublicBaseKeys(Context context, Map<String, String> params) {
        // Each public parameter is copied through optString, so non-string values are stored as
        // their text.
        JSONObject publicParam = JsonUtil.getPublicParam(context);
        Iterator<String> keys = publicParam.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            params.put(key, publicParam.optString(key));
        }
    }

    /**
     * 添加AppsFlyer统计参数（下订单接口使用）
     */
    public static void addAppsFlyerKeys(Context context, Map<String, String> params) {
        // Null values are sent as "" through emptyIfNull.
        params.put("appsflyerUid", emptyIfNull(AppsFlyerLib.getInstance().getAppsFlyerUID(context)));
        params.put("appsflyerDevKey", APPSFLYER_DEV_KEY);
        // The "appleId" key carries this app's package name.
        params.put("appleId", context.getPackageName());
        params.put("appsflyerIde", emptyIfNull(AppsFlyerProperties.getInstance().getString("advertiserId")));
    }

    /**
     * 公共参数拼接到Bundle中（事件上报使用）
     */
    public static void splicePublicParams(Context context, Bundle bundle) {
        JSONObject publicParam = JsonUtil.getPublicParam(context);
        Iterator<String> keys = publicParam.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            bundle.putString(key, publicParam.optString(key));
        }
    }

    /**
     * 字符串是否为JSON（对象或数组）
     */
    public static boolean isJson(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        try {
            // nextValue reads only the first value. So "123" or a quoted string gives false, and
            // any text after a complete object, as in "{}x", is not checked.
            Object json = new JSONTokener(str).nextValue();
            return json instanceof JSONObject || json instanceof JSONArray;
        } catch (Exception e) {
            // Malformed input makes nextValue throw, which counts as not JSON.
            return false;
        }
    }

    /**
     * 刷新悬浮按钮的消息状态
     * 悬浮按钮目前没有消息角标（消息中心入口在显示时由msgball开关决定），这里只记录日志
     */
    public static void refreshMsg(Activity activity) {
        LogUtil.log(TAG, "refreshMsg：悬浮按钮没有消息角标，无需刷新");
    }

    // 表单参数不能为null
    private static String emptyIfNull(String value) {
        return value == null ? "" : value;
    }
}
