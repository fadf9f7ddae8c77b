/*
 * Static JSON helpers for the SDK: they turn server JSON into config and user objects, read single
 * fields with fallback defaults, classify responses as errors or empty, and build the pay and
 * common request objects. The builders read current state from ConfigManager and UserManager, so
 * those must be set up before the builders are called. Parsing failures are caught and turned into
 * null results, defaults or partially filled objects instead of being thrown, except in
 * getJsonObject.
 */
package com.bratefen.sdk.utils;

import android.content.Context;
import android.text.TextUtils;

import com.bratefen.sdk.User;
import com.bratefen.sdk.bean.AppConfigBean;
import com.bratefen.sdk.bean.PayParam;
import com.bratefen.sdk.bean.SdkParam;
import com.bratefen.sdk.constant.ErrorEnum;
import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.manager.UserManager;

import lombok.Lombok;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonUtil {
    /**
     * Returns null for null data. Each flag is read as a string with its own default when the key
     * is absent. With a null sdkParam, country becomes "EN" and environment becomes "error";
     * otherwise environment is "true" or "false" from isOnLine. The three URLs come from UrlUtils,
     * not from data.
     */
    public static AppConfigBean parseAppConfigBean(JSONObject data, SdkParam sdkParam) {
        if (null == data) return null;
        String country = sdkParam == null ? "EN" : sdkParam.getCountry();
        String appEnvironment = sdkParam == null ? "error" : String.valueOf(sdkParam.isOnLine());
        AppConfigBean bean = new AppConfigBean();
        bean.setConfirm(getString(data, "confirm", "1"));
        bean.setCustomer(getString(data, "customer", "0"));
        bean.setCommunity(getString(data, "community", "1"));
        bean.setClose(getString(data, "close", "1"));
        bean.setQuickGame(getString(data, "quickGame", "1"));
        bean.setLoginRealName(getString(data, "loginRealName", "0"));
        bean.setCountry(country);

        bean.setGoogle(getString(data, "google", "1"));
        bean.setFacebook(getString(data, "facebook", "1"));
        //全局浮标设置
        bean.setBall(getString(data, "ball", "1"));
        bean.setMsgball(getString(data, "msgball", "1"));
        bean.setEnvironment(appEnvironment);

        bean.setFeatureUrl(UrlUtils.featuresApiUrl());
        bean.setPayUrl(UrlUtils.payApiUrl());
        bean.setVestUrl(UrlUtils.getVestApiUrl());
        return bean;
    }

    public static User parseUser(String data) {
        User user = null;
        // Returns null unless the text passes isJson or when construction throws. Missing keys
        // become "", 0 or false through the opt readers. Account is taken from the "method" key
        // and token from "openRealName", so server key names differ from the field names.
        if (EnvelopedDataUtil.isJson(data)) {
            user = new User();
            try {
                JSONObject jsonObject = new JSONObject(data);
                user.setGuest(jsonObject.optBoolean("isTourists"));
                user.setAccount(jsonObject.optString("method"));
                user.setMobile(jsonObject.optString("mobile"));
                user.setSessionId(jsonObject.optString("sessionId"));
                user.setUid(jsonObject.optInt("uid"));
                user.setUserName(jsonObject.optString("userName"));
                user.setToken(jsonObject.optString("openRealName"));
            } catch (JSONException e) {
                e.printStackTrace();
                user = null;
            }
        }
        return user;

    }

    /**
     * 字符串转JSONOBJECT
     */
    public static JSONObject getJsonObject(String str) {
        try {
            return new JSONObject(str);
        } catch (Throwable throwable) {
            // sneakyThrow rethrows the checked JSONException without wrapping, so callers receive
            // it even though the method declares no throws.
            throw Lombok.sneakyThrow(throwable);
        }
    }

    public static String getString(JSONObject jsonObject, String key,
                                   String defValue) {
        String value = defValue;
        if ((jsonObject != null) && (!TextUtils.isEmpty(key))) {
            try {
                // Concatenating with "" turns any value type into text. Example: number 1 gives
                // "1" and a JSON null gives "null". A missing key throws, and the default is kept.
                value = jsonObject.get(key) + "";
            } catch (Exception ignored) {
            }
        }
        return value;
    }

    public static Double getDouble(JSONObject jsonObject, String key,
                                   Double defValue) {
        Double value = defValue;
        if ((jsonObject != null) && (!TextUtils.isEmpty(key))) {
            try {
                // A numeric string such as "2.5" is coerced to 2.5. Missing or non-numeric values
                // keep defValue, which may itself be null.
                value = jsonObject.getDouble(key);
            } catch (Exception ignored) {
            }
        }
        return value;
    }

    public static int getInt(JSONObject jsonObject, String key, int defValue) {
        int value = defValue;
        if ((jsonObject != null) && (!TextUtils.isEmpty(key))) {
            try {
                // Doubles are truncated and numeric strings coerced. Example: 3.9 gives 3 and "7"
                // gives 7. Anything else keeps defValue.
                value = jsonObject.getInt(key);
            } catch (Exception ignored) {
            }
        }
        return value;
    }


    public static boolean isErrorResponse(JSONObject jsonObject) {
        // An absent errorCode yields DEFAULT_ERROR_CODE and counts as an error. Any present code
        // counts as an error unless it equals NORNAL_SUCCESS_CODE.
        int errorCode = jsonObject.optInt("errorCode", ErrorEnum.DEFAULT_ERROR_CODE);
        if (errorCode == ErrorEnum.DEFAULT_ERROR_CODE) {//http 不成功
            return true;
        }
        return errorCode != ErrorEnum.NORNAL_SUCCESS_CODE;
    }

    public static boolean isEmptyData(JSONObject jsonObject) {
        Object data = null;
        try {
            // A missing "data" key throws and is reported as empty. An object or array counts as
            // empty only at length 0. Any other value, even an empty string, counts as not empty.
            data = jsonObject.get("data");
            if (data instanceof JSONObject) {
                JSONObject dataJson = jsonObject.optJSONObject("data");
                return dataJson.length() == 0;
            }
            if (data instanceof JSONArray) {
                JSONArray dataJson = jsonObject.optJSONArray("data");
                return dataJson.length() == 0;
            }
            return false;
        } catch (Throwable throwable) {
            return true;
        }

    }

    /**
     * 判断字符串是否为JSONArray格式
     */
    public static boolean isJsonArray(String str) {
        try {
            // nextValue reads only the first value, so any text after it is not checked. Any
            // throw, including on unparsable input, gives false.
            Object json = new JSONTokener(str).nextValue();
            return json instanceof JSONArray;
        } catch (Throwable throwable) {
            return false;
        }
    }

    public static boolean isJsonObject(String str) {
        try {
            // Same single-value check as isJsonArray, true only for an object.
            Object json = new JSONTokener(str).nextValue();
            return json instanceof JSONObject;
        } catch (Throwable throwable) {
            return false;
        }
    }

    /**
     * The amount is sent as a string. Account comes from the current user, and the ids and country
     * come from SdkParam. If anything throws, such as a missing user, the error is printed and the
     * object is returned holding only the keys put before the failure. gameUserName is filled from
     * getServerName.
     */
    public static JSONObject getPayParamJson(PayParam payParam,String sessionId){
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("price", payParam.getAmount() + "");
            jsonObject.put("subject", payParam.getSubject());
            jsonObject.put("account", UserManager.USER_MANAGER.getUser().getAccount());
            jsonObject.put("gameId",  ConfigManager.CONFIG_MANAGER.getSdkParam().getGameId());

            jsonObject.put("country",ConfigManager.CONFIG_MANAGER.getSdkParam().getCountry());
            jsonObject.put("sessionId",sessionId);
            jsonObject.put("gameUserName", payParam.getServerName());
            jsonObject.put("gameServer", payParam.getServerId());
            jsonObject.put("roleName", payParam.getRoleName());
            jsonObject.put("roleId", payParam.getRoleId());
            jsonObject.put("roleLevel", payParam.getRoleLevel());
            jsonObject.put("gameName", payParam.getGameName());
            jsonObject.put("productId", payParam.getProductId());
            jsonObject.put("cpId", ConfigManager.CONFIG_MANAGER.getSdkParam().getCpId());
            jsonObject.put("currencyNum", payParam.getCurrencyNum());
            jsonObject.put("channelId", ConfigManager.CONFIG_MANAGER.getSdkParam().getChannelId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


    public static JSONObject getPublicParam(Context context) {
        JSONObject jsonObject = new JSONObject();
        try {
            // A fresh 16-character random nonce is added on every call, so two results never
            // compare equal.
            jsonObject.put("nonceStr", SystemUtil.getRandomString(16));
            jsonObject.put("gameId", ConfigManager.CONFIG_MANAGER.getSdkParam().getGameId());
            jsonObject.put("cpId", ConfigManager.CONFIG_MANAGER.getSdkParam().getCpId());
            jsonObject.put("channelId", ConfigManager.CONFIG_MANAGER.getSdkParam().getChannelId());
            jsonObject.put("imei", ConfigManager.CONFIG_MANAGER.getApkInfo().getImei());
            jsonObject.put("mac", ConfigManager.CONFIG_MANAGER.getApkInfo().getMac());

            jsonObject.put("keyword id", ConfigManager.CONFIG_MANAGER.getSdkParam().getAdCId());
            jsonObject.put("sdkVersion", ConfigManager.CONFIG_MANAGER.getSdkParam().getVersionName());
            jsonObject.put("country", ConfigManager.CONFIG_MANAGER.getSdkParam().getCountry());//语言，国家信息
            jsonObject.put("country_id", ConfigManager.CONFIG_MANAGER.getSdkParam().getCountryId());//语言，国家信息
            jsonObject.put("tag", UuidSEnum.UUID.getUUID());
            jsonObject.put("AppVersionCode", String.valueOf(ConfigManager.CONFIG_MANAGER.getApkInfo().getVersionCode()));
            jsonObject.put("AppVersionName", ConfigManager.CONFIG_MANAGER.getApkInfo().getVersionName());
            jsonObject.put("packageName", ConfigManager.CONFIG_MANAGER.getApkInfo().getPackageName());
            jsonObject.put("os", "android");

            jsonObject.put("gaid", GaidTool.getGaidStr(context));
            // sessionId is added only when a user with a non-null session exists, so logged-out
            // requests omit the key.
            if (UserManager.USER_MANAGER.getUser() != null && UserManager.USER_MANAGER.getUser().getSessionId() != null) {
                jsonObject.put("sessionId", UserManager.USER_MANAGER.getUser().getSessionId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }


}
