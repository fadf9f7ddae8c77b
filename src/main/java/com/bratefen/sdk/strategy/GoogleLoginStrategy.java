/*
 * Google login strategy with type 1002; launch starts GoogleLoginActivity for a result and uses
 * the type as the request code, so the returned result can be matched to this strategy.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;
import android.content.Intent;

import com.bratefen.sdk.abs.AbstractTokenHandler;
import com.bratefen.sdk.activity.GoogleLoginActivity;
import com.bratefen.sdk.utils.LogUtil;

import org.json.JSONObject;

public class GoogleLoginStrategy extends AbstractTokenHandler {

    public GoogleLoginStrategy(JSONObject customerInfo) {
        super(customerInfo);
    }

    @Override
    public void launch(Activity context) {
        LogUtil.log("GoogleLoginStrategy", "Google登录");
        context.startActivityForResult(new Intent(context, GoogleLoginActivity.class), getType());
    }

    @Override
    public int getType() {
        return 1002;
    }
}
