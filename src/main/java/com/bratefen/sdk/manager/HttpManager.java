/*
 * Central entry point for HTTP calls. GET builds a query string from the parameter map and hands
 * the full URL to OkHttpManager. Every POST overload fills in defaults and funnels into the
 * six-argument post, which checks its input before delegating. Input failures are reported
 * synchronously through the same callback that later receives network results.
 */
package com.bratefen.sdk.manager;

import android.text.TextUtils;

import com.bratefen.sdk.constant.NetErrorEnum;
import com.bratefen.sdk.constant.ParseDegreeEnum;
import com.bratefen.sdk.contract.ResponseCallback;
import com.bratefen.sdk.net.OkHttpManager;
import com.bratefen.sdk.utils.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public enum HttpManager {
    /**** 统一网络接口管理中心 ******/
    HW_HTTP_MANAGER;


    public static final String HW_NET_ERROR_CODE = "errorCode";
    public static final String HW_NET_DATA       = "data";

    // 通用的GET类型网络请求接口
    public void get(String url, Map<String, String> params, ResponseCallback httpRequestCall) {
        // An empty or null URL fails at once through the callback with REQUEST_EMPTY_URL, and no
        // request is sent.
        if (TextUtils.isEmpty(url)) {
            httpRequestCall.onRequestFail(NetErrorEnum.REQUEST_EMPTY_URL.getErrorCode(), NetErrorEnum.REQUEST_EMPTY_URL.getErrorMsg() + "to get");
        } else {
            String finalUrl = url;
            // Only a non-empty map gets a query string, which also keeps encodeParameters from
            // seeing an empty map; for example "/p" with {a=1} becomes "/p?a=1".
            if (params != null && !params.isEmpty()) {
                String urlParams = encodeParameters(params);
                finalUrl = String.format("%s?%s", url, urlParams);
            }
            OkHttpManager.OK_HTTP_MANAGER.requestGetByEnqueueResult(finalUrl, httpRequestCall);
        }
    }

    // 通用的POST类型网络请求接口
    public void post(String url, Map<String, String> params, ResponseCallback httpRequestCall) {
        // Defaults are PARSE_DATA parsing, RSA on and result en/decryption on.
        post(url, params, ParseDegreeEnum.PARSE_DATA, true, httpRequestCall);
    }


    // 支持自定义解析程度的POST类型网络请求接口
    public void post(String url, Map<String, String> params, ParseDegreeEnum parseDegreeEnum, ResponseCallback httpRequestCall) {
        // Keeps RSA and result en/decryption on.
        post(url, params, parseDegreeEnum, true, httpRequestCall);
    }

    // 支持自定义解析程度及useRsa的POST类型网络请求接口
    public void post(String url, Map<String, String> params, ParseDegreeEnum parseDegreeEnum, boolean useRsa, ResponseCallback httpRequestCall) {
        // Keeps result en/decryption on.
        post(url, params, parseDegreeEnum, useRsa, true, httpRequestCall);
    }

    /**
     * 统一接口
     */
    public void post(String url, Map<String, String> params, ParseDegreeEnum parseDegreeEnum, boolean useRsa, boolean enDecryptRlt, final ResponseCallback httpRequestCall) {
        if (TextUtils.isEmpty(url)) {
            httpRequestCall.onRequestFail(NetErrorEnum.REQUEST_EMPTY_URL.getErrorCode(), NetErrorEnum.REQUEST_EMPTY_URL.getErrorMsg() + " to post");
        } else if (params == null || params.size() <= 0) {
            httpRequestCall.onRequestFail(NetErrorEnum.REQUEST_EMPTY_DATA.getErrorCode(), " for " + url);
        } else {
            // Parsing depth, RSA use and result en/decryption are passed on unchanged to
            // OkHttpManager.
            OkHttpManager.OK_HTTP_MANAGER.requestPostResultByProcess(url, params, parseDegreeEnum, useRsa, enDecryptRlt, httpRequestCall);
        }
    }


    // 键值对转字符串
    private String encodeParameters(Map<String, String> params) {
        StringBuilder encodedParams = new StringBuilder();
        try {
            // Pairs follow the map's own iteration order, so a HashMap gives no fixed order. Keys
            // and values are URL-encoded as UTF-8, a null value becomes an empty string, and each
            // pair gets a trailing '&'.
            for (Map.Entry<String, String> entry : params.entrySet()) {
                encodedParams.append(URLEncoder.encode(entry.getKey(), "UTF-8"));
                encodedParams.append('=');
                encodedParams.append(URLEncoder.encode(null == entry.getValue() ? "" : entry.getValue(), "UTF-8"));
                encodedParams.append('&');
            }
            // Drops the final '&': {a=1, b=null} builds "a=1&b=&" and returns "a=1&b=". The map
            // must be non-empty, which get ensures.
            return encodedParams.deleteCharAt(encodedParams.length() - 1).toString();
        } catch (UnsupportedEncodingException uee) {
            uee.printStackTrace();
            LogUtil.log("httpManage", "encodeParameters" + uee);
        }
        // Reached only when UTF-8 encoding throws; get then appends an empty query after '?'.
        return "";
    }

}
