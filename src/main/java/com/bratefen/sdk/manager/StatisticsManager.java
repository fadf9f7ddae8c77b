/*
 * Static entry points that send analytics events to a reporting strategy chosen by an integer type
 * via StrategyCache.getStrategy. Except where a type is passed in, the type is read from shared
 * preferences under "data_report_type", defaulting to -1. Launch events have the game, user and
 * role ids and the public parameters added to their bundle before upload. The install log instead
 * goes straight to the features API through HttpManager. Level and register events are also sent
 * to TrackEventUtil alongside the strategy.
 */
package com.bratefen.sdk.manager;

import android.app.Activity;
import android.os.Bundle;

import com.bratefen.sdk.FDApplication;
import com.bratefen.sdk.report.StrategyCache;
import com.bratefen.sdk.abs.AbstractDataCallback;
import com.bratefen.sdk.User;
import com.bratefen.sdk.constant.ParseDegreeEnum;
import com.bratefen.sdk.listener.IUploadListener;
import com.bratefen.sdk.utils.EnvelopedDataUtil;
import com.bratefen.sdk.utils.FbShareUtil;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.SharedPreferencesUtil;
import com.bratefen.sdk.utils.TrackEventUtil;
import com.bratefen.sdk.utils.UrlUtils;

import java.util.HashMap;
import java.util.Map;

public class StatisticsManager {

    private static final String TAG = "StatisticsManager";
    private static final String INSTALL_LOG = "installLog";

    /**
     * A non-null strategy overrides the stored report type. A caller's bundle is filled in place;
     * a null one is replaced by a fresh Bundle.
     */
    public static void uploadLaunchEvent(String eventName, Bundle params, IUploadListener listener, Integer strategy) {
        int type;
        if (strategy != null) {
            type = strategy;
        } else {
            // Falls back to the saved type, or -1 if none was ever saved; StrategyCache decides
            // which strategy that maps to.
            type = (Integer) SharedPreferencesUtil.getData("data_report_type", -1);
        }
        if (params == null) {
            params = new Bundle();
        }
        LogUtil.log(TAG, "开始上传启动事件，类型" + type);
        User user = UserManager.USER_MANAGER.getUser();
        params.putString("game_id", ConfigManager.CONFIG_MANAGER.getSdkParam().getGameId());
        // -1 stands in for the user id when UserManager has no current user.
        params.putInt("user_id", user != null ? user.getUid() : -1);
        params.putString("role_Id", RoleManager.HW_ROLE_MANAGER.getRoleId());
        // Public parameters are added to the same bundle after the ids, so the strategy uploads
        // everything as one set of extras.
        EnvelopedDataUtil.splicePublicParams(FDApplication.getInstance(), params);
        StrategyCache.getStrategy(type).withExtras(eventName, params).upload(listener);
    }
    /**
     * 上传游戏安装日志
     */
    public static void uploadInstallLog(final Activity con) {
        String url = UrlUtils.featuresApiUrl();
        Map<String, String> params = new HashMap<>();
        params.put("method", INSTALL_LOG);
        EnvelopedDataUtil.addPublicBaseKeys(con, params);
        LogUtil.logUrl("安装上报", url, params);
        // Only the empty-data case saves "send_app_install" as true. A failed request only logs,
        // so the flag keeps whatever value it had.
        AbstractDataCallback abstractDataCallback = new AbstractDataCallback() {
            @Override
            public void onResponseDataEmpty(String response) {
                LogUtil.logResponse("安装上报数据", response);
                SharedPreferencesUtil.saveData("send_app_install", true);
            }

            @Override
            public void onRequestFail(int error, String message) {
                LogUtil.logResponse("安装上报数据", "请求失败:" + message);
            }
        };
        HttpManager.HW_HTTP_MANAGER.post(url, params, ParseDegreeEnum.PARSE_DATA, false, abstractDataCallback);
    }

    /**
     * Activate and install take their type from the caller rather than from preferences, and pass
     * null as the tracking argument.
     */
    public static void reportActivate(int type) {
        StrategyCache.getStrategy(type).trackActivate(null);
    }

    public static void reportInstall(int type) {
        StrategyCache.getStrategy(type).trackInstall(null);
    }

    /**
     * Level and register (below) record the event twice: once through the strategy and once
     * through TrackEventUtil.
     */
    public static void reportLevel(int level) {
        int type = (Integer) SharedPreferencesUtil.getData("data_report_type", -1);
        StrategyCache.getStrategy(type).trackLevel(level);
        TrackEventUtil.reachLevelEvent(level);
    }

    public static void reportLogin(int userId) {
        int type = (Integer) SharedPreferencesUtil.getData("data_report_type", -1);
        StrategyCache.getStrategy(type).trackLogin(userId);
    }

    public static void reportRegister(int userId) {
        int type = (Integer) SharedPreferencesUtil.getData("data_report_type", -1);
        StrategyCache.getStrategy(type).trackRegister(userId);
        TrackEventUtil.registerSuccess();
    }

    public static void reportPurchase(String revenue, String contentType, String contentId, String currency) {
        int type = (Integer) SharedPreferencesUtil.getData("data_report_type", -1);
        StrategyCache.getStrategy(type).trackPurchase(revenue, contentType, contentId, currency);
    }

    public static void reportInitiatedCheckout() {
        int type = (Integer) SharedPreferencesUtil.getData("data_report_type", -1);
        StrategyCache.getStrategy(type).trackInitiatedCheckout();
    }

    public static void reportPurchaseCancel() {
        int type = (Integer) SharedPreferencesUtil.getData("data_report_type", -1);
        StrategyCache.getStrategy(type).trackPurchaseCancel();
    }

    public static void reportShare(FbShareUtil.ShareResult result) {
        int type = (Integer) SharedPreferencesUtil.getData("data_report_type", -1);
        StrategyCache.getStrategy(type).onShareResult(result);
    }

}
