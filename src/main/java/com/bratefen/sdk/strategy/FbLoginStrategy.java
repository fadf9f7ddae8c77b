/*
 * Facebook login strategy with type 1001. launch hands the activity and a FacebookInfoHandler to
 * FacebookLoginHelper; the handler reports back through this object's StateReporter methods, and
 * report forwards code, message and data to sendTokenResult. Activity results reach the helper
 * only when the host forwards them through onActivityResult.
 */
package com.bratefen.sdk.strategy;

import android.app.Activity;
import android.content.Intent;

import com.bratefen.sdk.abs.AbstractTokenHandler;
import com.bratefen.sdk.activity.FacebookLoginHelper;
import com.bratefen.sdk.contract.StateReporter;
import com.bratefen.sdk.manager.FacebookInfoHandler;
import com.bratefen.sdk.utils.LogUtil;

import org.json.JSONObject;

public class FbLoginStrategy extends AbstractTokenHandler implements StateReporter {
    private FacebookLoginHelper fbLoginActivityHelper;
    private FacebookInfoHandler facebookInfoHandler = new FacebookInfoHandler();

    public FbLoginStrategy(JSONObject customerInfo) {
        super(customerInfo);
        // In a new instance the helper field is still null, so this block always runs and
        // registers this object as the handler's listener.
        if (fbLoginActivityHelper == null) {
            fbLoginActivityHelper = new FacebookLoginHelper();
            facebookInfoHandler.setListener(this);
        }
    }

    @Override
    public void launch(Activity context) {
        LogUtil.log("FbLoginStrategy", "Facebook登录");
        fbLoginActivityHelper.login(context, facebookInfoHandler);
    }

    @Override
    public int getType() {
        return 1001;
    }

    @Override
    public int getState() {
        // The reported state is the login type, 1001.
        return getType();
    }

    @Override
    public void report(int code, String message, String data) {
        sendTokenResult(code, message, data);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (null != fbLoginActivityHelper) {
            fbLoginActivityHelper.handleActivityResult(requestCode, resultCode, data);
        }
    }
}
