/*
 * Web page type 3 for choosing a payment method on selectPay.html. When the page finishes loading,
 * it reads the PayParam stored under "hwpay" and the session id from the activity's intent. It
 * merges them with the user's account and SDK config values into one JSON object and passes that
 * object to the page's payWay JavaScript function.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;
import android.webkit.WebView;

import com.bratefen.sdk.abs.AbstractMethodType;
import com.bratefen.sdk.bean.PayParam;
import com.bratefen.sdk.manager.ConfigManager;
import com.bratefen.sdk.manager.UserManager;
import com.bratefen.sdk.utils.UrlUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MethodTypePaySelect extends AbstractMethodType {
    @Override
    public int getMethodType() {
        return 3;
    }

    @Override
    public String generateSecondLevelUrl() {
        return UrlUtils.getSecondLevelUrlFromServer("selectPay.html");
    }

    @Override
    public void onWebViewClientPageFinished(Activity activity, WebView view) {
        // If the intent lacks "hwpay", payParam is null and the first put throws
        // NullPointerException, which the JSONException catch does not handle.
        PayParam payParam = activity.getIntent().getParcelableExtra("hwpay");
        String sessionId = activity.getIntent().getStringExtra("sessionId");
        // jsonStr stays empty if a JSONException is thrown, so the page is then called as
        // payWay("").
        String jsonStr = "";
        try {
            JSONObject jsonObject = new JSONObject();
            // The amount is sent as its string form rather than as a number.
            jsonObject.put("price", payParam.getAmount() + "");
            jsonObject.put("subject", payParam.getSubject());
            jsonObject.put("account", UserManager.USER_MANAGER.getUser().getAccount());
            jsonObject.put("gameId", ConfigManager.CONFIG_MANAGER.getSdkParam().getGameId());
            jsonObject.put("country", ConfigManager.CONFIG_MANAGER.getSdkParam().getCountry());
            jsonObject.put("sessionId", sessionId);
            jsonObject.put("gameUserName", payParam.getServerName());
            jsonObject.put("gameServer", payParam.getServerId());
            jsonObject.put("roleName", payParam.getRoleName());
            jsonObject.put("roleId", payParam.getRoleId());
            jsonObject.put("roleLevel", payParam.getRoleLevel());
            jsonObject.put("gameName", payParam.getGameName());
            jsonObject.put("productId", payParam.getProductId());
            jsonObject.put("currencyNum", payParam.getCurrencyNum());
            jsonObject.put("callinfo", payParam.getCallinfo());
            jsonObject.put("cpId", ConfigManager.CONFIG_MANAGER.getSdkParam().getCpId());
            jsonObject.put("channelId", ConfigManager.CONFIG_MANAGER.getSdkParam().getChannelId());
            jsonStr = jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // pass the JSON as a properly escaped JavaScript string literal
        view.loadUrl("javascript:payWay(" + JSONObject.quote(jsonStr) + ");");
    }
}
