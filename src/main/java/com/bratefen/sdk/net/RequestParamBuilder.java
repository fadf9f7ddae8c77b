/*
 * Builds the JSON envelope sent with requests. The caller's map becomes the data object, and a
 * fixed set of device and app fields becomes the client object, for example
 * {"data":{"uid":"42"},"client":{"ch":"official","os":"android",...}}.
 */
package com.bratefen.sdk.net;

import android.os.Build;

import com.bratefen.sdk.FDApplication;
import com.bratefen.sdk.constant.Constant;
import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.utils.GaidTool;
import com.bratefen.sdk.utils.LogUtil;
import com.bratefen.sdk.utils.SystemUtil;
import com.bratefen.sdk.utils.UuidSEnum;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 请求入参构造器
 */
public class RequestParamBuilder {

    public static JsonObject buildClientParams(Map<String, Object> dataMap) {
        JsonObject resultData = new JsonObject();
        try {
            JsonObject data;
            if (dataMap == null) {
                // A null map yields an empty data object rather than JSON null.
                dataMap = new HashMap<>();
            }

            // Serializing to text and parsing it back turns the map, nested values included, into
            // a Gson JsonObject.
            String jsonData = Constant.gson.toJson(dataMap);
            data = Constant.gson.fromJson(jsonData, JsonObject.class);

            Map<String, Object> clientMap = new HashMap<>();
            clientMap.put("ch", "official");
            clientMap.put("os", "android");
            clientMap.put("imei", ConfigManager.CONFIG_MANAGER.getApkInfo().getImei());
            clientMap.put("ver", String.valueOf(ConfigManager.CONFIG_MANAGER.getApkInfo().getVersionCode()));
            clientMap.put("pkg", ConfigManager.CONFIG_MANAGER.getApkInfo().getPackageName());
            clientMap.put("ip", SystemUtil.getLocalIpAddress());
            clientMap.put("mac", ConfigManager.CONFIG_MANAGER.getApkInfo().getMac());
            clientMap.put("gaid", GaidTool.getGaidStr(FDApplication.getInstance().getBaseContext()));
            clientMap.put("fw", Build.VERSION.RELEASE);
            clientMap.put("model", Build.MODEL);
            // Milliseconds since the epoch, so the client block differs on every call.
            clientMap.put("time", System.currentTimeMillis());
            clientMap.put("tag", UuidSEnum.UUID.getUUID());
            String clients = Constant.gson.toJson(clientMap);
            JsonObject client = Constant.gson.fromJson(clients, JsonObject.class);

            resultData.add("data", data);
            resultData.add("client", client);
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure while collecting fields is rethrown as IllegalStateException, so callers
            // never receive a partly built envelope.
            throw new IllegalStateException("client params not built", e);
        }
        LogUtil.e("resultData: " + resultData);
        return resultData;
    }

}
