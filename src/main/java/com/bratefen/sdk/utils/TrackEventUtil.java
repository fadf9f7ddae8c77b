/*
 * Forwards app events to three analytics libraries: AppsFlyer events with a value map, Facebook
 * app events through AppEventsLogger, and Adjust events identified by fixed tokens. Public methods
 * choose the event name or token and build the payload, while the private helpers log and call the
 * library, using the FDApplication instance where no context is passed. The milestone methods map
 * a level, VIP rank or day count to a token and send nothing for other values.
 */
package com.bratefen.sdk.utils;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.bratefen.sdk.FDApplication;

import java.util.HashMap;
import java.util.Map;

public class TrackEventUtil {
    /**
     * Sends an AppsFlyer event named val whose only value is af_success, set to the same string.
     */
    public static void trackEventApp(String val) {
        Map<String, Object> map = new HashMap<>();
        map.put("af_success", val);
        trackEventApp(val, map);
    }

    private static void trackEventApp(String eventName, Map<String, Object> eventValue) {
        LogUtil.i("AppsFlyer trackEventApp val: " + eventName + " eventValue = " + eventValue.toString());
        AppsFlyerLib.getInstance().trackEvent(FDApplication.getInstance().getApplicationContext(), eventName, eventValue);
    }

    public static void fbTrackEventApp(String val) {
        fbTrackEventApp(val, null);
    }

    /**
     * A null bundle selects the logEvent overload without parameters; the public wrapper always
     * passes null, so only the name is sent.
     */
    private static void fbTrackEventApp(String eventName, Bundle eventValue) {
        LogUtil.i("fbTrackEventApp fbTrackEventApp val: " + eventName);
        if (eventValue == null) {
            AppEventsLogger.newLogger(FDApplication.getInstance().getApplicationContext()).logEvent(eventName);
        } else {
            AppEventsLogger.newLogger(FDApplication.getInstance().getApplicationContext()).logEvent(eventName, eventValue);
        }
    }

    /**
     * Logs val with price as the value to sum plus the bundle, using the caller's context rather
     * than the application instance.
     */
    public static void fbTrackPurchaseEvent(Context context, String val, double price, Bundle eventValue) {
        LogUtil.i("fbTrackEventApp fbTrackEventApp val: " + val);
        AppEventsLogger.newLogger(context).logEvent(val, price, eventValue);
    }

    /**
     * Builds the af_click_product payload for AppsFlyer; price and userId go into the map as boxed
     * Double and Integer.
     */
    public static void sendClickProductEvent(Context context, String cpOrderNo, String productId, double price,
                                             String subject, String roleId, int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("cpOrderNo", cpOrderNo);
        params.put("productId", productId);
        params.put("price", price);
        params.put("subject", subject);
        params.put("roleId", roleId);
        params.put("userId", userId);
        trackEventApp("af_click_product", params);
    }

    /**
     * The imei value comes from SystemUtil.getIMEI, so it is "" when the device ID cannot be read.
     */
    public static void sendVisitorUpgradeEvent(Context context, int userId) {
        Map<String, Object> params = new HashMap<>();
        params.put("uid", userId);
        params.put("imei", SystemUtil.getIMEI());
        trackEventApp("af_visitor_upgrade", params);
    }


    public static void showLoginPage() {
        trackByAdjust("xfnghl");
    }

    public static void registerSuccess() {
        trackByAdjust("oeg38q");
    }

    public static void createRole() {
        trackByAdjust("eu5q2p");
    }

    /**
     * Only level 5 has a token; every other level returns without sending anything.
     */
    public static void reachLevelEvent(int level) {
        String token = null;
        switch (level) {
            case 5:
                token = "a17gwn";
                break;
        }
        if (!TextUtils.isEmpty(token)) {
            trackByAdjust(token);
        }
    }

    public static void firstTopUpSucGetReward() {
        trackByAdjust("cvxgtj");
    }

    //到达 2 5 8 12 15 后事件上报分别为 l5q0q4 46eftv 9z6bzt frhbi9 bdk3kb
    public static void reachVip(int vip) {
        String token = null;
        switch (vip) {
            case 2:
                token = "l5q0q4";
                break;
            case 5:
                token = "46eftv";
                break;
            case 8:
                token = "9z6bzt";
                break;
            case 12:
                token = "frhbi9";
                break;
            case 15:
                token = "bdk3kb";
                break;
        }
        if (!TextUtils.isEmpty(token)) {
            trackByAdjust(token);
        }
    }


    //每日签到，到达第 3 7 14 30 天分别上报事件，token 分别为 ut15c1 8asots f01xe4 mv4pan
    public static void dailySignInAssignDays(int days) {
        String token = null;
        switch (days) {
            case 3:
                token = "ut15c1";
                break;
            case 7:
                token = "8asots";
                break;
            case 14:
                token = "f01xe4";
                break;
            case 30:
                token = "mv4pan";
                break;
        }
        if (!TextUtils.isEmpty(token)) {
            trackByAdjust(token);
        }
    }

    /**
     * Each call creates a new AdjustEvent with no parameters and passes it to Adjust.trackEvent.
     */
    private static void trackByAdjust(String token) {
        LogUtil.log("adjust", "事件上传:" + token);
        AdjustEvent event = new AdjustEvent(token);
        Adjust.trackEvent(event);
    }

}
