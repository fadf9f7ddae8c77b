/*
 * Third-party login started from the web login page. create picks a handler from the config's
 * "type" field, launch starts the login, and the outcome is sent as JSON text to a JavaScript
 * function on the current page. onActivityResult only handles a result whose request code equals
 * getType(), so a subclass that launches a screen for a result must use getType() as its request
 * code for the result to be handled here.
 */
package com.bratefen.sdk.abs;

import android.app.Activity;
import android.content.Intent;

import com.bratefen.sdk.activity.ContainerActivity;
import com.bratefen.sdk.activity.GoogleLoginActivity;
import com.bratefen.sdk.strategy.FbLoginStrategy;
import com.bratefen.sdk.strategy.GoogleLoginStrategy;
import com.bratefen.sdk.strategy.UndefinedLoginStrategy;
import com.bratefen.sdk.utils.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录页发起的第三方登录（Facebook / Google），结果回传给登录页
 * 页面传入的配置：{"type":"facebook"|"google", "callback":"接收结果的js方法名"}
 */
public abstract class AbstractTokenHandler {

    // 页面未指定callback时接收结果的js方法
    private static final String DEFAULT_CALLBACK = "tokenResult";

    protected JSONObject mConfig;

    public AbstractTokenHandler(JSONObject config) {
        mConfig = config;
    }

    public static AbstractTokenHandler create(JSONObject config) {
        // A missing or unknown "type" falls to UndefinedLoginStrategy.
        switch (config.optString("type")) {
            case "facebook":
                return new FbLoginStrategy(config);
            case "google":
                return new GoogleLoginStrategy(config);
            default:
                return new UndefinedLoginStrategy(config);
        }
    }

    public abstract void launch(Activity activity);

    public abstract int getType();

    /**
     * 默认处理登录界面（如GoogleLoginActivity）setResult带回的结果
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != getType()) {
            return;
        }
        if (resultCode == Activity.RESULT_OK && data != null) {
            // On success the code field carries getType(), and the id and name extras go into
            // message and data; a missing extra is null, and JSONObject.put with null removes that
            // key.
            sendTokenResult(getType(), data.getStringExtra(GoogleLoginActivity.EXTRA_ID), data.getStringExtra(GoogleLoginActivity.EXTRA_NAME));
        } else {
            // A cancelled or failed login is only logged, and the page receives no callback.
            LogUtil.log("AbstractTokenHandler", "第三方登录未成功, resultCode = " + resultCode);
        }
    }

    /**
     * 把第三方登录结果交给当前登录页：callback({"code":..,"message":..,"data":..})
     */
    public void sendTokenResult(int code, String message, String data) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", code);
            result.put("message", message);
            result.put("data", data);
        } catch (JSONException e) {
            // A failed put only prints the stack trace; the partly filled object is still sent.
            e.printStackTrace();
        }
        LogUtil.log("AbstractTokenHandler", "第三方登录结果：" + result);
        ContainerActivity.callJsOnCurrentPage(mConfig.optString("callback", DEFAULT_CALLBACK), result.toString());
    }
}
